/*
 * Looks up the captcha web view once from the inflated dialog root; nothing is data-bound, so the
 * binding never loads a page or changes a setting.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding of dialog_draw_captcha: the web view that shows the drawn captcha page.
 * The layout declares no variables.
 */
public class DialogDrawCaptchaBinding extends ViewDataBinding {
  /**
   * This is the WebView from com.tencent.smtt.sdk, not android.webkit.WebView, so its settings and
   * clients follow that SDK's API.
   */
  @NonNull
  public final WebView wvDrawCaptcha;

  public DialogDrawCaptchaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are tracked.
    super(bindingComponent, root, 0);
    this.wvDrawCaptcha = root.findViewById(R.id.wvDrawCaptcha);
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
