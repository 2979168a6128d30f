/*
 * Binds the two buttons of the login prompt dialog from its inflated root; the layout has no data
 * expressions, so the binding itself never changes either button.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of dialog_ralleto_login: the prompt to set up the verification-code binding, with its two buttons.
 * The layout declares no variables.
 */
public class DialogRalletoLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  public DialogRalletoLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 0: no observables are watched, so onFieldChange is never given work.
    super(bindingComponent, root, 0);
    this.btnNegative = root.findViewById(R.id.btnNegative);
    this.btnPositive = root.findViewById(R.id.btnPositive);
    // Tagging the root lets DataBindingUtil.getBinding recover this object from the view.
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
