/*
 * Gives the main tab screen direct handles, found once by id at construction, on its content area,
 * the bottom drawer, the API-hall bottom bar and the bottom navigation. The MainTabViewModel
 * arrives through setVariable under ID 98 and is kept in a public field. The binding never reads
 * it, so switching tabs and showing the drawer are left to the code that holds these views.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.ui.fragment.main.drawer.BaseBottomDrawerView;
import bbin.mobile.viewmodel.main.MainTabViewModel;
import com.game6.in.r1.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of fragment_main_tab: the tab content area (clFragments holding the flFragments
 * container), the bottom game drawer, the API-hall bottom bar and the bottom navigation.
 * Variable 98 is the MainTabViewModel.
 */
public class FragmentMainTabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFragments;

  @NonNull
  public final BaseBottomDrawerView bottomDrawer;

  @NonNull
  public final ConstraintLayout clApiBottom;

  @NonNull
  public final BottomNavigationView navView;

  @Nullable
  public MainTabViewModel mViewModel;

  public FragmentMainTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clFragments = root.findViewById(R.id.clFragments);
    this.bottomDrawer = root.findViewById(R.id.bottomDrawer);
    this.clApiBottom = root.findViewById(R.id.clApiBottom);
    this.navView = root.findViewById(R.id.navView);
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
    // The home panel list binding also accepts ID 98 for its own view model. Each binding checks
    // IDs only against its own class, so the same number is cast to a different type here.
    if (variableId == 98) {
      this.mViewModel = (MainTabViewModel) variable;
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
