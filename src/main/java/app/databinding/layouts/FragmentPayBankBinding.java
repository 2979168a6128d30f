package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayBankViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_bank: the bank selector, the loading bar, the crypto notice and the
 * payment-channel area (clPaymentChannel) holding the included layout_payment_channel
 * (paymentChannelLayout). Variable 72 is the PayBankViewModel. The selector is typed View
 * here: its class, bbin.mobile.ui.fragment.deposit.view.BankExpandableView, is not in the tree
 * yet.
 */
public class FragmentPayBankBinding extends ViewDataBinding {
  @NonNull
  public final View bankSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout llCryptoNotice;

  @NonNull
  public final TextView tvNoticeMsg;

  @NonNull
  public final ConstraintLayout clPaymentChannel;

  @NonNull
  public final LayoutPaymentChannelBinding paymentChannelLayout;

  @Nullable
  public PayBankViewModel mPayBankViewModel;

  public FragmentPayBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.bankSelector = root.findViewById(R.id.bankSelector);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.llCryptoNotice = root.findViewById(R.id.llCryptoNotice);
    this.tvNoticeMsg = root.findViewById(R.id.tvNoticeMsg);
    this.clPaymentChannel = root.findViewById(R.id.clPaymentChannel);
    this.paymentChannelLayout = new LayoutPaymentChannelBinding(bindingComponent, root.findViewById(R.id.paymentChannelLayout));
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
    if (variableId == 72) {
      this.mPayBankViewModel = (PayBankViewModel) variable;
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
