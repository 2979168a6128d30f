/*
 * Wraps one payment channel row and exposes its name text view, which the adapter sets directly.
 * inflate builds the binding through DataBindingUtil for the item_bank_channel layout. The layout
 * has no variables, so setVariable rejects every id and a rebind sets nothing. Text written to
 * tvChannelName therefore stays until the caller changes it.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_bank_channel: one bank channel row with its name (PaymentChannelAdapter).
 */
public class ItemBankChannelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChannelName;

  public ItemBankChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvChannelName = root.findViewById(R.id.tvChannelName);
    setRootTag(root);
  }

  @NonNull
  public static ItemBankChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_bank_channel, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for all ids, so data binding callers cannot push a value into this row.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
