/*
 * Looks up the bank page's views once by id at construction and keeps them as final fields for the
 * hosting page to drive directly. The view model arrives only through setVariable under ID 38 and
 * is stored without a rebind, because the layout has no bound expressions. invalidateAll still
 * schedules a pass, but executeBindings does nothing, so that pass changes no view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_in_bank: the bank tabs with the unfold button, the remit list, and the
 * bank-name panel (search field, names grid, fold button) shown over it. Variable 38 is the
 * InBankViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentInBankBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Button btnUnfold;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout clUnFold;

  @NonNull
  public final SearchView svBankNameFilter;

  @NonNull
  public final RecyclerView rvBankNames;

  @NonNull
  public final Button btnFold;

  @Nullable
  public ViewModel mInBankViewModel;

  /**
   * Passes 0 as the local field count because nothing observable is registered. setRootTag tags
   * the root view with this binding so the binding can be found again from that view.
   */
  public FragmentInBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tabs = root.findViewById(R.id.tabs);
    this.btnUnfold = root.findViewById(R.id.btnUnfold);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.clUnFold = root.findViewById(R.id.clUnFold);
    this.svBankNameFilter = root.findViewById(R.id.svBankNameFilter);
    this.rvBankNames = root.findViewById(R.id.rvBankNames);
    this.btnFold = root.findViewById(R.id.btnFold);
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
    // Any other ID returns false, so the caller knows the variable is not this layout's. A value
    // of the wrong type fails the cast with ClassCastException.
    if (variableId == 38) {
      this.mInBankViewModel = (ViewModel) variable;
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
