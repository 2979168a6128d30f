/*
 * Holds the views of the withdrawal password form and connects its submit button to the view
 * model. The constructor looks up each view under the given root and installs the click listener
 * once. The view model can therefore be set or swapped later, and each click reads whatever model
 * is set at that moment. setVariable is the generic entry point used by data binding code, and it
 * routes id 99 to the same setter that direct code calls. No bindings are pending or computed, so
 * a rebind changes no view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.member.personal.WithdrawalPwdViewModel;

/**
 * Binding of fragment_withdrawal_pwd: the old password row (label and field), the new password field and the
 * submit button. Variable 99 is the WithdrawalPwdViewModel; the submit button calls its verifyPassword, as the
 * layout binds it.
 */
public class FragmentWithdrawalPwdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOldPwd;

  @NonNull
  public final TextView tvOldPwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final Button btnSubmit;

  @Bindable
  @Nullable
  public WithdrawalPwdViewModel mWithdrawalPwdViewModel;

  public FragmentWithdrawalPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clOldPwd = root.findViewById(R.id.clOldPwd);
    this.tvOldPwd = root.findViewById(R.id.tvOldPwd);
    this.etOldPwd = root.findViewById(R.id.etOldPwd);
    this.etNewPwd = root.findViewById(R.id.etNewPwd);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    btnSubmit.setOnClickListener(v -> {
      // The null check makes a click do nothing, instead of throwing, if no view model is set yet
      // or it has been cleared to null.
      if (mWithdrawalPwdViewModel != null) mWithdrawalPwdViewModel.verifyPassword();
    });
    setRootTag(root);
  }

  public void setWithdrawalPwdViewModel(@Nullable WithdrawalPwdViewModel withdrawalPwdViewModel) {
    this.mWithdrawalPwdViewModel = withdrawalPwdViewModel;
  }

  @Nullable
  public WithdrawalPwdViewModel getWithdrawalPwdViewModel() {
    return mWithdrawalPwdViewModel;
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
    // Any other id returns false, which tells the caller the variable does not belong to this
    // layout. The cast throws ClassCastException if id 99 arrives with an object of another type.
    if (99 == variableId) {
      setWithdrawalPwdViewModel((WithdrawalPwdViewModel) variable);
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
