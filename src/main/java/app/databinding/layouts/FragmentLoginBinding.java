/*
 * Finds the tab strip, the pager and the download overlay once at construction and exposes them as
 * final fields for the hosting fragment to wire up. The LoginMainViewModel can be set through
 * setViewModel or through setVariable with ID 55, which routes to the same setter. Either way the
 * model is only stored, so no rebind follows.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

import bbin.mobile.viewmodel.login.LoginMainViewModel;

/**
 * Binding of fragment_login: the login tabs over their pager, and the download overlay shown while
 * an update is fetched. Variable 55 is the LoginMainViewModel; the layout binds no expression to it.
 */
public class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 loginViewPager;

  @NonNull
  public final LinearLayout downloading;

  @Bindable
  @Nullable
  public LoginMainViewModel mViewModel;

  public FragmentLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.loginViewPager = root.findViewById(R.id.loginViewPager);
    this.downloading = root.findViewById(R.id.downloading);
    setRootTag(root);
  }

  /**
   * Stores the model without scheduling a rebind, since executeBindings reads nothing from it.
   */
  public void setViewModel(@Nullable LoginMainViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public LoginMainViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false: there is no dirty state, so a pending-bindings pass has nothing to run.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // ID 55 is the only accepted variable. The cast throws if the value is not a
    // LoginMainViewModel.
    if (55 == variableId) {
      setViewModel((LoginMainViewModel) variable);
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
