/*
 * Resolves the saved-account search field, the account list and the login button once by id, for
 * the page to wire up filtering, the adapter and click handling. The LoginSelectViewModel set
 * under ID 57 is only stored: no view reads from it and no rebind follows.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.login.LoginSelectViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_login_select: the account search field, the list of saved accounts and
 * the login button. Variable 57 is the LoginSelectViewModel.
 */
public class FragmentLoginSelectBinding extends ViewDataBinding {
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView rvUserInfo;

  @NonNull
  public final Button btnLogin;

  @Nullable
  public LoginSelectViewModel mViewModel;

  public FragmentLoginSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The field named searchView is bound to the view with id vSearch.
    this.searchView = root.findViewById(R.id.vSearch);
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
    // There is no dirty state, so this is always false.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Null is accepted and clears the stored model. A non-matching ID returns false.
    if (variableId == 57) {
      this.mViewModel = (LoginSelectViewModel) variable;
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
