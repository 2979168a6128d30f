/*
 * Exposes the quick-pay deposit form's views, each found once in the constructor, and keeps the
 * PayQuickViewModel set under variable 79. The binding moves no data: executeBindings is empty and
 * no listener is attached. The amount and promo text, the checkbox state and the submit click have
 * to be read and handled through these fields by their owner.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayQuickViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_quick_deposit: the quick-pay deposit form: method and channel lists, amount, promo code (guests), first-deposit offer, error line and submit. Variable 79 is the PayQuickViewModel.
 */
public class FragmentPayQuickDepositBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMethods;

  @NonNull
  public final LinearLayout llChannels;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final CheckBox cbFirstDeposit;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnSubmit;

  @Nullable
  public PayQuickViewModel mPayQuickViewModel;

  public FragmentPayQuickDepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.llMethods = root.findViewById(R.id.llMethods);
    this.llChannels = root.findViewById(R.id.llChannels);
    // etAmount and etPromoCode have no text watchers here, unlike the fast-deposit form, so the
    // model sees their values only when other code reads them.
    this.etAmount = root.findViewById(R.id.etAmount);
    this.etPromoCode = root.findViewById(R.id.etPromoCode);
    this.cbFirstDeposit = root.findViewById(R.id.cbFirstDeposit);
    this.tvError = root.findViewById(R.id.tvError);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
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
    // Variable 79 is shared with the guide and history bindings, so the same PayQuickViewModel can
    // be set on all three.
    if (variableId == 79) {
      this.mPayQuickViewModel = (PayQuickViewModel) variable;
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
