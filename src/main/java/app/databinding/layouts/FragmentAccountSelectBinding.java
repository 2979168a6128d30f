/*
 * Binds the saved-accounts list and login button from the inflated root and accepts the
 * AccountSelectViewModel through setVariable. The view model is only stored: no expression reads
 * it and no rebind is requested, so setting it changes no view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.member.select.AccountSelectViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_account_select: the list of saved accounts and the login button.
 * Variable 98 is the AccountSelectViewModel.
 */
public class FragmentAccountSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvUserInfo;

  @NonNull
  public final Button btnLogin;

  /**
   * Public and not Bindable, so direct writes bypass setVariable and notify nothing.
   */
  @Nullable
  public AccountSelectViewModel mViewModel;

  public FragmentAccountSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvUserInfo = root.findViewById(R.id.rvUserInfo);
    this.btnLogin = root.findViewById(R.id.btnLogin);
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
    // Any other id returns false so a generic caller knows this binding ignores it; a non-null
    // value of another type throws ClassCastException on the cast, while null is stored as is.
    if (variableId == 98) {
      this.mViewModel = (AccountSelectViewModel) variable;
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
