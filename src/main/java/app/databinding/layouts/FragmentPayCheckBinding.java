/*
 * Holds the two views of the deposit-entry list and the PayCheckViewModel handed to it. The views
 * are found once in the constructor, and the model is only stored, since executeBindings writes
 * nothing to the views.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.deposit.PayCheckViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_check: the list of deposit entries inside clAll. Variable 73 is the
 * PayCheckViewModel.
 */
public class FragmentPayCheckBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public PayCheckViewModel mPayCheckViewModel;

  public FragmentPayCheckBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class that no observable fields are tracked, which is why onFieldChange
    // can always return false.
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
    this.recyclerView = root.findViewById(R.id.recyclerView);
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
    // Any other id returns false, so the caller knows this layout does not use that variable.
    if (variableId == 73) {
      this.mPayCheckViewModel = (PayCheckViewModel) variable;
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
