/*
 * Holds the date text, amount text and split list of one inflated root, and stores the view model
 * passed under variable ID 97. No binding expression reads the view model: executeBindings is
 * empty and hasPendingBindings is always false. The texts and the list therefore get their content
 * only from code that uses these fields.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_vaild_bet_amount: the period date range, its amount and the list of split rows.
 * Variable 97 is the ValidBetViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentVaildBetAmountBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final RecyclerView rvBetAmount;

  @Bindable
  @Nullable
  public ViewModel mValidBetViewModel;

  public FragmentVaildBetAmountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Field count 0 registers no observables, so onFieldChange has no slot to react to.
    super(bindingComponent, root, 0);
    this.txtDate = root.findViewById(R.id.txtDate);
    this.txtAmount = root.findViewById(R.id.txtAmount);
    this.rvBetAmount = root.findViewById(R.id.rvBetAmount);
    setRootTag(root);
  }

  /**
   * Replaces the reference only; no rebind is requested.
   */
  public void setValidBetViewModel(@Nullable ViewModel validBetViewModel) {
    this.mValidBetViewModel = validBetViewModel;
  }

  @Nullable
  public ViewModel getValidBetViewModel() {
    return mValidBetViewModel;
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
    // 97 is the only ID accepted; a null value clears the view model.
    if (97 == variableId) {
      setValidBetViewModel((ViewModel) variable);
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
