/*
 * Resolves the twenty-three views of the withdrawal result dialog from its inflated root into
 * final fields, so the dialog code can write amounts without repeated lookups. Each amount has its
 * own currency TextView next to it, and five of the fields are ConstraintLayout containers rather
 * than single text views. The binding keeps nothing in sync because the layout has no variables,
 * so every change to these views is made by the code holding the binding.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of dialog_dispensing_result: the withdrawal result rows (amount, charge, deducted offer, bonus, cash,
 * crypto bonus and amount, digital amount), each with its currency label, the tip and the confirm button.
 * The layout declares no variables.
 */
public class DialogDispensingResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCashMem;

  @NonNull
  public final TextView tvCashMemCurrency;

  @NonNull
  public final TextView tvTotalCharge;

  @NonNull
  public final TextView tvTotalChargeCurrency;

  @NonNull
  public final TextView tvGovBack;

  @NonNull
  public final TextView tvGovBackCurrency;

  /**
   * Unlike the TextView fields this one is typed as a ConstraintLayout; if the layout gave this id
   * another view class, the constructor's assignment would throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llCGOffer;

  @NonNull
  public final TextView tvCGOfferTitle;

  @NonNull
  public final TextView tvCGOffer;

  @NonNull
  public final ConstraintLayout llCryptoOffer;

  @NonNull
  public final TextView tvCryptoOffer;

  @NonNull
  public final TextView tvCryptoOfferCurrency;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashCurrency;

  @NonNull
  public final ConstraintLayout llCryptoActual;

  @NonNull
  public final TextView tvCryptoActual;

  @NonNull
  public final TextView tvCryptoActualCurrency;

  @NonNull
  public final ConstraintLayout llDigitalActual;

  @NonNull
  public final TextView tvDigitalActual;

  @NonNull
  public final TextView tvDigitalActualCurrency;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final Button btnConfirm;

  public DialogDispensingResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passing 0 observable local fields means no listeners are put on data objects, in step with
    // onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // Each lookup runs once and the fields are final, so a view swapped into the tree later is not
    // picked up, and an id absent from the layout leaves null in a field marked NonNull.
    this.tvCashMem = root.findViewById(R.id.tvCashMem);
    this.tvCashMemCurrency = root.findViewById(R.id.tvCashMemCurrency);
    this.tvTotalCharge = root.findViewById(R.id.tvTotalCharge);
    this.tvTotalChargeCurrency = root.findViewById(R.id.tvTotalChargeCurrency);
    this.tvGovBack = root.findViewById(R.id.tvGovBack);
    this.tvGovBackCurrency = root.findViewById(R.id.tvGovBackCurrency);
    this.llCGOffer = root.findViewById(R.id.llCGOffer);
    this.tvCGOfferTitle = root.findViewById(R.id.tvCGOfferTitle);
    this.tvCGOffer = root.findViewById(R.id.tvCGOffer);
    this.llCryptoOffer = root.findViewById(R.id.llCryptoOffer);
    this.tvCryptoOffer = root.findViewById(R.id.tvCryptoOffer);
    this.tvCryptoOfferCurrency = root.findViewById(R.id.tvCryptoOfferCurrency);
    this.tvCash = root.findViewById(R.id.tvCash);
    this.tvCashCurrency = root.findViewById(R.id.tvCashCurrency);
    this.llCryptoActual = root.findViewById(R.id.llCryptoActual);
    this.tvCryptoActual = root.findViewById(R.id.tvCryptoActual);
    this.tvCryptoActualCurrency = root.findViewById(R.id.tvCryptoActualCurrency);
    this.llDigitalActual = root.findViewById(R.id.llDigitalActual);
    this.tvDigitalActual = root.findViewById(R.id.tvDigitalActual);
    this.tvDigitalActualCurrency = root.findViewById(R.id.tvDigitalActualCurrency);
    this.clTip = root.findViewById(R.id.clTip);
    this.tvTip = root.findViewById(R.id.tvTip);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Tagging the root after all lookups lets DataBindingUtil.getBinding(root) return this binding
    // instead of building a new one.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // requestRebind schedules executeBindings, which has no body here, so invalidating changes no
    // view.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false because no variable or expression exists that could become dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, telling a generic caller that the layout declares no variable
    // with that id.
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
