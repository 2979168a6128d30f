/*
 * Holds one account row's two TextViews, the account label and its amount, for an adapter to fill.
 * Nothing is bound from data, and rebinding leaves the text as the adapter set it.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_transfer_item: one account label and its amount.
 * The layout declares no variables.
 */
public class LayoutTransferItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAmount;

  /**
   * Both lookups search the whole item root, so each id must appear once in the item layout.
   */
  public LayoutTransferItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvAmount = root.findViewById(R.id.tvAmount);
    setRootTag(root);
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
