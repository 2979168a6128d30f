/*
 * Looks up each view of the company-deposit form once, in the constructor, and exposes it as a
 * public final field for the owning screen to read and fill; no data flows through the binding
 * itself. Its variable hooks are inert: setVariable accepts no id, no field is observed, and
 * executeBindings is empty, so a rebind asked for by invalidateAll changes nothing on screen.
 * Callers must therefore set text, listeners and images on the fields directly.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_company: the receiving bank details with their titles, the amount
 * field with the suggested amounts, and the depositor fields. The layout declares no
 * variables.
 */
public class FragmentPayCompanyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvYourBank;

  @NonNull
  public final TextView tvChooseInBank;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final TextView tvInBankTitle;

  @NonNull
  public final TextView tvInBankInfo;

  @NonNull
  public final TextView tvInBankInfoValue;

  @NonNull
  public final TextView tvInBankMan;

  @NonNull
  public final TextView tvInBankManValue;

  @NonNull
  public final TextView tvInBankNumber;

  @NonNull
  public final TextView tvInBankNumberValue;

  @NonNull
  public final TextView tvInBankPS;

  @NonNull
  public final TextView tvInBankPSValue;

  @NonNull
  public final TextView tvInBankValue;

  @NonNull
  public final TextView tvInBankAmountValue;

  @NonNull
  public final EditText etDepositAmount;

  @NonNull
  public final TextView tvAmount4;

  @NonNull
  public final TextView tvAmount5;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etCardNum;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etIDNum;

  @NonNull
  public final EditText etProvince;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etBranch;

  @NonNull
  public final EditText etATMCode;

  @NonNull
  public final EditText etTradeNum;

  @NonNull
  public final EditText etMemo;

  @NonNull
  public final ImageView ivCaptcha;

  public FragmentPayCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The third argument is the count of observed local fields; with 0 there is nothing for
    // onFieldChange to report.
    super(bindingComponent, root, 0);
    // Each lookup returns null if the inflated layout lacks that id, despite the @NonNull mark on
    // the field.
    this.tvPayMethod = root.findViewById(R.id.tvPayMethod);
    this.tvYourBank = root.findViewById(R.id.tvYourBank);
    this.tvChooseInBank = root.findViewById(R.id.tvChooseInBank);
    this.etTime = root.findViewById(R.id.etTime);
    this.tvBonus = root.findViewById(R.id.tvBonus);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    this.tvInBankTitle = root.findViewById(R.id.tvInBankTitle);
    this.tvInBankInfo = root.findViewById(R.id.tvInBankInfo);
    this.tvInBankInfoValue = root.findViewById(R.id.tvInBankInfoValue);
    this.tvInBankMan = root.findViewById(R.id.tvInBankMan);
    this.tvInBankManValue = root.findViewById(R.id.tvInBankManValue);
    this.tvInBankNumber = root.findViewById(R.id.tvInBankNumber);
    this.tvInBankNumberValue = root.findViewById(R.id.tvInBankNumberValue);
    this.tvInBankPS = root.findViewById(R.id.tvInBankPS);
    this.tvInBankPSValue = root.findViewById(R.id.tvInBankPSValue);
    this.tvInBankValue = root.findViewById(R.id.tvInBankValue);
    this.tvInBankAmountValue = root.findViewById(R.id.tvInBankAmountValue);
    this.etDepositAmount = root.findViewById(R.id.etDepositAmount);
    this.tvAmount4 = root.findViewById(R.id.tvAmount4);
    this.tvAmount5 = root.findViewById(R.id.tvAmount5);
    this.ivCaptcha = root.findViewById(R.id.ivCaptcha);
    this.etName = root.findViewById(R.id.etName);
    this.etCardNum = root.findViewById(R.id.etCardNum);
    this.etPhone = root.findViewById(R.id.etPhone);
    this.etIDNum = root.findViewById(R.id.etIDNum);
    this.etProvince = root.findViewById(R.id.etProvince);
    this.etCity = root.findViewById(R.id.etCity);
    this.etBranch = root.findViewById(R.id.etBranch);
    this.etATMCode = root.findViewById(R.id.etATMCode);
    this.etTradeNum = root.findViewById(R.id.etTradeNum);
    this.etMemo = root.findViewById(R.id.etMemo);
    // Tags the root with this binding so the data binding library can find it again from the view,
    // for example through DataBindingUtil.getBinding.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind; since executeBindings does nothing, the scheduled pass leaves the
    // views as they are.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, as there is no bound state that could be stale.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is refused with false, so setting a view model on this binding has no
    // effect.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field was registered for observation, so no change is ever reported.
    return false;
  }

  /**
   * Empty, because nothing in this layout is driven by expressions.
   */
  @Override
  protected void executeBindings() {
  }
}
