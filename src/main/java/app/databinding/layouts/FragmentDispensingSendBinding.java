/*
 * Gives the withdrawal form typed access to its views, nested bindings and drawers, and binds one
 * value: the balance text. The view model's balanceText LiveData is watched through observable
 * slot 0. A change to it, or a new view model, sets a bit in a dirty mask and requests a rebind.
 * executeBindings then clears the mask, re-registers the LiveData and copies its value into
 * tvBalance. The code holding this object handles every other view, including switching between
 * the regular and crypto forms and opening the drawers.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.game6.in.r1.R;

import bbin.mobile.ui.fragment.withdrawal.DispensingDrawerView;
import bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel;

/**
 * Binding of fragment_dispensing_send: the withdrawal form. Member, currency, balance and balance transfer at the top; for bank,
 * CGPay and GouBau the account row (title, account, hint, add-wallet and download buttons), the payee name, the
 * digital currency picker, the withdrawal password, the amount with its clear button and message, the handling fee,
 * the CGPay fee and bonus, the note, the audit link and confirm; for crypto the included crypto form (cryptoMiddle).
 * Two account drawers (accountSelector, dispensingDrawer) slide over the form, and the included loading overlay
 * replaces the scroll content while loading.
 * Variable 22 is the DispensingSendViewModel; the balance (tvBalance) shows its balanceText.
 */
