/*
 * Binds the puzzle captcha dialog's web view and close button from its inflated root, resolved
 * once into final fields. No variables or expressions exist, so the binding never writes to either
 * view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.ui.view.GameWebView;

/**
 * Binding of dialog_puzzle_verify: the puzzle captcha web view and its close button.
 * The layout declares no variables.
 */
public class DialogPuzzleVerifyBinding extends ViewDataBinding {
  /**
   * A GameWebView rather than a platform WebView; the lookup throws ClassCastException if the
   * layout gives this id another view class.
   */
  @NonNull
  public final GameWebView wvPuzzleCaptcha;

  @NonNull
  public final ImageButton ibClose;

  public DialogPuzzleVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are registered.
    super(bindingComponent, root, 0);
    this.wvPuzzleCaptcha = root.findViewById(R.id.wvPuzzleCaptcha);
    this.ibClose = root.findViewById(R.id.ibClose);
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
