/*
 * Wraps one inflated valid-bet row so callers can set its date and amount text directly. The
 * constructor finds both views once from the root and tags the root with this binding, and inflate
 * is the usual entry point. No data is bound, so the binding hooks have no work to do.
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
 * Binding of layout_vaildbetamount_item: a row of the valid-bet breakdown (date range and amount). The layout declares no variables.
 */
public class LayoutVaildbetamountItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvAmount;

  public LayoutVaildbetamountItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A local field count of zero means there is no observable for onFieldChange to track.
    super(bindingComponent, root, 0);
    this.tvDate = root.findViewById(R.id.tvDate);
    this.tvAmount = root.findViewById(R.id.tvAmount);
    // Storing this binding as the root's tag lets a later binding lookup on the same view return
    // it.
    setRootTag(root);
  }

  @NonNull
  public static LayoutVaildbetamountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutVaildbetamountItemBinding>inflateInternal(inflater, R.layout.layout_vaildbetamount_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
