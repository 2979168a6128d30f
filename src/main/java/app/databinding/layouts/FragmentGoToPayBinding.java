/*
 * Exposes the three pay buttons of an inflated root as final fields, found once by id. It also
 * keeps a PayBankViewModel reference for the screen to store and read back. The layout draws
 * nothing from that reference, so neither storing it nor a rebind pass changes any view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.deposit.PayBankViewModel;

/**
 * Binding of fragment_go_to_pay: the quick-pay, bank-check and extremely-fast pay buttons; the screen shows the one
 * for the current deposit type. Variable 72 is the PayBankViewModel; the layout binds no expression to it.
 */
public class FragmentGoToPayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPayQuick;

  @NonNull
  public final Button btnGo2PayCheck;

  @NonNull
  public final Button btnPayFast;

  @Bindable
  @Nullable
  public PayBankViewModel mViewModel;

  public FragmentGoToPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, as no layout expression watches a value.
    super(bindingComponent, root, 0);
    this.btnPayQuick = root.findViewById(R.id.btnPayQuick);
    this.btnGo2PayCheck = root.findViewById(R.id.btnGo2PayCheck);
    this.btnPayFast = root.findViewById(R.id.btnPayFast);
    // Tags the root so this binding can be recovered from the view.
    setRootTag(root);
  }

  public void setViewModel(@Nullable PayBankViewModel viewModel) {
    // Only keeps the reference and requests no rebind, since no view reads it.
    this.mViewModel = viewModel;
  }

  @Nullable
  public PayBankViewModel getViewModel() {
    return mViewModel;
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
    // Id 72 is the only variable accepted. A value of another type makes the cast throw
    // ClassCastException, while null clears the field.
    if (72 == variableId) {
      setViewModel((PayBankViewModel) variable);
      return true;
    }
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
