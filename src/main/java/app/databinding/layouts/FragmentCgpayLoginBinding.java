/*
 * Gives the CGPay login page typed access to its two alternative panels and their controls, and
 * keeps a slot for its view model. Each view is looked up once in the constructor. The binding
 * observes and binds nothing, so the code holding this object shows one panel or the other, reads
 * the account and password fields and handles the buttons.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.deposit.CGPayLoginViewModel;

/**
 * Binding of fragment_cgpay_login: the CGPay login form (account, password, login and help buttons) shown when
 * binding is possible, the download and intro links (and a second help button) shown when it is not, and the
 * teaching link below both.
 * Variable 1 is the CGPayLoginViewModel; the layout binds no expression to it.
 */
public class FragmentCgpayLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCanBind;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnHelpOne;

  @NonNull
  public final ConstraintLayout clCannotBind;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnIntro;

  @NonNull
  public final Button btnTeaching;

  @NonNull
  public final Button btnHelpTwo;

  @Bindable
  @Nullable
  public CGPayLoginViewModel mViewModel;

  public FragmentCgpayLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, because the layout reads no observable value and so no change ever
    // triggers a rebind.
    super(bindingComponent, root, 0);
    // Only the views found below the root are kept as fields; the root itself stays reachable
    // through getRoot.
    this.clCanBind = root.findViewById(R.id.clCanBind);
    this.etAccount = root.findViewById(R.id.etAccount);
    this.etPassword = root.findViewById(R.id.etPassword);
    this.btnLogin = root.findViewById(R.id.btnLogin);
    this.btnHelpOne = root.findViewById(R.id.btnHelpOne);
    this.clCannotBind = root.findViewById(R.id.clCannotBind);
    this.btnDownload = root.findViewById(R.id.btnDownload);
    this.btnIntro = root.findViewById(R.id.btnIntro);
    this.btnTeaching = root.findViewById(R.id.btnTeaching);
    this.btnHelpTwo = root.findViewById(R.id.btnHelpTwo);
    setRootTag(root);
  }

  public void setViewModel(@Nullable CGPayLoginViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public CGPayLoginViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No dirty state is kept, so running pending bindings has nothing to do.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false. A non-null value that is not a CGPayLoginViewModel fails the cast
    // with ClassCastException.
    if (1 == variableId) {
      setViewModel((CGPayLoginViewModel) variable);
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
