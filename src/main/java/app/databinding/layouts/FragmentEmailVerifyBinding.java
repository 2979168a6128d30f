/*
 * Finds the next button once by id and holds an EmailVerifyViewModel reference for whoever reads
 * it back through getViewModel. Setting the view model draws nothing, because executeBindings is
 * empty.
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

import app.core.viewmodel.login.register.EmailVerifyViewModel;

/**
 * Binding of fragment_email_verify: the e-mail verification hint and the next button.
 * Variable 98 is the EmailVerifyViewModel; the layout binds no expression to it.
 */
public class FragmentEmailVerifyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @Bindable
  @Nullable
  public EmailVerifyViewModel mViewModel;

  public FragmentEmailVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnNext = root.findViewById(R.id.btnNext);
    setRootTag(root);
  }

  public void setViewModel(@Nullable EmailVerifyViewModel viewModel) {
    // Only stores the reference and requests no rebind, since no view depends on it.
    this.mViewModel = viewModel;
  }

  @Nullable
  public EmailVerifyViewModel getViewModel() {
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
    // Id 98 selects the view model. Any other id returns false. A value of another type makes the
    // cast throw ClassCastException, while null is accepted and clears the field.
    if (98 == variableId) {
      setViewModel((EmailVerifyViewModel) variable);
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
