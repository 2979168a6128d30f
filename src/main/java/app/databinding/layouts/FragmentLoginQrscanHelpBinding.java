/*
 * Exposes the help pager and its two buttons as final fields, for the page to attach an adapter
 * and click handlers to. The LoginQRScanViewModel set under ID 52 is only held in a public field.
 * The binding itself never reads it, and its rebind pass is empty.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import bbin.mobile.viewmodel.login.LoginQRScanViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_login_qrscan_help: the pager of help images, the close button and the
 * "I got it" button shown on the last page. Variable 52 is the LoginQRScanViewModel.
 */
public class FragmentLoginQrscanHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ViewPager vpHelpImage;

  @NonNull
  public final Button btnIGotIt;

  @Nullable
  public LoginQRScanViewModel mLoginQRScanViewModel;

  /**
   * Views are looked up once here; the binding attaches no listeners of its own.
   */
  public FragmentLoginQrscanHelpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnClose = root.findViewById(R.id.btnClose);
    this.vpHelpImage = root.findViewById(R.id.vpHelpImage);
    this.btnIGotIt = root.findViewById(R.id.btnIGotIt);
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
    // Any other ID returns false; a value of another type fails the cast.
    if (variableId == 52) {
      this.mLoginQRScanViewModel = (LoginQRScanViewModel) variable;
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
