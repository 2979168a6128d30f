/*
 * Gives the withdrawal audit page typed access to its summary rows, audit-status views, buttons
 * and loading overlay, and holds the DispensingViewModel for the data-binding framework. The
 * constructor looks each view up once, wraps the included overlay in its own binding and tags the
 * root. Nothing is observed or bound. The code holding this object fills the summary, shows or
 * hides the offer and audit rows, and toggles the overlay against the scroll view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.member.withdrawal.DispensingViewModel;

/**
 * Binding of fragment_dispensing: the withdrawal audit summary (member, currency, offer check, normal check,
 * totals, admin fee, audit charge, required bets with their status), the details link, the transfer and back buttons,
 * and the included loading overlay shown instead of the scroll content while loading.
 * Variable 23 is the DispensingViewModel; the layout binds no expression to it.
 */
public class FragmentDispensingBinding extends ViewDataBinding {
  /**
   * Same object as the root view; the constructor sets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ScrollView slDispensing;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCheckOffer;

  @NonNull
  public final ConstraintLayout clCutOfferInfo;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvNormalCheck;

  @NonNull
  public final TextView tvSumWithdrawal;

  @NonNull
  public final ConstraintLayout clAdCostSumInfo;

  @NonNull
  public final TextView tvGovSum;

  @NonNull
  public final ConstraintLayout clCheckNormalWithdrawalInfo;

  @NonNull
  public final TextView tvAuditCharge;

  @NonNull
  public final ConstraintLayout clAuditNeed;

  @NonNull
  public final TextView tvAuditNeedBetTxt;

  @NonNull
  public final TextView tvAuditStatus;

  @NonNull
  public final LinearLayout llAuditNeedBet;

  @NonNull
  public final TextView tvAuditNeedBet;

  @NonNull
  public final LinearLayout llAuditNeedNormality;

  @NonNull
  public final TextView tvAuditNeedNormality;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDetailCheckMsg;

  @NonNull
  public final Button btnTrans;

  @NonNull
  public final Button btnBack;

  /**
   * A binding of its own for the included overlay, so the overlay's views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final LayoutLoadingOverlayBinding progressBar;

  @Bindable
  @Nullable
  public DispensingViewModel mViewModel;

  public FragmentDispensingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, because no view reads an observable value.
    super(bindingComponent, root, 0);
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    this.clAll = (ConstraintLayout) root;
    this.slDispensing = root.findViewById(R.id.slDispensing);
    this.tvMember = root.findViewById(R.id.tvMember);
    this.tvCurrency = root.findViewById(R.id.tvCurrency);
    this.tvCheckOffer = root.findViewById(R.id.tvCheckOffer);
    this.clCutOfferInfo = root.findViewById(R.id.clCutOfferInfo);
    this.tvOffer = root.findViewById(R.id.tvOffer);
    this.tvNormalCheck = root.findViewById(R.id.tvNormalCheck);
    this.tvSumWithdrawal = root.findViewById(R.id.tvSumWithdrawal);
    this.clAdCostSumInfo = root.findViewById(R.id.clAdCostSumInfo);
    this.tvGovSum = root.findViewById(R.id.tvGovSum);
    this.clCheckNormalWithdrawalInfo = root.findViewById(R.id.clCheckNormalWithdrawalInfo);
    this.tvAuditCharge = root.findViewById(R.id.tvAuditCharge);
    this.clAuditNeed = root.findViewById(R.id.clAuditNeed);
    this.tvAuditNeedBetTxt = root.findViewById(R.id.tvAuditNeedBetTxt);
    this.tvAuditStatus = root.findViewById(R.id.tvAuditStatus);
    this.llAuditNeedBet = root.findViewById(R.id.llAuditNeedBet);
    this.tvAuditNeedBet = root.findViewById(R.id.tvAuditNeedBet);
    this.llAuditNeedNormality = root.findViewById(R.id.llAuditNeedNormality);
    this.tvAuditNeedNormality = root.findViewById(R.id.tvAuditNeedNormality);
    this.tvTime = root.findViewById(R.id.tvTime);
    this.tvDetailCheckMsg = root.findViewById(R.id.tvDetailCheckMsg);
    this.btnTrans = root.findViewById(R.id.btnTrans);
    this.btnBack = root.findViewById(R.id.btnBack);
    // An include's id is given to the included layout's root view, so this lookup finds the
    // overlay's root and bind wraps it.
    this.progressBar = LayoutLoadingOverlayBinding.bind(root.findViewById(R.id.progressBar));
    // Tagging the root lets the framework hand back this binding for the view later.
    setRootTag(root);
  }

  public void setViewModel(@Nullable DispensingViewModel viewModel) {
    // Stores the reference only. The layout reads nothing from it, so no rebind is scheduled.
    this.mViewModel = viewModel;
  }

  @Nullable
  public DispensingViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No dirty state is kept, so a pending-bindings pass finds nothing to run.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false. A non-null value that is not a DispensingViewModel fails the cast.
    if (23 == variableId) {
      setViewModel((DispensingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slot is ever registered, so this is never called with a real change. Returning false asks
    // for no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
