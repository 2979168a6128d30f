/*
 * Gives the deposit page typed access to its container, its method tabs and the pager behind them.
 * Linking the tabs to the pager and filling the pager is left to the code holding this object.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_deposit_main: the method tabs and their pager, in the container the deposit
 * pages run in.
 * The layout declares no variables.
 */
public class FragmentDepositMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDepositContainer;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;

  public FragmentDepositMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, as nothing in the layout is bound to data.
    super(bindingComponent, root, 0);
    this.flDepositContainer = root.findViewById(R.id.flDepositContainer);
    this.tabLayout = root.findViewById(R.id.tabLayout);
    this.viewPager = root.findViewById(R.id.viewPager);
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
    // With no declared variables every id is rejected, so passing a view model through setVariable
    // has no effect and returns false.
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
