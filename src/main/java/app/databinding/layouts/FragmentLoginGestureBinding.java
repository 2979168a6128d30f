/*
 * Resolves the description text, the LockPatternView pad and the forgot-gesture button once by id,
 * so the page can handle drawing and taps on them directly. The LoginGestureViewModel is only kept
 * in a public field through setVariable. Nothing in this binding reads it or redraws because of
 * it.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.extension.view.LockPatternView;
import bbin.mobile.viewmodel.login.LoginGestureViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_login_gesture: the description text over the gesture pad and the
 * "forgot gesture" button. Variable 35 is the LoginGestureViewModel.
 */
public class FragmentLoginGestureBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LockPatternView patternView;

  @NonNull
  public final Button btnForgotGesture;

  @Nullable
  public LoginGestureViewModel mGestureViewModel;

  /**
   * Zero local fields: no LiveData or observable is registered, so onFieldChange never has
   * anything to report.
   */
  public FragmentLoginGestureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.descriptionText = root.findViewById(R.id.descriptionText);
    this.patternView = root.findViewById(R.id.patternView);
    this.btnForgotGesture = root.findViewById(R.id.btnForgotGesture);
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
    // ID 35 is stored as is, null included. Any other ID returns false.
    if (variableId == 35) {
      this.mGestureViewModel = (LoginGestureViewModel) variable;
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
