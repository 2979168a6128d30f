/*
 * Binds a registration form layout to a RegisterViewModel through the AndroidX data binding
 * runtime. The bound parts are the text fields, required-field stars and visibilities, the captcha
 * image, the loading and waiting panels, a next button and an included CGPay info binding.
 * Observed LiveData changes arrive in onFieldChange, which sets one bit in mDirtyFlags.
 * executeBindings then reads those bits, pulls fresh values from the view model and writes only
 * the affected views. User edits go back into the view model through the InverseBindingListener
 * fields, and taps reach view-model actions through onClick. The dirty mask is the shared state
 * and is guarded by synchronized(this).
 */
package app.databinding.layouts;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.core.util.Event;
import app.databinding.listeners.ViewClickListener;

import bbin.mobile.data.api.register.RegisterInitResponse;
import bbin.mobile.ui.view.GameWebView;
import bbin.mobile.viewmodel.login.RegisterViewModel;

import com.game6.in.r1.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One binding instance owns one inflated form. It also acts as the click sink for the four
 * ViewClickListener callbacks it creates, and those callbacks pass back the ids 1 to 4 that
 * onClick switches on.
 */
public class RegisterFormBinding extends ViewDataBindingBase implements ViewClickListener.Listener {
  /**
   * Describes the single included layout. The data binding runtime uses it to build the nested
   * RegisterCgpayBindingInfoBinding at slot 49 of the mapped view array.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts INCLUDES;
  
  /**
   * Maps view ids to slots 50 to 76 of the mapped view array. These views are located by id rather
   * than by a binding tag, and that is why none of them gets setTag(null) in the constructor.
   */
  @Nullable
  public static final SparseIntArray SPARSE_VIEW_IDS;
  
  /**
   * Pending-change mask. Bit 0 is the included CGPay binding. Bits 1 to 9 match local field ids 1
   * to 9: secure code image, send code hint, fields hidden, secure code loading, secure code
   * status, next lock event, waiting, CGPay visible and form info. 0x400 marks a new view model,
   * and 0x800 is set only by invalidateAll. For example, a change on field id 6 sets 1 << 6 =
   * 0x40. Higher bits are ORed in by executeBindings itself while it chooses branches.
   */
  public long mDirtyFlags;
  
  /**
   * Second mask word. It is checked by hasPendingBindings and zeroed by executeBindings and
   * invalidateAll, but only the constructor sets it to a non-zero value.
   */
  public long mDirtyFlags_1;
  
  /**
   * Slot 0 of the mapped array, which is the layout's outer ConstraintLayout. Its tag is cleared
   * in the constructor.
   */
  @NonNull
  public final ConstraintLayout mboundView0;
  
  /**
   * Row container at slot 15. It is shown only when the real-name form item is switched on and the
   * fields are not hidden.
   */
  @NonNull
  public final RelativeLayout mboundView15;
  
  /**
   * Container at slot 24. Its visibility follows the id-code form item's switch.
   */
  @NonNull
  public final ConstraintLayout mboundView24;
  
  /**
   * Row container at slot 27. It is shown only when the tel form item is switched on and the
   * fields are not hidden.
   */
  @NonNull
  public final RelativeLayout mboundView27;
  
  /**
   * Row container at slot 36. It is shown only when the email form item is switched on and the
   * fields are not hidden.
   */
  @NonNull
  public final RelativeLayout mboundView36;
  
  /**
   * Container at slot 6. Its visibility follows the nickname form item's switch.
   */
  @NonNull
  public final RelativeLayout mboundView6;
  
  /**
   * Carries id 3. It is attached to btnRefreshCode and ends in onRefreshCodeClick.
   */
  @Nullable
  public final View.OnClickListener mCallback3;
  
  /**
   * Carries id 4. It is attached to btnRegister and ends in onRegisterClick.
   */
  @Nullable
  public final View.OnClickListener mCallback4;
  
  /**
   * Carries id 1. It is attached to tvSendCode and ends in onSendCodeClick.
   */
  @Nullable
  public final View.OnClickListener mCallback1;
  
  /**
   * Carries id 2. It is attached to ivSecureCode and ends in onSecureCodeClick.
   */
  @Nullable
  public final View.OnClickListener mCallback2;
  
  /**
   * Each InverseBindingListener below reads its view's current text and passes it to one
   * view-model setter. Each view is paired with the same property its forward setText reads in
   * executeBindings, so an edit and the next rebind agree.
   */
  public InverseBindingListener accountListener;
  
  public InverseBindingListener birthdayListener;
  
  public InverseBindingListener confirmPasswordListener;
  
  public InverseBindingListener emailListener;
  
  public InverseBindingListener englishNameListener;
  
  public InverseBindingListener idCodeListener;
  
  public InverseBindingListener introductionListener;
  
  public InverseBindingListener multiPasswordListener;
  
  public InverseBindingListener nicknameListener;
  
  public InverseBindingListener passwordListener;
  
  public InverseBindingListener phoneListener;
  
  public InverseBindingListener qqListener;
  
  public InverseBindingListener realNameListener;
  
  public InverseBindingListener secureCodeListener;
  
  public InverseBindingListener usernameListener;
  
  public InverseBindingListener wechatListener;
  
  static {
    // Sized to 77, which is the length of the mapped view array.
    INCLUDES = new ViewDataBinding.IncludedLayouts(77);
    // The include sits under the ConstraintLayout at slot 1, and its binding object lands at slot
    // 49.
    INCLUDES.setIncludes(1, new String[] { "register_cgpay_binding_info" }, new int[] { 49 }, new int[] { R.layout.register_cgpay_binding_info });
    // Slots 50 to 76 are filled from these ids. Each slot number must match the index the
    // constructor casts from.
    SPARSE_VIEW_IDS = new SparseIntArray();
    SPARSE_VIEW_IDS.put(R.id.glLeft, 50);
    SPARSE_VIEW_IDS.put(R.id.glRight, 51);
    SPARSE_VIEW_IDS.put(R.id.vRegisterAccountYellowLine, 52);
    SPARSE_VIEW_IDS.put(R.id.tvRegisterAccount, 53);
    SPARSE_VIEW_IDS.put(R.id.ll_account, 54);
    SPARSE_VIEW_IDS.put(R.id.layoutAccount, 55);
    SPARSE_VIEW_IDS.put(R.id.tvAccountDes, 56);
    SPARSE_VIEW_IDS.put(R.id.layoutNickname, 57);
    SPARSE_VIEW_IDS.put(R.id.tvNicknameDes, 58);
    SPARSE_VIEW_IDS.put(R.id.layoutPassword, 59);
    SPARSE_VIEW_IDS.put(R.id.tvPasswordDes, 60);
    SPARSE_VIEW_IDS.put(R.id.tvPwdHint4, 61);
    SPARSE_VIEW_IDS.put(R.id.layoutCheckPassword, 62);
    SPARSE_VIEW_IDS.put(R.id.vSpace, 63);
    SPARSE_VIEW_IDS.put(R.id.tvUseCurrency, 64);
    SPARSE_VIEW_IDS.put(R.id.ivCurrency, 65);
    SPARSE_VIEW_IDS.put(R.id.layoutRealName, 66);
    SPARSE_VIEW_IDS.put(R.id.spinnerIdCode, 67);
    SPARSE_VIEW_IDS.put(R.id.layoutIdcode, 68);
    SPARSE_VIEW_IDS.put(R.id.layoutPhone, 69);
    SPARSE_VIEW_IDS.put(R.id.layoutEmail, 70);
    SPARSE_VIEW_IDS.put(R.id.clSafeCheck, 71);
    SPARSE_VIEW_IDS.put(R.id.clSecureCode, 72);
    SPARSE_VIEW_IDS.put(R.id.layoutSecureCode, 73);
    SPARSE_VIEW_IDS.put(R.id.tvSecureCodeImgHint, 74);
    SPARSE_VIEW_IDS.put(R.id.wvRegisterSlideSubmit, 75);
    SPARSE_VIEW_IDS.put(R.id.cbTreaty, 76);
  }
  
