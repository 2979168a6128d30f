/*
 * Keeps the forgotten-password form in step with a ForgetPwdViewModel in both directions. Typed
 * text leaves each field through its own InverseWatcher, which calls the matching setter on
 * whatever view model is set at that moment. The captcha image goes the other way, from an
 * observed LiveData through executeBindings. A dirty-flag word, guarded by the binding's own lock,
 * records that a rebind is owed: setViewModel, invalidateAll and a LiveData change each set a bit
 * and request one. executeBindings then clears the word and redraws the image.
 */
package app.databinding.layouts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.game6.in.r1.R;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.BindingAdaptersKt;
import bbin.mobile.viewmodel.login.ForgetPwdViewModel;

/**
 * Binding of fragment_forget_pwd. Variable 30 is the ForgetPwdViewModel: the captcha image shows
 * its imageBase64, and the three fields are bound two-way, so what is typed goes into accountName,
 * newPassword (the withdrawal password) and captchaCode (the image code).
 */
public class FragmentForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout layoutAccount;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final TextView tvDomainCode;

  @NonNull
  public final TextInputLayout layoutWithdrawalPwd;

  @NonNull
  public final EditText etWithdrawalPwd;

  @NonNull
  public final TextInputLayout layoutSecureCode;

  @NonNull
  public final EditText etSecureCode;

  @NonNull
  public final ImageView ivSecureCode;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnBack;

  @Bindable
  @Nullable
  public ForgetPwdViewModel mViewModel;

  /**
   * 0x1: imageBase64 changed, 0x2: view model set, 0x4: everything.
   */
  private long mDirtyFlags = 0x4L;

  public FragmentForgetPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One observable slot, index 0, which executeBindings points at the imageBase64 LiveData.
    super(bindingComponent, root, 1);
    this.layoutAccount = root.findViewById(R.id.layoutAccount);
    this.etAccount = root.findViewById(R.id.etAccount);
    this.tvDomainCode = root.findViewById(R.id.tvDomainCode);
    this.layoutWithdrawalPwd = root.findViewById(R.id.layoutWithdrawalPwd);
    this.etWithdrawalPwd = root.findViewById(R.id.etWithdrawalPwd);
    this.layoutSecureCode = root.findViewById(R.id.layoutSecureCode);
    this.etSecureCode = root.findViewById(R.id.etSecureCode);
    this.ivSecureCode = root.findViewById(R.id.ivSecureCode);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    this.btnBack = root.findViewById(R.id.btnBack);
    // The watchers are attached once here. The indexes 0, 1 and 2 pick the setter in
    // afterTextChanged, and text set from code passes through them too. The fields are never
    // filled from the view model here.
    etAccount.addTextChangedListener(new InverseWatcher(0));
    etWithdrawalPwd.addTextChangedListener(new InverseWatcher(1));
    etSecureCode.addTextChangedListener(new InverseWatcher(2));
    setRootTag(root);
  }

  /**
   * Writes a field's text back into the view model, as a two-way binding does.
   */
  private class InverseWatcher implements TextWatcher {
    /**
     * Chooses the setter: 0 calls the account setter, 1 the new-password setter, and any other
     * value the captcha setter.
     */
    private final int field;

    InverseWatcher(int field) {
      this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      ForgetPwdViewModel viewModel = mViewModel;
      // With no view model set, typed text is dropped and is not replayed when a view model
      // arrives later.
      if (viewModel == null) return;
      String text = s == null ? null : s.toString();
      if (field == 0) {
        viewModel.setAccountName(text);
      } else if (field == 1) {
        viewModel.setNewPassword(text);
      } else {
        viewModel.setCaptchaCode(text);
      }
    }
  }

  public void setViewModel(@Nullable ForgetPwdViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x2 marks a new view model. executeBindings rebinds the image whichever bit is set.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public ForgetPwdViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ors, so only the everything bit remains. The starting value is the
      // same, which makes the first pending pass draw the image.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means the image may be stale. This returns false only after executeBindings
      // has cleared the word.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (30 == variableId) {
      setViewModel((ForgetPwdViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only one registered, so only the imageBase64 LiveData reports here. Returning
    // true makes the base class request a rebind.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the values are read. A change arriving during the pass sets a
      // bit again and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    ForgetPwdViewModel viewModel = mViewModel;
    LiveData<String> image = viewModel == null ? null : viewModel.getImageBase64();
    // Points slot 0 at the current LiveData, or at nothing when the view model is null, so a
    // replaced view model's LiveData no longer triggers rebinds. As LiveData, it is observed only
    // once a lifecycle owner has been set on the binding.
    updateLiveDataRegistration(0, image);
    // The value may still be null before the LiveData is first set, and the adapter then receives
    // that null.
    BindingAdaptersKt.base64Str(ivSecureCode, image == null ? null : image.getValue());
  }
}
