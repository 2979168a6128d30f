package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.login.RegisterViewModel;

/**
 * Binding of register_cgpay_binding_info (the CG Pay mail and code), included in the register form, whose screen
 * finds its fields by id. Variable viewModel is the RegisterViewModel the form hands on; the layout binds no
 * expression to it.
 */
public class RegisterCgpayBindingInfoBinding extends ViewDataBinding {
  @Bindable
  @Nullable
  public RegisterViewModel mViewModel;

  public RegisterCgpayBindingInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  public void setViewModel(@Nullable RegisterViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public RegisterViewModel getViewModel() {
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
