/*
 * Adds a RegisterViewModel slot, variable ID 85, to the SingleTextBinding base and hands the base
 * the view found as R.id.textView. The view model is stored, but no expression uses it, so setting
 * it updates nothing on screen.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import com.game6.in.r1.R;

import bbin.mobile.viewmodel.login.RegisterViewModel;

/**
 * Binding of fragment_unicode: the one text view of the SingleTextBinding the unicode page reads. Variable 85 is
 * the RegisterViewModel.
 */
public class FragmentUnicodeBinding extends SingleTextBinding {
  @Bindable
  @Nullable
  public RegisterViewModel mRegisterViewModel;

  public FragmentUnicodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The lookup runs as an argument, before the superclass constructor body, and yields null if
    // the inflated layout has no view with that ID.
    super(bindingComponent, root, 0, root.findViewById(R.id.textView));
    setRootTag(root);
  }

  public void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel) {
    this.mRegisterViewModel = registerViewModel;
  }

  @Nullable
  public RegisterViewModel getRegisterViewModel() {
    return mRegisterViewModel;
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
    if (85 == variableId) {
      // Any other ID returns false; a non-null argument of another type throws ClassCastException
      // here.
      setRegisterViewModel((RegisterViewModel) variable);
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
