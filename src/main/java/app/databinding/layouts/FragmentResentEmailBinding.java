/*
 * Connects the three text fields and the secure code picture of one inflated root to a
 * ResentEmailViewModel. Typing flows from each field's text watcher into the view model. Model
 * values flow back into the fields and the picture through executeBindings, which runs only while
 * mDirtyFlags has bits set. setViewModel and invalidateAll set bits and request a rebind, and a
 * change of the watched verifyImage LiveData reaches onFieldChange.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.game6.in.r1.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.BindingAdaptersKt;
import bbin.mobile.viewmodel.login.register.ResentEmailViewModel;

/**
 * Binding of fragment_resent_email: the account, email and secure code fields with their input layouts, the
 * secure code icon and the submit button. Variable 98 is the ResentEmailViewModel; the three fields are bound
 * two-way to its userInput1 (account), userInput2 (e-mail) and userInput3 (secure code), and the secure code
 * picture shows its verifyImage.
 */
public class FragmentResentEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout layoutAccount;

  @NonNull
  public final TextInputEditText etAccount;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout layoutSecureCode;

  @NonNull
  public final TextInputEditText etSecureCode;

  @NonNull
  public final ImageView ivSecureIcon;

  @NonNull
  public final ImageView ivSecureCode;

  @NonNull
  public final Button btnSubmit;

  @Bindable
  @Nullable
  public ResentEmailViewModel mViewModel;

  /**
   * 0x1: verifyImage changed, 0x2: view model set, 0x4: everything.
   */
  private long mDirtyFlags = 0x4L;

  public FragmentResentEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One local field slot, slot 0, which holds the verifyImage LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1);
    this.layoutAccount = root.findViewById(R.id.layoutAccount);
    this.etAccount = root.findViewById(R.id.etAccount);
    this.layoutEmail = root.findViewById(R.id.layoutEmail);
    this.etEmail = root.findViewById(R.id.etEmail);
    this.layoutSecureCode = root.findViewById(R.id.layoutSecureCode);
    this.etSecureCode = root.findViewById(R.id.etSecureCode);
    this.ivSecureIcon = root.findViewById(R.id.ivSecureIcon);
    this.ivSecureCode = root.findViewById(R.id.ivSecureCode);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    setRootTag(root);
    // Runs on every text change and copies the whole field text into the view model; while no view
    // model is set, typing changes nothing in it.
    TextViewBindingAdapter.setTextWatcher(etAccount, null, null, null, () -> {
      if (mViewModel != null) mViewModel.setUserInput1(TextViewBindingAdapter.getTextString(etAccount));
    });
    TextViewBindingAdapter.setTextWatcher(etEmail, null, null, null, () -> {
      if (mViewModel != null) mViewModel.setUserInput2(TextViewBindingAdapter.getTextString(etEmail));
    });
    TextViewBindingAdapter.setTextWatcher(etSecureCode, null, null, null, () -> {
      if (mViewModel != null) mViewModel.setUserInput3(TextViewBindingAdapter.getTextString(etSecureCode));
    });
  }

  public void setViewModel(@Nullable ResentEmailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public ResentEmailViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Starts true because of the initial 0x4; a false result makes executePendingBindings skip
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (98 == variableId) {
      setViewModel((ResentEmailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field; returning true makes the library request a rebind.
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
    long dirtyFlags;
    synchronized (this) {
      // The snapshot and the clear happen together under the lock, so flags set while this pass
      // runs are kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ResentEmailViewModel viewModel = mViewModel;
    // Mask 0x6 covers the view-model and everything bits. A fresh view model gives 0x4|0x2 = 0x6
    // and refills the fields, while a verifyImage-only change gives 0x1 & 0x6 = 0 and leaves typed
    // text alone.
    if ((dirtyFlags & 0x6L) != 0) {
      // TextViewBindingAdapter.setText returns early when the text already matches, which keeps
      // the field from being reset while the user types.
      TextViewBindingAdapter.setText(etAccount, viewModel == null ? null : viewModel.getUserInput1());
      TextViewBindingAdapter.setText(etEmail, viewModel == null ? null : viewModel.getUserInput2());
      TextViewBindingAdapter.setText(etSecureCode, viewModel == null ? null : viewModel.getUserInput3());
    }
    // Runs on every pass, whatever the flags. It re-registers the current view model's verifyImage
    // in slot 0, replacing any earlier registration or dropping it when null, then hands the
    // current value, or null, to base64Str.
    LiveData<String> image = viewModel == null ? null : viewModel.getVerifyImage();
    updateLiveDataRegistration(0, image);
    BindingAdaptersKt.base64Str(ivSecureCode, image == null ? null : image.getValue());
  }
}
