/*
 * Finds the scanner container once by id, so that a scanner view can be added to it at run time.
 * The binding keeps no view model and takes no variables.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_login_qrscan: the container the QR scanner view is added to. The layout
 * declares no variables.
 */
public class FragmentLoginQrscanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout scannerContainer;

  /**
   * Zero local fields, since nothing is observed.
   */
  public FragmentLoginQrscanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.scannerContainer = root.findViewById(R.id.scannerContainer);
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

  /**
   * Every variable ID is refused with false, since the layout declares none.
   */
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
