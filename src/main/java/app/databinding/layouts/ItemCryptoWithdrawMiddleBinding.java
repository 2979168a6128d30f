/*
 * Gives the crypto withdrawal form its typed view references, all resolved once in the constructor
 * under one root. The root serves as clCryptoWithdraw, and every other field is a child found by
 * id. Nothing here sets text, listeners or visibility: there are no variables, executeBindings is
 * empty and setVariable rejects every id. The hosting screen therefore reads the edit texts and
 * fills the message and fee text views itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_crypto_withdraw_middle, the crypto withdrawal form that fragment_dispensing_send includes as
 * cryptoMiddle: currency and wallet, address, amount with its fee lines, withdrawal password, the rate
 * confirmation and the confirm button. The include's id replaces the root's own, so the root is taken as it is.
 * The layout declares no variables.
 */
public class ItemCryptoWithdrawMiddleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCryptoWithdraw;

  @NonNull
  public final TextView tvCurrencyTxt;

  @NonNull
  public final TextView tvCryptoCurrency;

  @NonNull
  public final Button btnConfirmRate;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountMsg;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final Button btnCryptoAddWallet;

  @NonNull
  public final TextView tvAddressMsg;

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
  public final TextView tvBonus;

  @NonNull
  public final TextView tvRealFee;

  @NonNull
  public final EditText etWdPwd;

  @NonNull
  public final TextView tvWdPwdMsg;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvDetailCheckMsg;

  @NonNull
  public final Button btnConfirm;

  public ItemCryptoWithdrawMiddleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The cast requires the top view of the included layout to be a ConstraintLayout. Any other
    // type throws ClassCastException when the binding is built.
    this.clCryptoWithdraw = (ConstraintLayout) root;
    // Each lookup searches only under this root, so an id that also occurs elsewhere in the
    // including screen resolves to this form's view. An id absent from the layout yields null
    // here.
    this.tvCurrencyTxt = root.findViewById(R.id.tvCurrencyTxt);
    this.tvCryptoCurrency = root.findViewById(R.id.tvCryptoCurrency);
    this.btnConfirmRate = root.findViewById(R.id.btnConfirmRate);
    this.btnInfo = root.findViewById(R.id.btnInfo);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvAccountMsg = root.findViewById(R.id.tvAccountMsg);
    this.etAddress = root.findViewById(R.id.etAddress);
    this.btnCryptoAddWallet = root.findViewById(R.id.btnCryptoAddWallet);
    this.tvAddressMsg = root.findViewById(R.id.tvAddressMsg);
    this.etWdAmount = root.findViewById(R.id.etWdAmount);
    this.btnInputClear = root.findViewById(R.id.btnInputClear);
    this.tvAmountMsg = root.findViewById(R.id.tvAmountMsg);
    this.tvHandlingFee = root.findViewById(R.id.tvHandlingFee);
    this.ivHandlingFeeInfo = root.findViewById(R.id.ivHandlingFeeInfo);
    this.tvBonus = root.findViewById(R.id.tvBonus);
    this.tvRealFee = root.findViewById(R.id.tvRealFee);
    this.etWdPwd = root.findViewById(R.id.etWdPwd);
    this.tvWdPwdMsg = root.findViewById(R.id.tvWdPwdMsg);
    this.tvNote = root.findViewById(R.id.tvNote);
    this.tvDetailCheckMsg = root.findViewById(R.id.tvDetailCheckMsg);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // setRootTag marks the root as belonging to this binding, which lets DataBindingUtil find the
    // binding again from the view.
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
    // Every id is rejected, so a layout variable set by generic code is ignored, and the method
    // reports this by returning false.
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
