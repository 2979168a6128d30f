/*
 * Exposes the single image view of one QR-login help page so the caller can set its picture. No
 * data flows through the binding: setVariable turns down every id and rebinding does nothing.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_qrscan_help_item: one page of the QR login help, its image. The layout declares no variables.
 */
public class LayoutQrscanHelpItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHelpImage;

  public LayoutQrscanHelpItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The only view this binding looks up. The image shown in it is whatever the caller sets
    // afterwards.
    this.ivHelpImage = root.findViewById(R.id.ivHelpImage);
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
