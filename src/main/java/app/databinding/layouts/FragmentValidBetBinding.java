package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_valid_bet: the list of the two valid-bet periods (its layout manager is set in the
 * layout). Variable 97 is the ValidBetViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentValidBetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVaildBet;

  @Bindable
  @Nullable
  public ViewModel mValidBetViewModel;

  public FragmentValidBetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvVaildBet = root.findViewById(R.id.rvVaildBet);
    setRootTag(root);
  }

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
