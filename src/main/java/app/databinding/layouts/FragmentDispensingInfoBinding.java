/*
 * Gives the audit details page typed access to its details list and the total rows below it, and
 * holds its view model for the data-binding framework. Views are looked up once in the
 * constructor. Nothing is bound, so filling the list and the totals is left to the code holding
 * this object.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_dispensing_info: the audit details list, total valid bet, deducted bonus, admin fee, audit
 * charge, total deduction and time.
 * Variable 98 is the audit-details view model (its class DispensingInfoViewModel is missing here, so the nearest
 * supertype is used); the layout binds no expression to it.
 */
public class FragmentDispensingInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final TextView tvTotalBet;

  @NonNull
  public final RecyclerView rvDispensingInfo;

  @NonNull
  public final TextView tvGiveBackTitle;

  @NonNull
  public final TextView tvGiveBack;

  @NonNull
  public final TextView tvGovMoneyTitle;

  @NonNull
  public final TextView tvGovMoney;

  @NonNull
  public final TextView tvAuditCharge;

  @NonNull
  public final TextView tvTotalMinus;

  @NonNull
  public final TextView tvInfoTime;

  /**
   * Typed as the lifecycle ViewModel, so callers must cast it to reach the audit-details members.
   */
  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentDispensingInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, as no view reads an observable value.
    super(bindingComponent, root, 0);
    // The root is cast, so it must be a ConstraintLayout or construction throws
    // ClassCastException.
    this.clAll = (ConstraintLayout) root;
    this.tvTotalBet = root.findViewById(R.id.tvTotalBet);
    // This binding sets no adapter or layout manager on the list, and without both the
    // RecyclerView shows no rows.
    this.rvDispensingInfo = root.findViewById(R.id.rvDispensingInfo);
    this.tvGiveBackTitle = root.findViewById(R.id.tvGiveBackTitle);
    this.tvGiveBack = root.findViewById(R.id.tvGiveBack);
    this.tvGovMoneyTitle = root.findViewById(R.id.tvGovMoneyTitle);
    this.tvGovMoney = root.findViewById(R.id.tvGovMoney);
    this.tvAuditCharge = root.findViewById(R.id.tvAuditCharge);
    this.tvTotalMinus = root.findViewById(R.id.tvTotalMinus);
    this.tvInfoTime = root.findViewById(R.id.tvInfoTime);
    setRootTag(root);
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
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
    // A non-null value that is not a ViewModel throws ClassCastException here, and any other id
    // returns false.
    if (98 == variableId) {
      setViewModel((ViewModel) variable);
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
