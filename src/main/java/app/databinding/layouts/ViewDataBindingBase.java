package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.ui.view.GameWebView;
import bbin.mobile.viewmodel.login.RegisterViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of fragment_register that RegisterFormBinding binds, and its view model.
 * RegisterFormBinding names the bound views by what they hold, not by their view ids: each field
 * below says which view of the layout it is, and the star, form item, text and listener that
 * RegisterFormBinding gives a field all belong to that view (etNickname is the country field,
 * etEmail the nickname field, and so on). The views found only by id keep their id as name; the
 * three ids whose name a bound view already uses end in "Input".
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
  /** The register button (onRegisterClick). */
  @NonNull
  public final Button btnRegister;

  /** The refresh icon beside the secure code picture. */
  @NonNull
  public final ImageView btnRefreshCode;

  /** R.id.cbTreaty: the terms checkbox. */
  @NonNull
  public final CheckBox cbTreaty;

  /** The included register_cgpay_binding_info (CG Pay mail and code). */
  @NonNull
  public final RegisterCgpayBindingInfoBinding includedCgpayInfo;

  /** R.id.clSafeCheck: the slide check block. */
  @NonNull
  public final ConstraintLayout clSafeCheck;

  /** R.id.clSecureCode: the secure code input and picture. */
  @NonNull
  public final ConstraintLayout clSecureCode;

  /** R.id.etCheckPassword: the password confirmation. */
  @NonNull
  public final TextInputEditText etAccount;

  /** R.id.etWechat. */
  @NonNull
  public final TextInputEditText etBirthday;

  /** R.id.etEnglishName. */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  /** The "get code" text of the secure code row. */
  @NonNull
  public final TextView tvSendCode;

  /** R.id.etNickname. */
  @NonNull
  public final TextInputEditText etEmail;

  /** R.id.etQQ. */
  @NonNull
  public final TextInputEditText etEnglishName;

  /** R.id.etRealName. */
  @NonNull
  public final TextInputEditText etIdCode;

  /** R.id.etSecureCode: the secure code the user reads from the picture (form item rmNum). */
  @NonNull
  public final TextInputEditText etIntroduction;

  /** R.id.etCountry. */
  @NonNull
  public final TextInputEditText etNickname;

  /** R.id.etEmail. */
  @NonNull
  public final TextInputEditText etPassword;

  /** R.id.etIntro: the introducer. */
  @NonNull
  public final TextInputEditText etPhone;

  /** R.id.etPhone. */
  @NonNull
  public final TextInputEditText etQq;

  /** R.id.etIdcode: the identity document number. */
  @NonNull
  public final TextInputEditText etRealName;

  /** R.id.etBirthday. */
  @NonNull
  public final TextInputEditText etSecureCode;

  /** R.id.etAccount. */
  @NonNull
  public final TextInputEditText etUsername;

  /** R.id.etPassword. */
  @NonNull
  public final TextInputEditText etWechat;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  /** The icon of the e-mail confirmation hint. */
  @NonNull
  public final ImageView ivConfirmStatus;

  @NonNull
  public final ImageView ivCurrency;

  /** The secure code picture. */
  @NonNull
  public final ImageView ivSecureCode;

  @NonNull
  public final TextInputLayout layoutAccount;

  @NonNull
  public final TextInputLayout layoutBirthday;

  /** R.id.layoutCheckPassword: the layout of the password confirmation. */
  @NonNull
  public final TextInputLayout layoutCheckPasswordInput;

  /** The layout of the withdrawal password (form item multiPwd). */
  @NonNull
  public final TextInputLayout layoutCheckPassword;

  /** R.id.layoutEmail: the layout of the e-mail field. */
  @NonNull
  public final TextInputLayout layoutEmailInput;

  @NonNull
  public final TextInputLayout layoutCountry;

  /** R.id.layoutIdcode. */
  @NonNull
  public final TextInputLayout layoutIdcode;

  @NonNull
  public final TextInputLayout layoutEnglishName;

  @NonNull
  public final TextInputLayout layoutNickname;

  /** R.id.layoutPassword: the layout of the password field. */
  @NonNull
  public final TextInputLayout layoutPasswordInput;

  @NonNull
  public final TextInputLayout layoutPhone;

  /** The layout of the introducer. */
  @NonNull
  public final TextInputLayout layoutIntroduction;

  @NonNull
  public final TextInputLayout layoutRealName;

  /** The form body, hidden while a registration is being sent. */
  @NonNull
  public final ConstraintLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutSecureCode;

  @NonNull
  public final TextInputLayout layoutQq;

  @NonNull
  public final TextInputLayout layoutWechat;

  /** R.id.ll_account. */
  @NonNull
  public final LinearLayout llAccount;

  /** The secure code block, shown by form item rmNum. */
  @NonNull
  public final LinearLayout layoutPassword;

  /** The currency spinner (R.id.spinnerCurrency). */
  @NonNull
  public final Spinner btnNext;

  @NonNull
  public final Spinner spinnerIdCode;

  @NonNull
  public final TextView tvAccountDes;

  /** The text shown while a registration is being sent. */
  @NonNull
  public final TextView layoutWaiting;

  /** R.id.etWithdrawalPwd: the withdrawal password (form item multiPwd). */
  @NonNull
  public final TextInputEditText tvPwdHint;

  /** The e-mail confirmation hint. */
  @NonNull
  public final TextView layoutEmailConfirm;

  /** The required star of the real name. */
  @NonNull
  public final TextView layoutUserName;

  @NonNull
  public final TextView tvNicknameDes;

  @NonNull
  public final TextView tvPasswordDes;

  /** The required star of the phone. */
  @NonNull
  public final TextView layoutTelephone;

  /** R.id.tvPwdHint4: the password strength. */
  @NonNull
  public final TextView tvPwdHint4;

  /** The required star of the identity document. */
  @NonNull
  public final TextView layoutIdCode;

  @NonNull
  public final TextView tvRegisterAccount;

  /** Shown when the secure code picture could not be loaded. */
  @NonNull
  public final TextView layoutSecureCodeStatus;

  /** Shown while the secure code picture loads. */
  @NonNull
  public final TextView tvSecureCodeHint;

  /** The hint above the secure code. */
  @NonNull
  public final TextView layoutAgeHint;

  @NonNull
  public final TextView tvSecureCodeImgHint;

  @NonNull
  public final TextView tvUseCurrency;

  /** The progress beside the "get code" text. */
  @NonNull
  public final View layoutCaptchaLoading;

  /** The progress over the secure code picture. */
  @NonNull
  public final View layoutSecureCodeLoading;

  @NonNull
  public final View vRegisterAccountYellowLine;

  /** The divider above the secure code block. */
  @NonNull
  public final View layoutIdHint;

  /** The veil over the secure code picture while it loads. */
  @NonNull
  public final View layoutSecureCodeAction;

  @NonNull
  public final View vSpace;

  @NonNull
  public final GameWebView wvRegisterSlideSubmit;

  @Bindable
  @Nullable
  protected RegisterViewModel mViewModel;

  public ViewDataBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, ImageView btnRefreshCode, CheckBox cbTreaty,
      RegisterCgpayBindingInfoBinding includedCgpayInfo, ConstraintLayout clSafeCheck,
      ConstraintLayout clSecureCode, TextInputEditText etAccount, TextInputEditText etBirthday,
      TextInputEditText etConfirmPassword, TextView tvSendCode, TextInputEditText etEmail,
      TextInputEditText etEnglishName, TextInputEditText etIdCode,
      TextInputEditText etIntroduction, TextInputEditText etNickname,
      TextInputEditText etPassword, TextInputEditText etPhone, TextInputEditText etQq,
      TextInputEditText etRealName, TextInputEditText etSecureCode,
      TextInputEditText etUsername, TextInputEditText etWechat, Guideline glLeft,
      Guideline glRight, ImageView ivConfirmStatus, ImageView ivCurrency, ImageView ivSecureCode,
      TextInputLayout layoutAccount, TextInputLayout layoutBirthday,
      TextInputLayout layoutCheckPasswordInput, TextInputLayout layoutCheckPassword,
      TextInputLayout layoutEmailInput, TextInputLayout layoutCountry,
      TextInputLayout layoutIdcode, TextInputLayout layoutEnglishName,
      TextInputLayout layoutNickname, TextInputLayout layoutPasswordInput,
      TextInputLayout layoutPhone, TextInputLayout layoutIntroduction,
      TextInputLayout layoutRealName, ConstraintLayout layoutEmail,
      TextInputLayout layoutSecureCode, TextInputLayout layoutQq, TextInputLayout layoutWechat,
      LinearLayout llAccount, LinearLayout layoutPassword, Spinner btnNext, Spinner spinnerIdCode,
      TextView tvAccountDes, TextView layoutWaiting, TextInputEditText tvPwdHint,
      TextView layoutEmailConfirm, TextView layoutUserName, TextView tvNicknameDes,
      TextView tvPasswordDes, TextView layoutTelephone, TextView tvPwdHint4, TextView layoutIdCode,
      TextView tvRegisterAccount, TextView layoutSecureCodeStatus, TextView tvSecureCodeHint,
      TextView layoutAgeHint, TextView tvSecureCodeImgHint, TextView tvUseCurrency,
      View layoutCaptchaLoading, View layoutSecureCodeLoading, View vRegisterAccountYellowLine,
      View layoutIdHint, View layoutSecureCodeAction, View vSpace,
      GameWebView wvRegisterSlideSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.btnRefreshCode = btnRefreshCode;
    this.cbTreaty = cbTreaty;
    this.includedCgpayInfo = includedCgpayInfo;
    setContainedBinding(this.includedCgpayInfo);
    this.clSafeCheck = clSafeCheck;
    this.clSecureCode = clSecureCode;
    this.etAccount = etAccount;
    this.etBirthday = etBirthday;
    this.etConfirmPassword = etConfirmPassword;
    this.tvSendCode = tvSendCode;
    this.etEmail = etEmail;
    this.etEnglishName = etEnglishName;
    this.etIdCode = etIdCode;
    this.etIntroduction = etIntroduction;
    this.etNickname = etNickname;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etQq = etQq;
    this.etRealName = etRealName;
    this.etSecureCode = etSecureCode;
    this.etUsername = etUsername;
    this.etWechat = etWechat;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.ivConfirmStatus = ivConfirmStatus;
    this.ivCurrency = ivCurrency;
    this.ivSecureCode = ivSecureCode;
    this.layoutAccount = layoutAccount;
    this.layoutBirthday = layoutBirthday;
    this.layoutCheckPasswordInput = layoutCheckPasswordInput;
    this.layoutCheckPassword = layoutCheckPassword;
    this.layoutEmailInput = layoutEmailInput;
    this.layoutCountry = layoutCountry;
    this.layoutIdcode = layoutIdcode;
    this.layoutEnglishName = layoutEnglishName;
    this.layoutNickname = layoutNickname;
    this.layoutPasswordInput = layoutPasswordInput;
    this.layoutPhone = layoutPhone;
    this.layoutIntroduction = layoutIntroduction;
    this.layoutRealName = layoutRealName;
    this.layoutEmail = layoutEmail;
    this.layoutSecureCode = layoutSecureCode;
    this.layoutQq = layoutQq;
    this.layoutWechat = layoutWechat;
    this.llAccount = llAccount;
    this.layoutPassword = layoutPassword;
    this.btnNext = btnNext;
    this.spinnerIdCode = spinnerIdCode;
    this.tvAccountDes = tvAccountDes;
    this.layoutWaiting = layoutWaiting;
    this.tvPwdHint = tvPwdHint;
    this.layoutEmailConfirm = layoutEmailConfirm;
    this.layoutUserName = layoutUserName;
    this.tvNicknameDes = tvNicknameDes;
    this.tvPasswordDes = tvPasswordDes;
    this.layoutTelephone = layoutTelephone;
    this.tvPwdHint4 = tvPwdHint4;
    this.layoutIdCode = layoutIdCode;
    this.tvRegisterAccount = tvRegisterAccount;
    this.layoutSecureCodeStatus = layoutSecureCodeStatus;
    this.tvSecureCodeHint = tvSecureCodeHint;
    this.layoutAgeHint = layoutAgeHint;
    this.tvSecureCodeImgHint = tvSecureCodeImgHint;
    this.tvUseCurrency = tvUseCurrency;
    this.layoutCaptchaLoading = layoutCaptchaLoading;
    this.layoutSecureCodeLoading = layoutSecureCodeLoading;
    this.vRegisterAccountYellowLine = vRegisterAccountYellowLine;
    this.layoutIdHint = layoutIdHint;
    this.layoutSecureCodeAction = layoutSecureCodeAction;
    this.vSpace = vSpace;
    this.wvRegisterSlideSubmit = wvRegisterSlideSubmit;
  }

  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  @Nullable
  public RegisterViewModel getViewModel() {
    return mViewModel;
  }
}
