/*
 * Holds the inflated item_in_bank root and its one name TextView, found once by id. Callers set
 * the text, since nothing is bound.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_in_bank: one deposit bank row. Its one view is the
 * name text.
 */
public class ItemInBankBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvInBankName;

  public ItemInBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Looks up the name view under root; the layout must contain this id for the @NonNull field to
    // hold.
    this.tvInBankName = root.findViewById(com.game6.in.r1.R.id.tvInBankName);
    // The root is tagged after the field is set, so later getBinding calls on it return this
    // object.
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
    // Refuses every variable id, since none is declared.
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