  /**
   * Lets mapBindings collect all 77 views (tagged, included and id-mapped) into one array before
   * the main constructor casts them.
   */
  public RegisterFormBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 77, INCLUDES, SPARSE_VIEW_IDS));
  }
  
  /**
   * Expects the array built by mapBindings. Every cast below depends on the slot layout fixed by
   * INCLUDES and SPARSE_VIEW_IDS, so moving a view in the layout means renumbering these indices.
   */
  public RegisterFormBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The 10 passed to the base class is the number of observable local fields, ids 0 to 9,
    // matching the cases handled in onFieldChange.
    super(paramDataBindingComponent, paramView, 10, (Button)paramArrayOfObject[46], (ImageView)paramArrayOfObject[38], (CheckBox)paramArrayOfObject[76], (RegisterCgpayBindingInfoBinding)paramArrayOfObject[49], (ConstraintLayout)paramArrayOfObject[71], (ConstraintLayout)paramArrayOfObject[72], (TextInputEditText)paramArrayOfObject[4], (TextInputEditText)paramArrayOfObject[9], (TextInputEditText)paramArrayOfObject[23], (TextView)paramArrayOfObject[5], (TextInputEditText)paramArrayOfObject[37], (TextInputEditText)paramArrayOfObject[19], (TextInputEditText)paramArrayOfObject[26], (TextInputEditText)paramArrayOfObject[3], (TextInputEditText)paramArrayOfObject[7], (TextInputEditText)paramArrayOfObject[8], (TextInputEditText)paramArrayOfObject[28], (TextInputEditText)paramArrayOfObject[35], (TextInputEditText)paramArrayOfObject[16], (TextInputEditText)paramArrayOfObject[43], (TextInputEditText)paramArrayOfObject[31], (TextInputEditText)paramArrayOfObject[33], (Guideline)paramArrayOfObject[50], (Guideline)paramArrayOfObject[51], (ImageView)paramArrayOfObject[44], (ImageView)paramArrayOfObject[65], (ImageView)paramArrayOfObject[25], (TextInputLayout)paramArrayOfObject[55], (TextInputLayout)paramArrayOfObject[20], (TextInputLayout)paramArrayOfObject[62], (TextInputLayout)paramArrayOfObject[22], (TextInputLayout)paramArrayOfObject[70], (TextInputLayout)paramArrayOfObject[18], (TextInputLayout)paramArrayOfObject[68], (TextInputLayout)paramArrayOfObject[2], (TextInputLayout)paramArrayOfObject[57], (TextInputLayout)paramArrayOfObject[59], (TextInputLayout)paramArrayOfObject[69], (TextInputLayout)paramArrayOfObject[34], (TextInputLayout)paramArrayOfObject[66], (ConstraintLayout)paramArrayOfObject[1], (TextInputLayout)paramArrayOfObject[73], (TextInputLayout)paramArrayOfObject[30], (TextInputLayout)paramArrayOfObject[32], (LinearLayout)paramArrayOfObject[54], (LinearLayout)paramArrayOfObject[14], (Spinner)paramArrayOfObject[10], (Spinner)paramArrayOfObject[67], (TextView)paramArrayOfObject[56], (TextView)paramArrayOfObject[45], (TextInputEditText)paramArrayOfObject[21], (TextView)paramArrayOfObject[39], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[58], (TextView)paramArrayOfObject[60], (TextView)paramArrayOfObject[29], (TextView)paramArrayOfObject[61], (TextView)paramArrayOfObject[17], (TextView)paramArrayOfObject[53], (TextView)paramArrayOfObject[48], (TextView)paramArrayOfObject[47], (TextView)paramArrayOfObject[42], (TextView)paramArrayOfObject[74], (TextView)paramArrayOfObject[64], (View)paramArrayOfObject[11], (View)paramArrayOfObject[40], (View)paramArrayOfObject[52], (View)paramArrayOfObject[12], (View)paramArrayOfObject[41], (View)paramArrayOfObject[63], (GameWebView)paramArrayOfObject[75]);
    // Writes etUsername's text through setAccountText. executeBindings fills etUsername from
    // getAccountText. The view model is read at change time, so a later setViewModel needs no
    // rewiring. A null view model drops the edit.
    this.usernameListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etUsername);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setAccountText(str); 
        }
      };
    // Writes etAccount's text through setConfirmPasswordText, the property executeBindings reads
    // back into etAccount.
    this.accountListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etAccount);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setConfirmPasswordText(str); 
        }
      };
    // Writes etNickname's text through setCountryText. That field is also bound to the country
    // form item.
    this.nicknameListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etNickname);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setCountryText(str); 
        }
      };
    // Writes etPassword's text through setEmailText. That field is also bound to the email form
    // item.
    this.passwordListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etPassword);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setEmailText(str); 
        }
      };
    // Writes etConfirmPassword's text through setEnglishNameText. That field is also bound to the
    // englishName form item.
    this.confirmPasswordListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etConfirmPassword);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setEnglishNameText(str); 
        }
      };
    // Writes etRealName's text through setIdCodeText. That field is also bound to the idCode form
    // item.
    this.realNameListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etRealName);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setIdCodeText(str); 
        }
      };
    // Writes etPhone's text through setIntroductionText. That field is also bound to the intr form
    // item.
    this.phoneListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etPhone);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setIntroductionText(str); 
        }
      };
    // Writes etEmail's text through setNicknameText. That field is also bound to the nickname form
    // item.
    this.emailListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etEmail);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setNicknameText(str); 
        }
      };
    // Writes etWechat's text through setPasswordText, which is also the source of etWechat's
    // displayed text.
    this.wechatListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etWechat);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setPasswordText(str); 
        }
      };
    // Writes etQq's text through setPhoneText. That field is also bound to the tel form item.
    this.qqListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etQq);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setPhoneText(str); 
        }
      };
    // Writes etEnglishName's text through setQqNumText. That field is also bound to the qqNum form
    // item.
    this.englishNameListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etEnglishName);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setQqNumText(str); 
        }
      };
    // Writes etIdCode's text through setRealNameText. That field is also bound to the realName
    // form item.
    this.idCodeListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etIdCode);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setRealNameText(str); 
        }
      };
    // Writes etIntroduction's text through setRmNumText. That field is also bound to the rmNum
    // form item.
    this.introductionListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etIntroduction);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setRmNumText(str); 
        }
      };
    // Writes etBirthday's text through setWechatText. That field is also bound to the wechat form
    // item.
    this.birthdayListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etBirthday);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setWechatText(str); 
        }
      };
    // Writes tvPwdHint's text through setMultiPwdText. That view is also bound to the multiPwd
    // form item.
    this.multiPasswordListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.tvPwdHint);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setMultiPwdText(str); 
        }
      };
    // Writes etSecureCode's text through setBirthdayText. That field is also bound to the birthday
    // form item.
    this.secureCodeListener = new InverseBindingListener() {
        public void onChange() {
          String str = TextViewBindingAdapter.getTextString(RegisterFormBinding.this.etSecureCode);
          RegisterViewModel registerViewModel = RegisterFormBinding.this.mViewModel;
          if (registerViewModel != null)
            registerViewModel.setBirthdayText(str); 
        }
      };
    // Marks everything dirty until the invalidateAll at the end of the constructor replaces the
    // mask with the single 0x800 bit.
    this.mDirtyFlags = -1L;
    this.mDirtyFlags_1 = -1L;
    // Clears the binding tags that mapBindings used to find these views, leaving each view's tag
    // free for other use.
    this.btnRegister.setTag(null);
    this.ivConfirmStatus.setTag(null);
    this.etUsername.setTag(null);
    this.etAccount.setTag(null);
    this.etNickname.setTag(null);
    this.tvSendCode.setTag(null);
    this.etPassword.setTag(null);
    this.etConfirmPassword.setTag(null);
    this.etRealName.setTag(null);
    this.etPhone.setTag(null);
    this.etEmail.setTag(null);
    this.etWechat.setTag(null);
    this.etQq.setTag(null);
    this.etEnglishName.setTag(null);
    this.etIdCode.setTag(null);
    this.etIntroduction.setTag(null);
    this.etBirthday.setTag(null);
    this.tvPwdHint.setTag(null);
    this.ivSecureCode.setTag(null);
    this.layoutIdCode.setTag(null);
    this.layoutBirthday.setTag(null);
    this.layoutCountry.setTag(null);
    this.layoutEnglishName.setTag(null);
    this.layoutIntroduction.setTag(null);
    this.layoutQq.setTag(null);
    this.layoutWaiting.setTag(null);
    this.layoutWechat.setTag(null);
    this.layoutCheckPassword.setTag(null);
    this.layoutCaptchaLoading.setTag(null);
    // The root and the numbered row containers are kept as fields because executeBindings sets
    // their visibility directly.
    this.mboundView0 = (ConstraintLayout)paramArrayOfObject[0];
    this.mboundView0.setTag(null);
    this.mboundView15 = (RelativeLayout)paramArrayOfObject[15];
    this.mboundView15.setTag(null);
    this.mboundView24 = (ConstraintLayout)paramArrayOfObject[24];
    this.mboundView24.setTag(null);
    this.mboundView27 = (RelativeLayout)paramArrayOfObject[27];
    this.mboundView27.setTag(null);
    this.mboundView36 = (RelativeLayout)paramArrayOfObject[36];
    this.mboundView36.setTag(null);
    this.mboundView6 = (RelativeLayout)paramArrayOfObject[6];
    this.mboundView6.setTag(null);
    this.btnNext.setTag(null);
    this.btnRefreshCode.setTag(null);
    this.etSecureCode.setTag(null);
    this.layoutEmailConfirm.setTag(null);
    this.layoutSecureCodeLoading.setTag(null);
    this.layoutTelephone.setTag(null);
    this.layoutUserName.setTag(null);
    this.layoutEmail.setTag(null);
    this.layoutSecureCodeStatus.setTag(null);
    this.layoutPassword.setTag(null);
    this.tvSecureCodeHint.setTag(null);
    this.layoutAgeHint.setTag(null);
    this.layoutSecureCodeAction.setTag(null);
    this.layoutIdHint.setTag(null);
    // Links the root view back to this binding, so the runtime can find the binding again from the
    // view.
    setRootTag(paramView);
    // Each callback keeps this binding and a fixed id. The ids 1 to 4 must stay in step with the
    // cases in onClick.
    this.mCallback3 = new ViewClickListener(this, 3);
    this.mCallback4 = new ViewClickListener(this, 4);
    this.mCallback1 = new ViewClickListener(this, 1);
    this.mCallback2 = new ViewClickListener(this, 2);
    // Schedules the first full bind. Only the 0x800 bit it sets attaches the click listeners and
    // text watchers.
    invalidateAll();
  }
  
  /**
   * Field id 9 (form info). It reacts only to property id 0, which marks the whole value as
   * changed, by setting 0x200. Any other id returns false, so no rebind is requested.
   */
  public final boolean onFormInfoChanged(LiveData<RegisterInitResponse.FormInfo> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 0. A change in the included CGPay binding sets bit 0x1. No block in executeBindings
   * tests that bit alone, and the trailing executeBindingsOn refreshes the include.
   */
  public final boolean onIncludeChanged(RegisterCgpayBindingInfoBinding paramcgpayBindingInfoBinding, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 7 (waiting). Sets 0x80, which drives the layoutWaiting and layoutEmail pair.
   */
  public final boolean onLiveBoolChanged(LiveData<Boolean> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 5 (secure code status). Sets 0x20, which re-evaluates whether layoutSecureCodeStatus
   * is visible.
   */
  public final boolean onLiveStringChanged(LiveData<String> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 3 (fields hidden). Sets 0x8. That bit enters both the 0xe08 contact-row mask and the
   * 0xc48 next-button mask.
   */
  public final boolean onMutableBoolChanged(MutableLiveData<Boolean> paramMutableLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 2 (send code hint). Sets 0x4, which refreshes tvSendCode's hint.
   */
  public final boolean onMutableStringChanged(MutableLiveData<String> paramMutableLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 6 (next lock event). Sets 0x40, which re-evaluates whether btnNext is enabled.
   */
  public final boolean onResultStringChanged(LiveData<Event<String>> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 1 (secure code image). Sets 0x2, which re-decodes the captcha image.
   */
  public final boolean onStringChanged(LiveData<String> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 8 (CGPay visible). Sets 0x100, which toggles the included layout's root.
   */
  public final boolean onToggleChanged(LiveData<Boolean> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Field id 4 (secure code loading). Sets 0x10, which updates the four loading-related views.
   */
  public final boolean onVisibleFlagChanged(LiveData<Boolean> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Runs in three stages. First it snapshots and clears the dirty mask. Then, for each dirty
   * group, it reads view-model values and registers their LiveData. Finally it writes only the
   * view groups whose mask bits are set. Each group's mask includes 0x400 and 0x800, so a new view
   * model or a full invalidation refreshes everything. Values in groups that are not dirty get
   * placeholder defaults and are never applied.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Clearing under the lock lets a change that arrives during binding set fresh bits for the
    // next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      this.mDirtyFlags_1 = 0L;
    }
    // Read once, so the whole pass works against one view model even if setViewModel runs
    // concurrently.
    RegisterViewModel viewModel = this.mViewModel;
    // Used as the next button's state when the lock event says "Y". It stays false.
    boolean lockedFallback = false;
    boolean realNameSwitch;
    boolean telSwitch;
    boolean emailSwitch;
    String wechatText;
    String rmNumText;
    String phoneText;
    String passwordText;
    Drawable rmNumStar;
    Drawable multiPwdStar;
    RegisterInitResponse.FormItem birthday;
    int countryVisibility;
    Drawable wechatStar;
    int nicknameVisibility;
    Drawable qqStar;
    int wechatVisibility;
    int qqVisibility;
    int englishNameVisibility;
    int idCodeVisibility;
    int idCodeRequiredVisibility;
    int introductionVisibility;
    int birthdayVisibility;
    RegisterInitResponse.FormItem realName;
    RegisterInitResponse.FormItem tel;
    int realNameRequiredVisibility;
    int phoneRequiredVisibility;
    String multiPwdText;
    String sendCodeHint;
    String idCodeText;
    String introductionText;
    RegisterInitResponse.FormItem nickname;
    RegisterInitResponse.FormItem qqNum;
    Drawable englishNameStar;
    RegisterInitResponse.FormItem email;
    int notWaitingVisibility;
    Drawable birthdayStar;
    RegisterInitResponse.FormItem country;
    RegisterInitResponse.FormItem multiPwd;
    RegisterInitResponse.FormItem idCode;
    Drawable emailStar;
    String accountText;
    String emailText;
    RegisterInitResponse.FormItem rmNum;
    Drawable countryStar;
    Drawable phoneStar;
    String birthdayText;
    String countryText;
    String nicknameText;
    String confirmPasswordText;
    RegisterInitResponse.FormItem englishName;
    int statusVisibility;
    String realNameText;
    String englishNameText;
    RegisterInitResponse.FormItem wechat;
    int waitingVisibility;
    String qqText;
    int multiPwdVisibility;
    Drawable realNameStar;
    String secureCodeImage;
    Drawable introductionStar;
    int unlockedFlag;
    int emailConfirmVisibility;
    int cgpayVisibility;
    RegisterInitResponse.FormItem intr;
    Drawable nicknameStar;
    int rmNumVisibility;
    int loadingVisibility;
    // 0xffe covers bits 1 to 11. With only bit 0 set (an include change), this whole block is
    // skipped and the else branch at the end supplies defaults.
    if ((0xffeL & dirtyFlags) != 0L) {
      // 0xc00 is the view-model and invalidate bits. Plain text properties are not LiveData here,
      // so they are re-read only on those two events. A null view model leaves every text null.
      if ((dirtyFlags & 0xc00L) != 0L && viewModel != null) {
        multiPwdText = viewModel.getMultiPwdText();
        birthdayText = viewModel.getBirthdayText();
        countryText = viewModel.getCountryText();
        idCodeText = viewModel.getIdCodeText();
        introductionText = viewModel.getIntroductionText();
        realNameText = viewModel.getRealNameText();
        qqText = viewModel.getQqNumText();
        wechatText = viewModel.getWechatText();
        accountText = viewModel.getAccountText();
        rmNumText = viewModel.getRmNumText();
        nicknameText = viewModel.getNicknameText();
        englishNameText = viewModel.getEnglishNameText();
        emailText = viewModel.getEmailText();
        phoneText = viewModel.getPhoneText();
        passwordText = viewModel.getPasswordText();
        confirmPasswordText = viewModel.getConfirmPasswordText();
      } else {
        multiPwdText = null;
        birthdayText = null;
        countryText = null;
        idCodeText = null;
        introductionText = null;
        realNameText = null;
        qqText = null;
        wechatText = null;
        accountText = null;
        rmNumText = null;
        nicknameText = null;
        englishNameText = null;
        emailText = null;
        phoneText = null;
        passwordText = null;
        confirmPasswordText = null;
      }
      // updateLiveDataRegistration subscribes to this LiveData under field id 1 and drops any
      // earlier subscription for that id. Later emissions come back through onFieldChange case 1.
      if ((dirtyFlags & 0xc02L) != 0L) {
        LiveData<String> data;
        if (viewModel != null) {
          data = viewModel.getSecureCodeImage();
        } else {
          data = null;
        }
        updateLiveDataRegistration(1, data);
        if (data != null) {
          secureCodeImage = data.getValue();
        } else {
          secureCodeImage = null;
        }
      } else {
        secureCodeImage = null;
      }
      // Same pattern under field id 2. The raw LiveData value is cast to String.
      if ((dirtyFlags & 0xc04L) != 0L) {
        LiveData data;
        if (viewModel != null) {
          data = viewModel.getSendCodeHint();
        } else {
          data = null;
        }
        updateLiveDataRegistration(2, data);
        if (data != null) {
          sendCodeHint = (String) data.getValue();
        } else {
          sendCodeHint = null;
        }
      } else {
        sendCodeHint = null;
      }
      // A null or false loading value gives GONE (8). True gives VISIBLE (0). The four loading
      // views all share this one value.
      long loadingDirty = dirtyFlags & 0xc10L;
      if (loadingDirty != 0L) {
        LiveData<Boolean> data;
        if (viewModel != null) {
          data = viewModel.getSecureCodeLoading();
        } else {
          data = null;
        }
        updateLiveDataRegistration(4, data);
        boolean loadingShown = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
        if (loadingDirty != 0L) {
          // Records which branch was taken (bit 49 or 48). Nothing below reads these two bits
          // back.
          dirtyFlags |= loadingShown ? 562949953421312L : 281474976710656L;
        }
        if (!loadingShown) {
          loadingVisibility = 8;
        } else {
          loadingVisibility = 0;
        }
      } else {
        loadingVisibility = 0;
      }
      // The status LiveData is observed under field id 5. Its text decides visibility only and is
      // never written into a view here.
      if ((dirtyFlags & 0xc20L) != 0L) {
        LiveData<String> data;
        if (viewModel != null) {
          data = viewModel.getSecureCodeStatus();
        } else {
          data = null;
        }
        updateLiveDataRegistration(5, data);
        String statusValue;
        if (data != null) {
          statusValue = data.getValue();
        } else {
          statusValue = null;
        }
        // hidden while the status text is empty
        if (((statusValue != null ? statusValue.length() : 0) == 0 ? 1 : 0) != 0) {
          statusVisibility = 8;
        } else {
          statusVisibility = 0;
        }
      } else {
        statusVisibility = 0;
      }
      // 0xc48 is 0x800, 0x400, the lock event (0x40) and fields hidden (0x8). The button's enabled
      // state depends on both LiveData values.
      long lockDirty = dirtyFlags & 0xc48L;
      if (lockDirty != 0L) {
        LiveData<Event<String>> data;
        if (viewModel != null) {
          data = viewModel.getNextLockEvent();
        } else {
          data = null;
        }
        updateLiveDataRegistration(6, data);
        Event<String> lockEvent;
        if (data != null) {
          lockEvent = data.getValue();
        } else {
          lockEvent = null;
        }
        // A null value, a null event or any content other than "Y" counts as unlocked. peekContent
        // reads the event without consuming it, so it can be re-read on every rebind.
        if (!"Y".equals(lockEvent != null ? (String) lockEvent.peekContent() : null)) {
          unlockedFlag = 1;
        } else {
          unlockedFlag = 0;
        }
        if (lockDirty != 0L) {
          // Bit 51 is set when unlocked. It is one of the four bits that make the fields-hidden
          // LiveData get read below.
          dirtyFlags |= unlockedFlag != 0 ? 2251799813685248L : 1125899906842624L;
        }
      } else {
        unlockedFlag = 0;
      }
      // The two visibilities are complementary. For example, waiting = true gives layoutWaiting 0
      // and layoutEmail 8, and null counts as false.
      if ((dirtyFlags & 0xc80L) != 0L) {
        LiveData<Boolean> data;
        if (viewModel != null) {
          data = viewModel.getWaiting();
        } else {
          data = null;
        }
        updateLiveDataRegistration(7, data);
        boolean waiting = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
        if (waiting) {
          waitingVisibility = 0;
        } else {
          waitingVisibility = 8;
        }
        if (waiting) {
          notWaitingVisibility = 8;
        } else {
          notWaitingVisibility = 0;
        }
      } else {
        waitingVisibility = 0;
        notWaitingVisibility = 0;
      }
      // Gated by 0xd00, which is 0x800, 0x400 and the CGPay toggle (0x100). A null or false value
      // hides the included root.
      if ((dirtyFlags & 0xd00L) != 0L) {
        LiveData<Boolean> data;
        if (viewModel != null) {
          data = viewModel.getCgpayVisible();
        } else {
          data = null;
        }
        updateLiveDataRegistration(8, data);
        if (!ViewDataBinding.safeUnbox(data != null ? data.getValue() : null)) {
          cgpayVisibility = 8;
        } else {
          cgpayVisibility = 0;
        }
      } else {
        cgpayVisibility = 0;
      }
      // 0xe08 includes fields hidden (0x8) because the real-name, tel and email row visibilities
      // need both the form info and that flag. Stars and switch visibilities use only 0xe00.
      if ((dirtyFlags & 0xe08L) != 0L) {
        LiveData<RegisterInitResponse.FormInfo> data;
        if (viewModel != null) {
          data = viewModel.getFormInfo();
        } else {
          data = null;
        }
        updateLiveDataRegistration(9, data);
        RegisterInitResponse.FormInfo formInfo;
        if (data != null) {
          formInfo = data.getValue();
        } else {
          formInfo = null;
        }
        // When only fields hidden changed, this block is skipped. The form-item values then take
        // defaults, but the 0xe00 write-back block is skipped as well.
        long formItemDirty = dirtyFlags & 0xe00L;
        if (formItemDirty != 0L) {
          if (formInfo != null) {
            rmNum = formInfo.getRmNum();
            country = formInfo.getCountry();
            multiPwd = formInfo.getMultiPwd();
            nickname = formInfo.getNickname();
            wechat = formInfo.getWechat();
            qqNum = formInfo.getQqNum();
            englishName = formInfo.getEnglishName();
            idCode = formInfo.getIdCode();
            intr = formInfo.getIntr();
            birthday = formInfo.getBirthday();
          } else {
            rmNum = null;
            country = null;
            multiPwd = null;
            nickname = null;
            wechat = null;
            qqNum = null;
            englishName = null;
            idCode = null;
            intr = null;
            birthday = null;
          }
          // Each form item gives two booleans. getRequired picks the star drawable and getAGSwitch
          // picks visibility. A missing item or a null formInfo counts as neither required nor
          // switched on, so its views end up GONE with no star.
          boolean rmNumRequired;
          boolean rmNumSwitch;
          if (rmNum != null) {
            rmNumRequired = rmNum.getRequired();
            rmNumSwitch = rmNum.getAGSwitch();
          } else {
            rmNumRequired = false;
            rmNumSwitch = false;
          }
          boolean countrySwitch;
          boolean countryRequired;
          if (country != null) {
            countrySwitch = country.getAGSwitch();
            countryRequired = country.getRequired();
          } else {
            countrySwitch = false;
            countryRequired = false;
          }
          if (formItemDirty != 0L) {
            // The branch bits ORed in through here record which path each item took. Nothing below
            // reads them.
            dirtyFlags |= countrySwitch ? 131072L : 65536L;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= countryRequired ? 33554432L : 16777216L;
          }
          boolean multiPwdSwitch;
          boolean multiPwdRequired;
          if (multiPwd != null) {
            multiPwdSwitch = multiPwd.getAGSwitch();
            multiPwdRequired = multiPwd.getRequired();
          } else {
            multiPwdSwitch = false;
            multiPwdRequired = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= multiPwdSwitch ? 34359738368L : 17179869184L;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= multiPwdRequired ? 2147483648L : 1073741824L;
          }
          boolean nicknameRequired;
          boolean nicknameSwitch;
          if (nickname != null) {
            nicknameRequired = nickname.getRequired();
            nicknameSwitch = nickname.getAGSwitch();
          } else {
            nicknameRequired = false;
            nicknameSwitch = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= nicknameSwitch ? 2097152L : 1048576L;
          }
          boolean wechatSwitch;
          boolean wechatRequired;
          if (wechat != null) {
            wechatSwitch = wechat.getAGSwitch();
            wechatRequired = wechat.getRequired();
          } else {
            wechatSwitch = false;
            wechatRequired = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= wechatSwitch ? 8796093022208L : 4398046511104L;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= wechatRequired ? 2199023255552L : 1099511627776L;
          }
          boolean qqRequired;
          boolean qqSwitch;
          if (qqNum != null) {
            qqRequired = qqNum.getRequired();
            qqSwitch = qqNum.getAGSwitch();
          } else {
            qqRequired = false;
            qqSwitch = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= qqRequired ? 8192L : 4096L;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= qqSwitch ? 576460752303423488L : 288230376151711744L;
          }
          boolean englishNameRequired;
          boolean englishNameSwitch;
          if (englishName != null) {
            englishNameRequired = englishName.getRequired();
            englishNameSwitch = englishName.getAGSwitch();
          } else {
            englishNameRequired = false;
            englishNameSwitch = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= englishNameRequired ? Long.MIN_VALUE : 4611686018427387904L;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= englishNameSwitch ? 8589934592L : 4294967296L;
          }
          boolean idCodeSwitch;
          boolean idCodeRequired;
          if (idCode != null) {
            idCodeSwitch = idCode.getAGSwitch();
            idCodeRequired = idCode.getRequired();
          } else {
            idCodeSwitch = false;
            idCodeRequired = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= idCodeRequired ? 8388608L : 4194304L;
          }
          boolean introductionRequired;
          boolean introductionSwitch;
          if (intr != null) {
            introductionRequired = intr.getRequired();
            introductionSwitch = intr.getAGSwitch();
          } else {
            introductionRequired = false;
            introductionSwitch = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= introductionSwitch ? 2305843009213693952L : 1152921504606846976L;
          }
          boolean birthdaySwitch;
          boolean birthdayRequired;
          if (birthday != null) {
            birthdaySwitch = birthday.getAGSwitch();
            birthdayRequired = birthday.getRequired();
          } else {
            birthdaySwitch = false;
            birthdayRequired = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= birthdaySwitch ? 134217728L : 67108864L;
          }
          long formItemFlags = dirtyFlags & 0xe00L;
          int formItemSign = formItemFlags < 0L ? -1 : formItemFlags == 0L ? 0 : 1;
          // The star is resolved through the same view it is later drawn on, using that view's
          // resources. Not required gives null, which removes any start drawable.
          rmNumStar = rmNumRequired
              ? ViewDataBinding.getDrawableFromResource(etIntroduction, R.drawable.star_icon) : null;
          // AGSwitch true gives VISIBLE (0). False or a missing item gives GONE (8). For example,
          // rmNum with AGSwitch = false hides layoutPassword, layoutAgeHint and layoutIdHint
          // together.
          rmNumVisibility = rmNumSwitch ? 0 : 8;
          countryVisibility = countrySwitch ? 0 : 8;
          countryStar = countryRequired
              ? ViewDataBinding.getDrawableFromResource(etNickname, R.drawable.star_icon) : null;
          multiPwdVisibility = multiPwdSwitch ? 0 : 8;
          multiPwdStar = multiPwdRequired
              ? ViewDataBinding.getDrawableFromResource(tvPwdHint, R.drawable.star_icon) : null;
          nicknameStar = nicknameRequired
              ? ViewDataBinding.getDrawableFromResource(etEmail, R.drawable.star_icon) : null;
          nicknameVisibility = nicknameSwitch ? 0 : 8;
          wechatVisibility = wechatSwitch ? 0 : 8;
          wechatStar = wechatRequired
              ? ViewDataBinding.getDrawableFromResource(etBirthday, R.drawable.star_icon) : null;
          qqStar = qqRequired
              ? ViewDataBinding.getDrawableFromResource(etEnglishName, R.drawable.star_icon) : null;
          qqVisibility = qqSwitch ? 0 : 8;
          englishNameStar = englishNameRequired
              ? ViewDataBinding.getDrawableFromResource(etConfirmPassword, R.drawable.star_icon) : null;
          englishNameVisibility = englishNameSwitch ? 0 : 8;
          idCodeVisibility = idCodeSwitch ? 0 : 8;
          // The idCode item's required flag, not its switch, drives layoutIdCode. The switch
          // drives mboundView24.
          idCodeRequiredVisibility = idCodeRequired ? 0 : 8;
          introductionStar = introductionRequired
              ? ViewDataBinding.getDrawableFromResource(etPhone, R.drawable.star_icon) : null;
          introductionVisibility = introductionSwitch ? 0 : 8;
          birthdayVisibility = birthdaySwitch ? 0 : 8;
          birthdayStar = birthdayRequired
              ? ViewDataBinding.getDrawableFromResource(etSecureCode, R.drawable.star_icon) : null;
        } else {
          // These defaults are placeholders. The 0xe00 write-back block that would use them is
          // skipped on this path.
          birthdayStar = null;
          rmNumVisibility = 0;
          rmNum = null;
          country = null;
          multiPwdVisibility = 0;
          multiPwd = null;
          nickname = null;
          wechat = null;
          qqNum = null;
          englishName = null;
          idCode = null;
          intr = null;
          rmNumStar = null;
          countryStar = null;
          multiPwdStar = null;
          birthday = null;
          countryVisibility = 0;
          nicknameStar = null;
          wechatStar = null;
          nicknameVisibility = 0;
          qqStar = null;
          wechatVisibility = 0;
          qqVisibility = 0;
          englishNameVisibility = 0;
          englishNameStar = null;
          idCodeVisibility = 0;
          idCodeRequiredVisibility = 0;
          introductionStar = null;
          introductionVisibility = 0;
          birthdayVisibility = 0;
        }
        // Read even when only fields hidden changed, because the three contact row visibilities
        // below need the switches.
        if (formInfo != null) {
          realName = formInfo.getRealName();
          tel = formInfo.getTel();
          email = formInfo.getEmail();
        } else {
          email = null;
          realName = null;
          tel = null;
        }
        if (realName != null) {
          realNameSwitch = realName.getAGSwitch();
        } else {
          realNameSwitch = false;
        }
        if ((dirtyFlags & 0xe08L) != 0L) {
          // Bit 47 marks the real-name switch as on. It is one of the bits that make fields hidden
          // get read.
          dirtyFlags |= realNameSwitch ? 140737488355328L : 70368744177664L;
        }
        if (tel != null) {
          telSwitch = tel.getAGSwitch();
        } else {
          telSwitch = false;
        }
        if ((dirtyFlags & 0xe08L) != 0L) {
          // Bit 39 marks the tel switch as on. It is one of the bits that make fields hidden get
          // read.
          dirtyFlags |= telSwitch ? 549755813888L : 274877906944L;
        }
        if (email != null) {
          emailSwitch = email.getAGSwitch();
        } else {
          emailSwitch = false;
        }
        if ((dirtyFlags & 0xe08L) != 0L) {
          // Bit 55 marks the email switch as on. It is one of the bits that make fields hidden get
          // read.
          dirtyFlags |= emailSwitch ? 36028797018963968L : 18014398509481984L;
        }
        // Required flags and the email confirm flag change only with the form info or the view
        // model, so they use 0xe00 and not 0xe08.
        long contactDirty = dirtyFlags & 0xe00L;
        if (contactDirty != 0L) {
          boolean realNameRequired;
          if (realName != null) {
            realNameRequired = realName.getRequired();
          } else {
            realNameRequired = false;
          }
          if (contactDirty != 0L) {
            dirtyFlags |= realNameRequired ? 536870912L : 268435456L;
          }
          boolean telRequired;
          if (tel != null) {
            telRequired = tel.getRequired();
          } else {
            telRequired = false;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            long telFlags;
            long telExtraFlag;
            if (telRequired) {
              telFlags = dirtyFlags | 0x80000L;
              telExtraFlag = 144115188075855872L;
            } else {
              telFlags = dirtyFlags | 0x40000L;
              telExtraFlag = 72057594037927936L;
            }
            dirtyFlags = telFlags | telExtraFlag;
          }
          boolean emailRequired;
          // Boxed Boolean. safeUnbox later turns a missing email item or a null flag into false,
          // which hides the confirm status.
          Boolean showConfirm;
          if (email != null) {
            emailRequired = email.getRequired();
            showConfirm = email.getShowConfirm();
          } else {
            emailRequired = false;
            showConfirm = null;
          }
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= emailRequired ? 35184372088832L : 17592186044416L;
          }
          if (realNameRequired) {
            realNameStar = ViewDataBinding.getDrawableFromResource(etIdCode,
                R.drawable.star_icon);
          } else {
            realNameStar = null;
          }
          // The required flag, not the switch, drives layoutUserName and layoutTelephone through
          // these values.
          realNameRequiredVisibility = realNameRequired ? 0 : 8;
          phoneRequiredVisibility = telRequired ? 0 : 8;
          if (telRequired) {
            phoneStar = ViewDataBinding.getDrawableFromResource(etQq,
                R.drawable.star_icon);
          } else {
            phoneStar = null;
          }
          if (emailRequired) {
            emailStar = ViewDataBinding.getDrawableFromResource(etPassword,
                R.drawable.star_icon);
          } else {
            emailStar = null;
          }
          boolean confirmShown = ViewDataBinding.safeUnbox(showConfirm);
          if ((dirtyFlags & 0xe00L) != 0L) {
            dirtyFlags |= confirmShown ? 9007199254740992L : 4503599627370496L;
          }
          // Shared by ivConfirmStatus and layoutEmailConfirm, so the two always show or hide
          // together.
          emailConfirmVisibility = confirmShown ? 0 : 8;
        } else {
          emailConfirmVisibility = 0;
          phoneStar = null;
          realNameRequiredVisibility = 0;
          phoneRequiredVisibility = 0;
          emailStar = null;
          realNameStar = null;
        }
      } else {
        // Only fields-hidden-independent groups were dirty. The form-item and contact-row writes
        // are skipped, so these values go unused.
        countryStar = null;
        emailStar = null;
        emailConfirmVisibility = 0;
        rmNumVisibility = 0;
        birthdayStar = null;
        multiPwdVisibility = 0;
        multiPwd = null;
        wechat = null;
        rmNum = null;
        realNameStar = null;
        qqNum = null;
        phoneStar = null;
        nickname = null;
        realNameSwitch = false;
        telSwitch = false;
        emailSwitch = false;
        rmNumStar = null;
        multiPwdStar = null;
        birthday = null;
        countryVisibility = 0;
        wechatStar = null;
        nicknameVisibility = 0;
        qqStar = null;
        wechatVisibility = 0;
        qqVisibility = 0;
        englishNameVisibility = 0;
        idCodeVisibility = 0;
        idCodeRequiredVisibility = 0;
        introductionVisibility = 0;
        birthdayVisibility = 0;
        realName = null;
        tel = null;
        realNameRequiredVisibility = 0;
        phoneRequiredVisibility = 0;
        englishNameStar = null;
        englishName = null;
        email = null;
        nicknameStar = null;
        idCode = null;
        country = null;
        introductionStar = null;
        intr = null;
      }
    } else {
      // Only the include bit, or no bit, was set. Every view write below is skipped except
      // executeBindingsOn for the include.
      countryStar = null;
      emailStar = null;
      englishNameStar = null;
      englishName = null;
      email = null;
      idCode = null;
      nicknameStar = null;
      introductionStar = null;
      emailConfirmVisibility = 0;
      intr = null;
      country = null;
      unlockedFlag = 0;
      statusVisibility = 0;
      loadingVisibility = 0;
      notWaitingVisibility = 0;
      waitingVisibility = 0;
      secureCodeImage = null;
      sendCodeHint = null;
      birthdayText = null;
      multiPwdText = null;
      realNameText = null;
      qqText = null;
      nicknameText = null;
      introductionText = null;
      idCodeText = null;
      englishNameText = null;
      emailText = null;
      countryText = null;
      confirmPasswordText = null;
      accountText = null;
      cgpayVisibility = 0;
      rmNumVisibility = 0;
      birthdayStar = null;
      multiPwdVisibility = 0;
      multiPwd = null;
      wechat = null;
      rmNum = null;
      realNameStar = null;
      qqNum = null;
      phoneStar = null;
      nickname = null;
      realNameSwitch = false;
      telSwitch = false;
      emailSwitch = false;
      wechatText = null;
      rmNumText = null;
      phoneText = null;
      passwordText = null;
      rmNumStar = null;
      multiPwdStar = null;
      birthday = null;
      countryVisibility = 0;
      wechatStar = null;
      nicknameVisibility = 0;
      qqStar = null;
      wechatVisibility = 0;
      qqVisibility = 0;
      englishNameVisibility = 0;
      idCodeVisibility = 0;
      idCodeRequiredVisibility = 0;
      introductionVisibility = 0;
      birthdayVisibility = 0;
      realName = null;
      tel = null;
      realNameRequiredVisibility = 0;
      phoneRequiredVisibility = 0;
    }
    boolean fieldsShown;
    // This mask holds bits 39, 47, 51 and 55: tel switch on, real-name switch on, unlocked, email
    // switch on. Fields hidden is read and observed under field id 3 only when at least one of
    // them was set in this pass, because only then can it affect a row or the next button.
    if ((dirtyFlags & 0x88808000000000L) != 0L) {
      LiveData data;
      if (viewModel != null) {
        data = viewModel.getFieldsHidden();
      } else {
        data = null;
      }
      updateLiveDataRegistration(3, data);
      // Inverted, so a null or false fields-hidden value means the fields are shown.
      fieldsShown = !ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
    } else {
      fieldsShown = false;
    }
    // A row is visible only when its item is switched on and the fields are shown. For example,
    // tel switch true with fields hidden true gives phoneRowBox false, so mboundView27 is GONE.
    long contactRowDirty = dirtyFlags & 0xe08L;
    int emailRowVisibility;
    int phoneRowVisibility;
    int realNameRowVisibility;
    if (contactRowDirty != 0L) {
      // When the switch is off, fieldsShown is not consulted and the row is hidden.
      Boolean phoneRowBox = telSwitch ? fieldsShown : false;
      Boolean realNameRowBox = realNameSwitch ? fieldsShown : false;
      Boolean emailRowBox = emailSwitch ? fieldsShown : false;
      boolean phoneRowShown = ViewDataBinding.safeUnbox(phoneRowBox);
      boolean realNameRowShown = ViewDataBinding.safeUnbox(realNameRowBox);
      boolean emailRowShown = ViewDataBinding.safeUnbox(emailRowBox);
      if (contactRowDirty != 0L) {
        dirtyFlags |= phoneRowShown ? 137438953472L : 68719476736L;
      }
      if ((dirtyFlags & 0xe08L) != 0L) {
        dirtyFlags |= emailRowShown ? 32768L : 16384L;
      }
      if (phoneRowShown) {
        phoneRowVisibility = 0;
      } else {
        phoneRowVisibility = 8;
      }
      realNameRowVisibility = realNameRowShown ? 0 : 8;
      emailRowVisibility = emailRowShown ? 0 : 8;
    } else {
      realNameRowVisibility = 0;
      phoneRowVisibility = 0;
      emailRowVisibility = 0;
    }
    // Enabled only when the lock event is not "Y" and fields are shown. For example, event content
    // "Y" falls back to lockedFallback, which is false, so btnNext is disabled whatever the
    // fields-hidden value is.
    long lockFlags = dirtyFlags & 0xc48L;
    boolean nextEnabled;
    if (lockFlags != 0L) {
      nextEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(unlockedFlag != 0 ? fieldsShown : lockedFallback));
    } else {
      nextEnabled = false;
    }
    // Wiring happens only after invalidateAll, because setViewModel sets 0x400 and never 0x800.
    // The listeners read mViewModel when they fire, so they need no rebinding after a view model
    // swap.
    if ((dirtyFlags & 0x800L) != 0L) {
      btnRegister.setOnClickListener(mCallback4);
      // Only the after-change slot gets a listener. The three nulls leave the other TextWatcher
      // callbacks unset.
      TextViewBindingAdapter.setTextWatcher(etUsername, null, null, null, usernameListener);
      TextViewBindingAdapter.setTextWatcher(etAccount, null, null, null, accountListener);
      TextViewBindingAdapter.setTextWatcher(etNickname, null, null, null, nicknameListener);
      tvSendCode.setOnClickListener(mCallback1);
      TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordListener);
      TextViewBindingAdapter.setTextWatcher(etConfirmPassword, null, null, null, confirmPasswordListener);
      TextViewBindingAdapter.setTextWatcher(etRealName, null, null, null, realNameListener);
      TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, phoneListener);
      TextViewBindingAdapter.setTextWatcher(etEmail, null, null, null, emailListener);
      TextViewBindingAdapter.setTextWatcher(etWechat, null, null, null, wechatListener);
      TextViewBindingAdapter.setTextWatcher(etQq, null, null, null, qqListener);
      TextViewBindingAdapter.setTextWatcher(etEnglishName, null, null, null, englishNameListener);
      TextViewBindingAdapter.setTextWatcher(etIdCode, null, null, null, idCodeListener);
      TextViewBindingAdapter.setTextWatcher(etIntroduction, null, null, null, introductionListener);
      TextViewBindingAdapter.setTextWatcher(etBirthday, null, null, null, birthdayListener);
      TextViewBindingAdapter.setTextWatcher(tvPwdHint, null, null, null, multiPasswordListener);
      ivSecureCode.setOnClickListener(mCallback2);
      btnRefreshCode.setOnClickListener(mCallback3);
      TextViewBindingAdapter.setTextWatcher(etSecureCode, null, null, null, secureCodeListener);
    }
    // Applies each form item to its field: the star as the start drawable, then bindFormItem with
    // the item and view model. After that it sets the row visibilities worked out above.
    if ((dirtyFlags & 0xe00L) != 0L) {
      ivConfirmStatus.setVisibility(emailConfirmVisibility);
      TextViewBindingAdapter.setDrawableStart(etNickname, countryStar);
      BindingAdaptersKt.bindFormItem(etNickname, country, viewModel);
      TextViewBindingAdapter.setDrawableStart(etPassword, emailStar);
      BindingAdaptersKt.bindFormItem(etPassword, email, viewModel);
      TextViewBindingAdapter.setDrawableStart(etConfirmPassword, englishNameStar);
      BindingAdaptersKt.bindFormItem(etConfirmPassword, englishName, viewModel);
      BindingAdaptersKt.bindFormItem(etRealName, idCode, viewModel);
      TextViewBindingAdapter.setDrawableStart(etPhone, introductionStar);
      BindingAdaptersKt.bindFormItem(etPhone, intr, viewModel);
      TextViewBindingAdapter.setDrawableStart(etEmail, nicknameStar);
      BindingAdaptersKt.bindFormItem(etEmail, nickname, viewModel);
      TextViewBindingAdapter.setDrawableStart(etQq, phoneStar);
      BindingAdaptersKt.bindFormItem(etQq, tel, viewModel);
      TextViewBindingAdapter.setDrawableStart(etEnglishName, qqStar);
      BindingAdaptersKt.bindFormItem(etEnglishName, qqNum, viewModel);
      TextViewBindingAdapter.setDrawableStart(etIdCode, realNameStar);
      BindingAdaptersKt.bindFormItem(etIdCode, realName, viewModel);
      TextViewBindingAdapter.setDrawableStart(etIntroduction, rmNumStar);
      BindingAdaptersKt.bindFormItem(etIntroduction, rmNum, viewModel);
      TextViewBindingAdapter.setDrawableStart(etBirthday, wechatStar);
      BindingAdaptersKt.bindFormItem(etBirthday, wechat, viewModel);
      TextViewBindingAdapter.setDrawableStart(tvPwdHint, multiPwdStar);
      BindingAdaptersKt.bindFormItem(tvPwdHint, multiPwd, viewModel);
      // The four layouts set next take required-based or switch-based values as computed above.
      // The three rmNum-driven layouts share one value.
      layoutIdCode.setVisibility(idCodeRequiredVisibility);
      layoutBirthday.setVisibility(birthdayVisibility);
      layoutCountry.setVisibility(countryVisibility);
      layoutEnglishName.setVisibility(englishNameVisibility);
      layoutIntroduction.setVisibility(introductionVisibility);
      layoutQq.setVisibility(qqVisibility);
      layoutWechat.setVisibility(wechatVisibility);
      layoutCheckPassword.setVisibility(multiPwdVisibility);
      mboundView24.setVisibility(idCodeVisibility);
      mboundView6.setVisibility(nicknameVisibility);
      TextViewBindingAdapter.setDrawableStart(etSecureCode, birthdayStar);
      BindingAdaptersKt.bindFormItem(etSecureCode, birthday, viewModel);
      layoutEmailConfirm.setVisibility(emailConfirmVisibility);
      layoutTelephone.setVisibility(phoneRequiredVisibility);
      layoutUserName.setVisibility(realNameRequiredVisibility);
      layoutPassword.setVisibility(rmNumVisibility);
      layoutAgeHint.setVisibility(rmNumVisibility);
      layoutIdHint.setVisibility(rmNumVisibility);
    }
    // The included layout's root is toggled as a whole.
    if ((0xd00L & dirtyFlags) != 0L) {
      includedCgpayInfo.getRoot().setVisibility(cgpayVisibility);
    }
    // Passes the view model into the include and pushes the current text properties into the
    // fields. This runs only on a new view model or a full invalidation, not on edits, so typing
    // does not loop back through setText.
    if ((dirtyFlags & 0xc00L) != 0L) {
      includedCgpayInfo.setViewModel(viewModel);
      TextViewBindingAdapter.setText(etUsername, accountText);
      TextViewBindingAdapter.setText(etAccount, confirmPasswordText);
      TextViewBindingAdapter.setText(etNickname, countryText);
      TextViewBindingAdapter.setText(etPassword, emailText);
      TextViewBindingAdapter.setText(etConfirmPassword, englishNameText);
      TextViewBindingAdapter.setText(etRealName, idCodeText);
      TextViewBindingAdapter.setText(etPhone, introductionText);
      TextViewBindingAdapter.setText(etEmail, nicknameText);
      TextViewBindingAdapter.setText(etWechat, passwordText);
      TextViewBindingAdapter.setText(etQq, phoneText);
      TextViewBindingAdapter.setText(etEnglishName, qqText);
      TextViewBindingAdapter.setText(etIdCode, realNameText);
      TextViewBindingAdapter.setText(etIntroduction, rmNumText);
      TextViewBindingAdapter.setText(etBirthday, wechatText);
      TextViewBindingAdapter.setText(tvPwdHint, multiPwdText);
      TextViewBindingAdapter.setText(etSecureCode, birthdayText);
    }
    if ((dirtyFlags & 0xc04L) != 0L) {
      tvSendCode.setHint(sendCodeHint);
    }
    // Hands the captcha string to base64Str for ivSecureCode. A null view model or null value
    // passes null.
    if ((dirtyFlags & 0xc02L) != 0L) {
      BindingAdaptersKt.base64Str(ivSecureCode, secureCodeImage);
    }
    if ((0xc80L & dirtyFlags) != 0L) {
      layoutWaiting.setVisibility(waitingVisibility);
      layoutEmail.setVisibility(notWaitingVisibility);
    }
    // All four views share one visibility: visible while loading, GONE otherwise.
    if ((0xc10L & dirtyFlags) != 0L) {
      layoutCaptchaLoading.setVisibility(loadingVisibility);
      layoutSecureCodeLoading.setVisibility(loadingVisibility);
      tvSecureCodeHint.setVisibility(loadingVisibility);
      layoutSecureCodeAction.setVisibility(loadingVisibility);
    }
    // Writes the three contact rows computed from the switches and fields hidden.
    if ((dirtyFlags & 0xe08L) != 0L) {
      mboundView15.setVisibility(realNameRowVisibility);
      mboundView27.setVisibility(phoneRowVisibility);
      mboundView36.setVisibility(emailRowVisibility);
    }
    if (lockFlags != 0L) {
      btnNext.setEnabled(nextEnabled);
    }
    // Hidden while the status text is null or empty.
    if ((dirtyFlags & 0xc20L) != 0L) {
      layoutSecureCodeStatus.setVisibility(statusVisibility);
    }
    // Runs last and on every pass, so the include's own pending changes are applied even when only
    // bit 0 was dirty.
    ViewDataBinding.executeBindingsOn(includedCgpayInfo);
  }
  
  /**
   * Reports work when either mask word is non-zero or the include has pending changes of its own.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L || this.mDirtyFlags_1 != 0L)
        return true; 
    } 
    // Checked outside the lock, because the include guards its own state.
    if (this.includedCgpayInfo.hasPendingBindings())
      return true; 
    return false;
  }
  
  /**
   * Replaces the mask with just 0x800, which every group mask contains, so the next pass refreshes
   * all views and wires the listeners. It also invalidates the include and asks for a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2048L;
      this.mDirtyFlags_1 = 0L;
    } 
    this.includedCgpayInfo.invalidateAll();
    requestRebind();
  }
  
  /**
   * Routes a LiveData change by local field id to the handler that sets the matching dirty bit. A
   * true result makes the runtime schedule a rebind. Unknown ids return false.
   */
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    switch (paramInt1) {
      default:
        return false;
      case 9:
        return onFormInfoChanged((LiveData<RegisterInitResponse.FormInfo>)paramObject, paramInt2);
      case 8:
        return onToggleChanged((LiveData<Boolean>)paramObject, paramInt2);
      case 7:
        return onLiveBoolChanged((LiveData<Boolean>)paramObject, paramInt2);
      case 6:
        return onResultStringChanged((LiveData<Event<String>>)paramObject, paramInt2);
      case 5:
        return onLiveStringChanged((LiveData<String>)paramObject, paramInt2);
      case 4:
        return onVisibleFlagChanged((LiveData<Boolean>)paramObject, paramInt2);
      case 3:
        return onMutableBoolChanged((MutableLiveData<Boolean>)paramObject, paramInt2);
      case 2:
        return onMutableStringChanged((MutableLiveData<String>)paramObject, paramInt2);
      case 1:
        return onStringChanged((LiveData<String>)paramObject, paramInt2);
      case 0:
        break;
    } 
    // Field id 0 falls through the break to the include handler.
    return onIncludeChanged((RegisterCgpayBindingInfoBinding)paramObject, paramInt2);
  }
  
  /**
   * The id comes from the ViewClickListener that fired. Ids 1 to 4 map to send code, secure code
   * image, refresh code and register. A null view model or any other id does nothing.
   */
  @Override
  public final void onClick(int paramInt, View paramView) {
    int hasViewModel = 0;
    if (paramInt != 1) {
      if (paramInt != 2) {
        if (paramInt != 3) {
          if (paramInt == 4) {
            RegisterViewModel registerViewModel1 = this.mViewModel;
            if (registerViewModel1 != null)
              hasViewModel = 1; 
            if (hasViewModel != 0)
              registerViewModel1.onRegisterClick(); 
          } 
        } else {
          RegisterViewModel registerViewModel1 = this.mViewModel;
          if (registerViewModel1 != null)
            hasViewModel = 1; 
          if (hasViewModel != 0)
            registerViewModel1.onRefreshCodeClick(); 
        } 
      } else {
        RegisterViewModel registerViewModel1 = this.mViewModel;
        if (registerViewModel1 != null)
          hasViewModel = 1; 
        if (hasViewModel != 0)
          registerViewModel1.onSecureCodeClick(); 
      } 
    } else {
      RegisterViewModel registerViewModel1 = this.mViewModel;
      if (registerViewModel1 != null)
        hasViewModel = 1; 
      if (hasViewModel != 0)
        registerViewModel1.onSendCodeClick(); 
    } 
  }
  
  /**
   * Forwards the owner to the include as well, so its LiveData observers follow the same
   * lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner) {
    super.setLifecycleOwner(paramLifecycleOwner);
    this.includedCgpayInfo.setLifecycleOwner(paramLifecycleOwner);
  }
  
  /**
   * 85 is the variable id for the view model. Any other id is rejected with false.
   */
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    if (85 == paramInt) {
      setViewModel((RegisterViewModel)paramObject);
      return true;
    } 
    return false;
  }
  
  /**
   * Sets 0x400, so the next pass re-reads every property and re-registers all LiveData against the
   * new view model.
   */
  public void setViewModel(@Nullable RegisterViewModel paramRegisterViewModel) {
    this.mViewModel = paramRegisterViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x400L;
    } 
    // Notifies observers of property 85, then requests a rebind so the views catch up.
    notifyPropertyChanged(85);
    super.requestRebind();
  }
}
