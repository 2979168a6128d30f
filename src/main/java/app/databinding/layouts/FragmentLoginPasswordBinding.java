/*
 * Keeps the account and password EditTexts in step, in both directions, with the two
 * MutableLiveData values of the LoginPasswordTabViewModel. Typing flows through InverseWatcher
 * into the LiveData. A LiveData change reaches onFieldChange, which sets a dirty bit and schedules
 * a rebind. executeBindings then re-registers both LiveData values and copies them into the
 * fields. The dirty-flag word is the shared state, guarded by synchronized(this), and
 * setTextIfChanged stops the loop that the two directions would otherwise form.
 */
package app.databinding.layouts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel;

/**
 * Binding of fragment_login_password. Variable 54 is the LoginPasswordTabViewModel; the account
 * and password fields are bound two-way to its account and password.
 */
public class FragmentLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final TextView tvDomainCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final Button btnAccountLogin;

  @NonNull
  public final TextView txtForgotpwd;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnPrivacy;

  @NonNull
  public final TextView tvVersionName;

  @Bindable
  @Nullable
  public LoginPasswordTabViewModel mViewModel;

  /**
   * 0x1: account changed, 0x2: password changed, 0x4: view model set, 0x8: everything.
   */
  private long mDirtyFlags = 0x8L;

  /**
   * Passes 2 local fields, matching LiveData slot 0 (account) and slot 1 (password) in
   * executeBindings. The starting dirty value makes the first pass run.
   */
  public FragmentLoginPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 2);
    this.etAccount = root.findViewById(R.id.etAccount);
    this.tvDomainCode = root.findViewById(R.id.tvDomainCode);
    this.etPassword = root.findViewById(R.id.etPassword);
    this.tvMsg = root.findViewById(R.id.tvMsg);
    this.btnAccountLogin = root.findViewById(R.id.btnAccountLogin);
    this.txtForgotpwd = root.findViewById(R.id.txtForgotpwd);
    this.btnRegister = root.findViewById(R.id.btnRegister);
    this.btnPrivacy = root.findViewById(R.id.btnPrivacy);
    this.tvVersionName = root.findViewById(R.id.tvVersionName);
    etAccount.addTextChangedListener(new InverseWatcher(true));
    etPassword.addTextChangedListener(new InverseWatcher(false));
    setRootTag(root);
  }

  /**
   * Writes a field's text back into the view model, as a two-way binding does.
   */
  private class InverseWatcher implements TextWatcher {
    private final boolean account;

    InverseWatcher(boolean account) {
      this.account = account;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Reads mViewModel on every keystroke, so a newly set model receives later writes without
      // re-adding watchers. With no model, the text is dropped. Only a real change is written. For
      // example, after executeBindings copies "ab" into the field, the watcher sees "ab" equal to
      // the LiveData value and skips setValue, so no second rebind is triggered.
      LoginPasswordTabViewModel viewModel = mViewModel;
      if (viewModel == null) return;
      MutableLiveData<String> target = account ? viewModel.getAccount() : viewModel.getPassword();
      String text = s == null ? null : s.toString();
      if (!TextUtils.equals(text, target.getValue())) {
        target.setValue(text);
      }
    }
  }

  public void setViewModel(@Nullable LoginPasswordTabViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public LoginPasswordTabViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (54 == variableId) {
      setViewModel((LoginPasswordTabViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 sets bit 0x1 and slot 1 sets 0x2. Returning true makes the base class schedule a
    // rebind. Any other slot returns false and is ignored.
    if (localFieldId == 0 || localFieldId == 1) {
      synchronized (this) {
        mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the model is read, so a change arriving during the pass sets a new
    // bit and forces another pass. The individual bits are never checked: every pass refreshes
    // both fields. updateLiveDataRegistration moves the observer to the current model's LiveData,
    // or drops it when the model is null.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    LoginPasswordTabViewModel viewModel = mViewModel;
    MutableLiveData<String> account = viewModel == null ? null : viewModel.getAccount();
    MutableLiveData<String> password = viewModel == null ? null : viewModel.getPassword();
    updateLiveDataRegistration(0, account);
    updateLiveDataRegistration(1, password);
    setTextIfChanged(etAccount, account == null ? null : account.getValue());
    setTextIfChanged(etPassword, password == null ? null : password.getValue());
  }

  private static void setTextIfChanged(EditText view, @Nullable String text) {
    // A null value compares as an empty string, so a null LiveData against an empty field causes
    // no setText. Skipping equal text keeps the cursor in place and does not fire the watchers
    // again.
    if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
      view.setText(text);
    }
  }
}
