/*
 * Gives the deposit page direct references to the payment-channel views, each looked up once by id
 * from the root in the constructor. Nothing is bound from data: every text, visibility and
 * listener on these views is set by the page's own code. An invalidate only reaches the empty
 * executeBindings, so a rebind never overwrites what that code has set. setVariable turns down
 * every id, so nothing can be pushed into this binding through the generic API.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of layout_payment_channel, included in the bank deposit page: the channel grid, the channel's messages,
 * the amount field with its clear button, error and fast-amount buttons, the first-pay discount block, the CGPay
 * password way, the exchange-rate and crypto wallet-address block, the crypto order panel (QR code and address)
 * and the send button. The layout declares no variables.
 */
public class LayoutPaymentChannelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvServiceUnAvailable;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ImageButton btnInputClear;

  @NonNull
  public final TextView tvMoneyErr;

  /**
   * Only the grid itself is bound as a field, so code that needs the fast-amount buttons has to
   * reach them as this grid's children.
   */
  @NonNull
  public final GridLayout glFastMoney;

  @NonNull
  public final ConstraintLayout clDiscount;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvDiscountTxt;

  @NonNull
  public final TextView tvDiscountTxtWithAmount;

  /**
   * As a CheckedTextView, this keeps a checked state, read and set with isChecked and setChecked,
   * alongside its text.
   */
  @NonNull
  public final CheckedTextView tvClickToGetOffer;

  /**
   * Only rbCGPayPwd is bound as its own field, so any other option has to be reached through the
   * group, for example by its checked id.
   */
  @NonNull
  public final RadioGroup rgVerityWays;

  @NonNull
  public final RadioButton rbCGPayPwd;

  @NonNull
  public final EditText etCGPayPassword;

  @NonNull
  public final TextView tvCGPayAmount;

  @NonNull
  public final Button btnHowToUse;

  @NonNull
  public final ConstraintLayout clExchangeRate;

  @NonNull
  public final TextView tvTransferredValue;

  @NonNull
  public final TextView tvExchangeRateExpiredMsg;

  @NonNull
  public final Button btnConfirmExchangeRate;

  @NonNull
  public final EditText etCryptoWalletAddress;

  @NonNull
  public final TextView tvCryptoWalletAddressHint;

  @NonNull
  public final Button btnBindCryptoConfirm;

  @NonNull
  public final ConstraintLayout clCryptoWallet;

  @NonNull
  public final ImageView ivCryptoWalletQRCode;

  @NonNull
  public final TextView tvWalletAddress;

  @NonNull
  public final Button btnCopyWalletText;

  @NonNull
  public final Button btnDownloadQRCode;

  @NonNull
  public final Button btnSend;

  /**
   * findViewById searches the root and all its descendants and returns the first match, so each id
   * must be unique in the layout for its field to point at the intended view. The fields are
   * final, so these views are fixed for the binding's lifetime.
   */
  public LayoutPaymentChannelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clRoot = root.findViewById(R.id.clRoot);
    this.clRecyclerView = root.findViewById(R.id.clRecyclerView);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.tvServiceUnAvailable = root.findViewById(R.id.tvServiceUnAvailable);
    this.tvDescription = root.findViewById(R.id.tvDescription);
    this.etMoney = root.findViewById(R.id.etMoney);
    this.btnInputClear = root.findViewById(R.id.btnInputClear);
    this.tvMoneyErr = root.findViewById(R.id.tvMoneyErr);
    this.glFastMoney = root.findViewById(R.id.glFastMoney);
    this.clDiscount = root.findViewById(R.id.clDiscount);
    this.ivGift = root.findViewById(R.id.ivGift);
    this.tvDiscountTxt = root.findViewById(R.id.tvDiscountTxt);
    this.tvDiscountTxtWithAmount = root.findViewById(R.id.tvDiscountTxtWithAmount);
    this.tvClickToGetOffer = root.findViewById(R.id.tvClickToGetOffer);
    this.rgVerityWays = root.findViewById(R.id.rgVerityWays);
    this.rbCGPayPwd = root.findViewById(R.id.rbCGPayPwd);
    this.etCGPayPassword = root.findViewById(R.id.etCGPayPassword);
    this.tvCGPayAmount = root.findViewById(R.id.tvCGPayAmount);
    this.btnHowToUse = root.findViewById(R.id.btnHowToUse);
    this.clExchangeRate = root.findViewById(R.id.clExchangeRate);
    this.tvTransferredValue = root.findViewById(R.id.tvTransferredValue);
    this.tvExchangeRateExpiredMsg = root.findViewById(R.id.tvExchangeRateExpiredMsg);
    this.btnConfirmExchangeRate = root.findViewById(R.id.btnConfirmExchangeRate);
    this.etCryptoWalletAddress = root.findViewById(R.id.etCryptoWalletAddress);
    this.tvCryptoWalletAddressHint = root.findViewById(R.id.tvCryptoWalletAddressHint);
    this.btnBindCryptoConfirm = root.findViewById(R.id.btnBindCryptoConfirm);
    this.clCryptoWallet = root.findViewById(R.id.clCryptoWallet);
    this.ivCryptoWalletQRCode = root.findViewById(R.id.ivCryptoWalletQRCode);
    this.tvWalletAddress = root.findViewById(R.id.tvWalletAddress);
    this.btnCopyWalletText = root.findViewById(R.id.btnCopyWalletText);
    this.btnDownloadQRCode = root.findViewById(R.id.btnDownloadQRCode);
    this.btnSend = root.findViewById(R.id.btnSend);
    // Tagged after every lookup, so the root maps back to a binding whose fields are already
    // filled.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // requestRebind only schedules the empty executeBindings, so the state the page has set on
    // these views survives an invalidate.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false for every id means this layout's views can only be driven through the public
    // fields.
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
