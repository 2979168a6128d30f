/*
 * Wraps one inflated root of the WebGL notice page and keeps only its back button, found by ID
 * once. Nothing is bound and every variable ID is refused, so click handling for the button is set
 * through this field.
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
 * Binding of fragment_webgl_notsupport: the WebGL-not-supported notice and its back button. The layout declares
 * no variables.
 */
public class FragmentWebglNotsupportBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  public FragmentWebglNotsupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Returns null into the @NonNull field if the layout lacks backButton.
    this.backButton = root.findViewById(R.id.backButton);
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
