/*
 * Wraps an inflated item_dispensing_infos tree and hands out its 23 child views as public final
 * fields, each looked up once by id in the constructor. Callers fill the views themselves. No
 * variables are accepted, no observables are tracked and executeBindings writes nothing, so a
 * rebind leaves the views as they are. Instances come from inflate, which goes through
 * DataBindingUtil; DataBindingUtil picks the binding class from the layout id.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of item_dispensing_infos: one audit entry (order, period, deposit and bonus), the type tabs
 * (rbNormal, rbPreferential, rbBet) and their three panels: the normal audit, the preferential audits and the
 * bet list. The layout declares no variables.
 */
public class ItemDispensingInfosBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemInfoOrder;

  @NonNull
  public final TextView tvItemInfoStartTime;

  @NonNull
  public final TextView tvItemInfoEndTime;

  @NonNull
  public final TextView tvItemInfoDepositAmount;

  @NonNull
  public final TextView tvItemInfoSpAmount;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final TextView tvAudit;

  @NonNull
  public final TextView tvTolerance;

  @NonNull
  public final TextView tvNormalPass;

  @NonNull
  public final TextView tvNormalMoneyTitle;

  @NonNull
  public final TextView tvNormalMoney;

  @NonNull
  public final TextView tvNormalGovmoney;

  @NonNull
  public final LinearLayout llPreferential;

  @NonNull
  public final TextView tvPreferentialSportAudit;

  @NonNull
  public final ImageView ivSportPass;

  @NonNull
  public final TextView tvPreferentialLiveAudit;

  @NonNull
  public final ImageView ivLivePass;

  @NonNull
  public final TextView tvPreferentialComplexAudit;

  @NonNull
  public final ImageView ivComplexPass;

  @NonNull
  public final TextView tvPreferentialPassA;

  @NonNull
  public final TextView tvPreferentialPassB;

  @NonNull
  public final RecyclerView rvBet;

  public ItemDispensingInfosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvItemInfoOrder = root.findViewById(R.id.tvItemInfoOrder);
    this.tvItemInfoStartTime = root.findViewById(R.id.tvItemInfoStartTime);
    this.tvItemInfoEndTime = root.findViewById(R.id.tvItemInfoEndTime);
    this.tvItemInfoDepositAmount = root.findViewById(R.id.tvItemInfoDepositAmount);
    this.tvItemInfoSpAmount = root.findViewById(R.id.tvItemInfoSpAmount);
    this.rgType = root.findViewById(R.id.rgType);
    this.llNormal = root.findViewById(R.id.llNormal);
    this.tvAudit = root.findViewById(R.id.tvAudit);
    this.tvTolerance = root.findViewById(R.id.tvTolerance);
    this.tvNormalPass = root.findViewById(R.id.tvNormalPass);
    this.tvNormalMoneyTitle = root.findViewById(R.id.tvNormalMoneyTitle);
    this.tvNormalMoney = root.findViewById(R.id.tvNormalMoney);
    this.tvNormalGovmoney = root.findViewById(R.id.tvNormalGovmoney);
    this.llPreferential = root.findViewById(R.id.llPreferential);
    this.tvPreferentialSportAudit = root.findViewById(R.id.tvPreferentialSportAudit);
    this.ivSportPass = root.findViewById(R.id.ivSportPass);
    this.tvPreferentialLiveAudit = root.findViewById(R.id.tvPreferentialLiveAudit);
    this.ivLivePass = root.findViewById(R.id.ivLivePass);
    this.tvPreferentialComplexAudit = root.findViewById(R.id.tvPreferentialComplexAudit);
    this.ivComplexPass = root.findViewById(R.id.ivComplexPass);
    this.tvPreferentialPassA = root.findViewById(R.id.tvPreferentialPassA);
    this.tvPreferentialPassB = root.findViewById(R.id.tvPreferentialPassB);
    this.rvBet = root.findViewById(R.id.rvBet);
    // Tags root with this binding after all fields are set, so DataBindingUtil.getBinding on the
    // same root returns this object rather than building another.
    setRootTag(root);
  }

  @NonNull
  public static ItemDispensingInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
    // params. The result is cast to this class from the layout id, so the id must stay
    // item_dispensing_infos.
    return DataBindingUtil.inflate(inflater, R.layout.item_dispensing_infos, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind, but executeBindings is empty, so the pass changes no view.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // No dirty flags are kept, so there is never anything pending to flush.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id because the layout declares no variables, which tells the caller
    // the value was not taken.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever marks this binding dirty.
    return false;
  }

  /**
   * Empty: all view content is set by the code that holds this binding.
   */
  @Override
  protected void executeBindings() {
  }
}
