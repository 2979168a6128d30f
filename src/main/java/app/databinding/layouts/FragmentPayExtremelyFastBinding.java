/*
 * Finds each view of the fast-deposit pages in the constructor. Once a PayExtremelyFastViewModel
 * is given under variable 76, it copies what the user types into six fields to that model. The
 * flow is one-way: after every edit, each EditText's FieldWatcher hands the full text to a lambda,
 * which goes through withViewModel to the setter on whatever model is stored at that moment. The
 * watchers are added only on the first call for id 76, guarded by mFieldWatchersAdded. Nothing
 * writes model values back into the views, since executeBindings is empty.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayExtremelyFastViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_extremely_fast: inside clAll, the progress bar and the scrolling
 * page that holds the deposit form (clPayFast: currency, limits, bank, amount, name, way, ATM
 * area, account), the confirm panel (clConfirmPayFastInfo, with the give-up panel clAbandon)
 * and the how-to-use panel (clHowUse). Variable 76 is the PayExtremelyFastViewModel.
 */
public class FragmentPayExtremelyFastBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvBankUsername;

  @NonNull
  public final View vDim;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView svPayFastDeposit;

  @NonNull
  public final ConstraintLayout clPayFast;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvRateMax;

  @NonNull
  public final TextView tvDailyMax;

  @NonNull
  public final TextView tvUpText;

  @NonNull
  public final TextView tvOverText;

  @NonNull
  public final TextView tvAuditComplex;

  @NonNull
  public final TextView tvHowuse;

  @NonNull
  public final Spinner spBankList;

  @NonNull
  public final ImageView ivBankDone;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ImageView ivMoneyDone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivUserNameDone;

  @NonNull
  public final Spinner spDepositWayList;

  @NonNull
  public final ImageView ivWayDone;

  @NonNull
  public final LinearLayout llProvince;

  @NonNull
  public final EditText etProvince;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final Spinner spCountryList;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etDepositAccount;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clConfirmPayFastInfo;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvWayName;

  @NonNull
  public final LinearLayout llATMType;

  @NonNull
  public final TextView tvATMType;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final ConstraintLayout clAbandon;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnAbandon;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clHowUse;

  @NonNull
  public final View ivCloseHowUse;

  @NonNull
  public final ExpandableListView elvHowUse;

  @Nullable
  public PayExtremelyFastViewModel mPayFastViewModel;

  /**
   * Set on the first setVariable(76, ...) and never cleared, so repeated calls, such as swapping
   * or re-setting the view model, do not stack duplicate watchers that would call each setter
   * several times per edit.
   */
  private boolean mFieldWatchersAdded;

  public FragmentPayExtremelyFastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are registered, hence onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.svPayFastDeposit = root.findViewById(R.id.svPayFastDeposit);
    this.clPayFast = root.findViewById(R.id.clPayFast);
    this.tvCurrency = root.findViewById(R.id.tvCurrency);
    this.tvRateMax = root.findViewById(R.id.tvRateMax);
    this.tvDailyMax = root.findViewById(R.id.tvDailyMax);
    this.tvUpText = root.findViewById(R.id.tvUpText);
    this.tvOverText = root.findViewById(R.id.tvOverText);
    this.tvAuditComplex = root.findViewById(R.id.tvAuditComplex);
    this.tvHowuse = root.findViewById(R.id.tvHowuse);
    this.spBankList = root.findViewById(R.id.spBankList);
    this.ivBankDone = root.findViewById(R.id.ivBankDone);
    this.etMoney = root.findViewById(R.id.etMoney);
    this.ivMoneyDone = root.findViewById(R.id.ivMoneyDone);
    this.etUserName = root.findViewById(R.id.etUserName);
    this.ivUserNameDone = root.findViewById(R.id.ivUserNameDone);
    this.spDepositWayList = root.findViewById(R.id.spDepositWayList);
    this.ivWayDone = root.findViewById(R.id.ivWayDone);
    this.llProvince = root.findViewById(R.id.llProvince);
    this.etProvince = root.findViewById(R.id.etProvince);
    this.llCountry = root.findViewById(R.id.llCountry);
    this.spCountryList = root.findViewById(R.id.spCountryList);
    this.etCountry = root.findViewById(R.id.etCountry);
    this.llLocation = root.findViewById(R.id.llLocation);
    this.etLocation = root.findViewById(R.id.etLocation);
    this.etDepositAccount = root.findViewById(R.id.etDepositAccount);
    this.btnReset = root.findViewById(R.id.btnReset);
    this.btnNext = root.findViewById(R.id.btnNext);
    this.clConfirmPayFastInfo = root.findViewById(R.id.clConfirmPayFastInfo);
    this.tvBankName = root.findViewById(R.id.tvBankName);
    this.tvWayName = root.findViewById(R.id.tvWayName);
    this.llATMType = root.findViewById(R.id.llATMType);
    this.tvATMType = root.findViewById(R.id.tvATMType);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvMoney = root.findViewById(R.id.tvMoney);
    this.tvBankUsername = root.findViewById(R.id.tvBankUsername);
    this.vDim = root.findViewById(R.id.vDim);
    this.clAbandon = root.findViewById(R.id.clAbandon);
    this.btnClear = root.findViewById(R.id.btnClear);
    this.btnBack = root.findViewById(R.id.btnBack);
    this.btnCancel = root.findViewById(R.id.btnCancel);
    this.btnAbandon = root.findViewById(R.id.btnAbandon);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    this.clHowUse = root.findViewById(R.id.clHowUse);
    this.ivCloseHowUse = root.findViewById(R.id.ivCloseHowUse);
    this.elvHowUse = root.findViewById(R.id.elvHowUse);
    // Lets the data binding library retrieve this binding from the root view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind that does nothing visible, as executeBindings is empty; it does not
    // resend field text to the model.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since with no executeBindings work there is never pending state.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 76) {
      // The cast throws ClassCastException for an object of another type; null is stored and turns
      // later edits into no-ops.
      this.mPayFastViewModel = (PayExtremelyFastViewModel) variable;
      // Two-way fields: what is typed into the form goes into the view model's deposit data.
      if (!mFieldWatchersAdded) {
        // The flag is raised before the listeners are added, even when the incoming model is null;
        // the watchers read the field at edit time, so a model set later still receives edits.
        mFieldWatchersAdded = true;
        // Typing "250" into etMoney calls setAmount with "2", then "25", then "250"; text put in
        // by setText also fires the watcher and reaches the model.
        etMoney.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setAmount(text))));
        etUserName.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setUsername(text))));
        etProvince.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setProvince(text))));
        etCountry.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setCountry(text))));
        etLocation.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setLocation(text))));
        // The account field feeds setPayerCard; fields not listed here, such as spBankList,
        // spDepositWayList and spCountryList, are not linked to the model by this binding.
        etDepositAccount.addTextChangedListener(new FieldWatcher(text -> withViewModel(vm -> vm.setPayerCard(text))));
      }
      // Edits made before this first call are not forwarded, because no watcher existed yet.
      return true;
    }
    return false;
  }

  /**
   * Reads the field once into a local, so the null check and the call see the same reference even
   * if setVariable replaces the model in between.
   */
  private void withViewModel(java.util.function.Consumer<PayExtremelyFastViewModel> action) {
    final PayExtremelyFastViewModel vm = this.mPayFastViewModel;
    if (vm != null) {
      action.accept(vm);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because 0 observed fields were registered in the constructor.
    return false;
  }

  /**
   * Empty, so the view model's state reaches the views only through code outside this binding.
   */
  @Override
  protected void executeBindings() {
  }

  /** Hands each edit of a field to its setter. */
  private static final class FieldWatcher implements android.text.TextWatcher {
    /**
     * Receives the whole current text, not the changed span.
     */
    private final java.util.function.Consumer<String> setter;

    FieldWatcher(java.util.function.Consumer<String> setter) {
      this.setter = setter;
    }

    /**
     * Unused, because only the final text after an edit matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
      // Copies the Editable into a String, so the setter keeps a value that later edits of the
      // field do not change.
      setter.accept(s.toString());
    }
  }
}
