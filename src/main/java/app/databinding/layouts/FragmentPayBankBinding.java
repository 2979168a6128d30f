/*
 * Finds the bank selector, progress bar, crypto notice and payment-channel area by id, and builds
 * a nested binding over the included payment-channel view so its fields are reachable here. When
 * the view model arrives under id 72, text watchers are added to the nested amount and
 * wallet-address fields, so every edit is copied into the model's inputs as a String. Data flows
 * only from view to model: no code here writes model values back into the fields, and nothing is
 * rebound, since executeBindings is empty.
 */
package app.databinding.layouts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.ui.fragment.deposit.view.BankExpandableView;
import bbin.mobile.viewmodel.deposit.PayBankViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_bank: the bank selector, the loading bar, the crypto notice and the
 * payment-channel area (clPaymentChannel) holding the included layout_payment_channel
 * (paymentChannelLayout). Variable 72 is the PayBankViewModel: the layout binds the amount field
 * and the crypto wallet-address field two-way to its inputAmount and inputCryptoWalletAddress.
 */
public class FragmentPayBankBinding extends ViewDataBinding {
  @NonNull
  public final BankExpandableView bankSelector;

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
    // The nested binding shares this binding's component and is built from the included root view.
    // Because it is created in the constructor, before setVariable can run, the watchers always
    // have fields to attach to.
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
      // Calling setVariable again adds another pair of watchers. Each one reads mPayBankViewModel
      // when it fires, so all of them write to the latest model.
      bindText(paymentChannelLayout.etMoney, 0);
      bindText(paymentChannelLayout.etCryptoWalletAddress, 1);
      return true;
    }
    return false;
  }

  /** What is typed into the field goes to the view model's input (0 the amount, 1 the wallet address). */
  private void bindText(EditText field, int input) {
    field.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read into a local so the null check and the write use the same reference; an edit made
        // before any model is set is ignored.
        PayBankViewModel viewModel = mPayBankViewModel;
        if (viewModel == null) return;
        // For example, typing "50" fires onTextChanged with "5" and then "50", leaving inputAmount
        // at "50". With input 1 the same text goes to the wallet address instead.
        if (input == 0) viewModel.getInputAmount().setValue(s.toString());
        else viewModel.getInputCryptoWalletAddress().setValue(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
