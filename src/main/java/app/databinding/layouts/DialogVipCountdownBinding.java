/*
 * Gives the VIP countdown dialog typed access to its four time-unit texts, the list and its two
 * actions, all found once from the inflated root; bind() builds the same from an existing view.
 * With no variables, the binding never updates the countdown, so whatever code advances the timer
 * must write each unit's text itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of dialog_vip_countdown: the days, hours, minutes and seconds left, the VIP list, the member button
 * and the close button.
 * The layout declares no variables.
 */
public class DialogVipCountdownBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btnGoToMember;

  /**
   * btnClose is an ImageView, not a Button, so only the generic View click handling applies to it.
   */
  @NonNull
  public final ImageView btnClose;

  public DialogVipCountdownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields are registered.
    super(bindingComponent, root, 0);
    this.tvDay = root.findViewById(R.id.tvDay);
    this.tvHour = root.findViewById(R.id.tvHour);
    this.tvMin = root.findViewById(R.id.tvMin);
    this.tvSec = root.findViewById(R.id.tvSec);
    this.rvList = root.findViewById(R.id.rvList);
    this.btnGoToMember = root.findViewById(R.id.btnGoToMember);
    this.btnClose = root.findViewById(R.id.btnClose);
    setRootTag(root);
  }

  @NonNull
  public static DialogVipCountdownBinding bind(@NonNull View view) {
    // A new binding is built on each call and re-tags the view; the default component is whatever
    // DataBindingUtil holds, possibly null.
    return new DialogVipCountdownBinding(DataBindingUtil.getDefaultComponent(), view);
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