public class FragmentDispensingSendBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ScrollView slDispensingSend;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvCurrencyTxt;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final Button btnBalance;

  @NonNull
  public final Button btnInterest;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final ImageView imAccInfo;

  @NonNull
  public final ImageView ivCgWalletInfo;

  @NonNull
  public final LinearLayout llBankAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountMsg;

  @NonNull
  public final Button btnAddWallet;

  @NonNull
  public final Button btnGouBauDown;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final LinearLayout llRealName;

  @NonNull
  public final EditText etWithdrawalPerson;

  @NonNull
  public final ImageView ivRealNameInfo;

  @NonNull
  public final ImageView imWPInfo;

  @NonNull
  public final TextView tvWithdrawalPersonMsg;

  @NonNull
  public final LinearLayout layoutCurrency;

  @NonNull
  public final TextView spinnerCurrency;

  @NonNull
  public final Button btnConfirmExchangeRate;

  @NonNull
  public final EditText etWdPwd;

  @NonNull
  public final TextView tvWdPwdMsg;

  @NonNull
  public final EditText etWdAmount;

  @NonNull
  public final ImageView btnInputClear;

  @NonNull
  public final TextView tvAmountMsg;

  @NonNull
  public final TextView tvHandlingFee;

  @NonNull
  public final ImageView ivHandlingFeeInfo;

  @NonNull
  public final LinearLayout llCGFee;

  @NonNull
  public final TextView tvCGFee;

  @NonNull
  public final TextView tvCGBonus;

  @NonNull
  public final ImageView imCGInfo;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvDetailCheckMsg;

  @NonNull
  public final Button btnConfirm;

  /**
   * Nested binding for the included crypto form; its views are reached through this field.
   */
  @NonNull
  public final ItemCryptoWithdrawMiddleBinding cryptoMiddle;

  @NonNull
  public final LayoutLoadingOverlayBinding progressBar;

  /**
   * Both drawers are views of the same class, told apart only by their ids.
   */
  @NonNull
  public final DispensingDrawerView accountSelector;

  @NonNull
  public final DispensingDrawerView dispensingDrawer;

  @Bindable
  @Nullable
  public DispensingSendViewModel mViewModel;

  /**
   * 0x1: balanceText changed, 0x2: view model set, 0x4: everything.
   */
  private long mDirtyFlags = 0x4L;

  public FragmentDispensingSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One observable slot, index 0, which executeBindings points at the balanceText LiveData.
    super(bindingComponent, root, 1);
    this.clAll = (ConstraintLayout) root;
    this.slDispensingSend = root.findViewById(R.id.slDispensingSend);
    this.tvMember = root.findViewById(R.id.tvMember);
    this.tvCurrencyTxt = root.findViewById(R.id.tvCurrencyTxt);
    this.tvBalance = root.findViewById(R.id.tvBalance);
    this.tvCurrency = root.findViewById(R.id.tvCurrency);
    this.btnBalance = root.findViewById(R.id.btnBalance);
    this.btnInterest = root.findViewById(R.id.btnInterest);
    this.llMiddle = root.findViewById(R.id.llMiddle);
    this.tvAccountTitle = root.findViewById(R.id.tvAccountTitle);
    this.imAccInfo = root.findViewById(R.id.imAccInfo);
    this.ivCgWalletInfo = root.findViewById(R.id.ivCgWalletInfo);
    this.llBankAccount = root.findViewById(R.id.llBankAccount);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvAccountMsg = root.findViewById(R.id.tvAccountMsg);
    this.btnAddWallet = root.findViewById(R.id.btnAddWallet);
    this.btnGouBauDown = root.findViewById(R.id.btnGouBauDown);
    this.btnInfo = root.findViewById(R.id.btnInfo);
    this.llRealName = root.findViewById(R.id.llRealName);
    this.etWithdrawalPerson = root.findViewById(R.id.etWithdrawalPerson);
    this.ivRealNameInfo = root.findViewById(R.id.ivRealNameInfo);
    this.imWPInfo = root.findViewById(R.id.imWPInfo);
    this.tvWithdrawalPersonMsg = root.findViewById(R.id.tvWithdrawalPersonMsg);
    this.layoutCurrency = root.findViewById(R.id.layoutCurrency);
    this.spinnerCurrency = root.findViewById(R.id.spinnerCurrency);
    this.btnConfirmExchangeRate = root.findViewById(R.id.btnConfirmExchangeRate);
    this.etWdPwd = root.findViewById(R.id.etWdPwd);
    this.tvWdPwdMsg = root.findViewById(R.id.tvWdPwdMsg);
    this.etWdAmount = root.findViewById(R.id.etWdAmount);
    this.btnInputClear = root.findViewById(R.id.btnInputClear);
    this.tvAmountMsg = root.findViewById(R.id.tvAmountMsg);
    this.tvHandlingFee = root.findViewById(R.id.tvHandlingFee);
    this.ivHandlingFeeInfo = root.findViewById(R.id.ivHandlingFeeInfo);
    this.llCGFee = root.findViewById(R.id.llCGFee);
    this.tvCGFee = root.findViewById(R.id.tvCGFee);
    this.tvCGBonus = root.findViewById(R.id.tvCGBonus);
    this.imCGInfo = root.findViewById(R.id.imCGInfo);
    this.tvNote = root.findViewById(R.id.tvNote);
    this.tvDetailCheckMsg = root.findViewById(R.id.tvDetailCheckMsg);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Built with the same binding component over the include's root, found by the include's id,
    // instead of through a static bind as the overlay is.
    this.cryptoMiddle = new ItemCryptoWithdrawMiddleBinding(bindingComponent, root.findViewById(R.id.cryptoMiddle));
    this.progressBar = LayoutLoadingOverlayBinding.bind(root.findViewById(R.id.progressBar));
    this.accountSelector = root.findViewById(R.id.accountSelector);
    this.dispensingDrawer = root.findViewById(R.id.dispensingDrawer);
    setRootTag(root);
  }

  public void setViewModel(@Nullable DispensingSendViewModel viewModel) {
    // Stored before the dirty bit is set, so the pass that the bit triggers reads the new model.
    this.mViewModel = viewModel;
    // The mask is shared with the binding pass and hasPendingBindings, so every read and write
    // takes this object's lock.
    synchronized (this) {
      // OR keeps any bit already pending, such as a balance change that has not been applied yet.
      mDirtyFlags |= 0x2L;
    }
    // Schedules executeBindings; repeated requests made before it runs lead to a single pass.
    requestRebind();
  }

  @Nullable
  public DispensingSendViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x4 alone marks everything dirty and any earlier bits add
      // nothing.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first pass, because the mask starts at 0x4, and again
      // after any change until the next pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (22 == variableId) {
      setViewModel((DispensingSendViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the balanceText LiveData. Returning true makes the framework request a rebind,
    // which copies the new text into tvBalance.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Any other slot is unknown to this binding and triggers nothing.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is cleared before values are read, so a change that lands during the pass sets a
    // bit again and gets its own pass instead of being lost.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass uses one model even if setViewModel runs
    // meanwhile.
    DispensingSendViewModel viewModel = mViewModel;
    // The mask is not consulted: every pass reads balanceText again, whichever bit caused it.
    LiveData<String> balanceText = viewModel == null ? null : viewModel.getBalanceText();
    // Points slot 0 at this LiveData and drops the one observed before, so a null model stops
    // balance updates. LiveData is only observed once a lifecycle owner is set on the binding.
    updateLiveDataRegistration(0, balanceText);
    // Shows the current value, or empty text when the model or its value is null. For example, a
    // value of "1,250.00" appears as is, and a later change arrives through onFieldChange and a
    // new pass.
    tvBalance.setText(balanceText == null ? null : balanceText.getValue());
  }
}
