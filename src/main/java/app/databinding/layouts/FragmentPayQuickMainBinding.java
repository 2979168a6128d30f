/*
 * Holds the quick-pay main screen's container, tab strip and pager, each looked up once in the
 * constructor, and the PayQuickMainViewModel given under variable 78. The binding links nothing
 * itself. Connecting tabLayout to viewPager, for example through TabLayout.setupWithViewPager, and
 * giving the pager its adapter are left to the code that owns these fields.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import bbin.mobile.viewmodel.deposit.PayQuickMainViewModel;
import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_pay_quick_main: the deposit / history / guide tabs over their pager,
 * inside clAll. Variable 78 is the PayQuickMainViewModel.
 */
public class FragmentPayQuickMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @Nullable
  public PayQuickMainViewModel mPayQuickMainViewModel;

  public FragmentPayQuickMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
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
    if (variableId == 78) {
      // Only id 78 is stored. The model is not read anywhere in this binding, and an object of
      // another type throws ClassCastException at the cast.
      this.mPayQuickMainViewModel = (PayQuickMainViewModel) variable;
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
