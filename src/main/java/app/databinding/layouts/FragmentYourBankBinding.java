/*
 * Gives typed access to the bank kind tabs, the search field and the bank list of one inflated
 * layout, and stores the screen's view model. The constructor resolves each view once from the
 * root, and findViewById returns null where an id is absent. The view model is only stored:
 * setting it updates no view, and executeBindings has nothing to run, so callers fill the tabs,
 * the search field and the list themselves.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_your_bank: the bank kind tabs, the bank search field and the bank list. Variable 102 is
 * the YourBankViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentYourBankBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final SearchView svYourBank;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  @Nullable
  public ViewModel mYourBankViewModel;

  public FragmentYourBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tabType = root.findViewById(R.id.tabType);
    this.svYourBank = root.findViewById(R.id.svYourBank);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    setRootTag(root);
  }

  public void setYourBankViewModel(@Nullable ViewModel yourBankViewModel) {
    this.mYourBankViewModel = yourBankViewModel;
  }

  @Nullable
  public ViewModel getYourBankViewModel() {
    return mYourBankViewModel;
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
    // Id 102 is the only variable accepted. Its value is cast to ViewModel, so a non-ViewModel
    // value throws ClassCastException, and any other id returns false.
    if (102 == variableId) {
      setYourBankViewModel((ViewModel) variable);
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
