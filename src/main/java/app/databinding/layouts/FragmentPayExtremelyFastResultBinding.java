/*
 * Gives the result screen of the fast deposit direct handles on its views, each found once in the
 * constructor. It also stores the PayExtremelyFastResultViewModel passed under variable 75.
 * Nothing is bound by expression: executeBindings is empty and no field is observed. Any text
 * shown, including tvTimeCount, and any click on the copy views or btn2Bank therefore has to be
 * handled by code that reads these fields.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayExtremelyFastResultViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_extremely_fast_result: inside clAll, the result panel
 * (clPayFastResult: order, reply message, recipient, bank, amounts, account, way, ATM area,
 * offer, the copy buttons, the countdown and the go-to-bank button) and the how-to-use panel
 * (clHowUse). Variable 75 is the PayExtremelyFastResultViewModel.
 */
public class FragmentPayExtremelyFastResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clPayFastResult;

  @NonNull
  public final TextView tvTimeCount;

  @NonNull
  public final TextView tvResultOrderNumber;

  @NonNull
  public final View orderCopy;

  @NonNull
  public final TextView tvResultMessage;

  @NonNull
  public final View msgCopy;

  @NonNull
  public final TextView tvResultRecipient;

  @NonNull
  public final View recipientCopy;

  @NonNull
  public final TextView tvResultBankName;

  @NonNull
  public final View bankCopy;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvBankUsername;

  @NonNull
  public final TextView tvDepositAcc;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvWayName;

  @NonNull
  public final LinearLayout llATMType;

  @NonNull
  public final TextView tvATMType;

  @NonNull
  public final LinearLayout llSdAbandon;

  @NonNull
  public final TextView tvAbandon;

  @NonNull
  public final TextView tvHowuse;

  @NonNull
  public final Button btn2Bank;

  @NonNull
  public final ConstraintLayout clHowUse;

  @NonNull
  public final View howUseBack;

  @NonNull
  public final ExpandableListView elNote;

  @Nullable
  public PayExtremelyFastResultViewModel mPayFastResultViewModel;

  public FragmentPayExtremelyFastResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With 0 observed local fields, no model property can trigger onFieldChange.
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
    this.clPayFastResult = root.findViewById(R.id.clPayFastResult);
    this.tvTimeCount = root.findViewById(R.id.tvTimeCount);
    this.tvResultOrderNumber = root.findViewById(R.id.tvResultOrderNumber);
    // The copy controls, and howUseBack, are typed plain View, so only View methods such as
    // setOnClickListener are available without a cast.
    this.orderCopy = root.findViewById(R.id.orderCopy);
    this.tvResultMessage = root.findViewById(R.id.tvResultMessage);
    this.msgCopy = root.findViewById(R.id.msgCopy);
    this.tvResultRecipient = root.findViewById(R.id.tvResultRecipient);
    this.recipientCopy = root.findViewById(R.id.recipientCopy);
    this.tvResultBankName = root.findViewById(R.id.tvResultBankName);
    this.bankCopy = root.findViewById(R.id.bankCopy);
    // tvMoney, tvBankUsername, tvBankName and tvWayName share their ids with views of the deposit
    // form binding; each binding looks them up only inside its own root.
    this.tvMoney = root.findViewById(R.id.tvMoney);
    this.tvBankUsername = root.findViewById(R.id.tvBankUsername);
    this.tvDepositAcc = root.findViewById(R.id.tvDepositAcc);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvCurrency = root.findViewById(R.id.tvCurrency);
    this.tvBankName = root.findViewById(R.id.tvBankName);
    this.tvWayName = root.findViewById(R.id.tvWayName);
    this.llATMType = root.findViewById(R.id.llATMType);
    this.tvATMType = root.findViewById(R.id.tvATMType);
    this.llSdAbandon = root.findViewById(R.id.llSdAbandon);
    this.tvAbandon = root.findViewById(R.id.tvAbandon);
    this.tvHowuse = root.findViewById(R.id.tvHowuse);
    this.btn2Bank = root.findViewById(R.id.btn2Bank);
    this.clHowUse = root.findViewById(R.id.clHowUse);
    this.howUseBack = root.findViewById(R.id.howUseBack);
    this.elNote = root.findViewById(R.id.elNote);
    // Registers this binding on the root view's tag so the library can map the view back to it.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind whose executeBindings pass writes nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since no bound value can go stale.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 75 is accepted. The model is stored but never read by this binding, and a
    // non-matching type throws ClassCastException at the cast.
    if (variableId == 75) {
      this.mPayFastResultViewModel = (PayExtremelyFastResultViewModel) variable;
      return true;
    }
    // False tells the caller this layout declares no variable with that id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
