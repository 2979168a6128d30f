/*
 * Wraps the main activity's root view so code can reach the drawer layout, the toolbar, both
 * drawer contents and the full-screen close button as fields. The constructor looks each one up
 * once. The layout binds no variables, so the update methods do nothing.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of activity_main: the drawer layout with the toolbar, the navigation host and both drawers (included layouts).
 */
public class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final LayoutHomeLeftDrawerContentBinding drawerLeft;

  @NonNull
  public final LayoutHomeRightDrawerContentBinding drawerRight;

  @NonNull
  public final Button btnCloseFullScreen;

  public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means no observable fields, so onFieldChange never gets a field to report.
    super(bindingComponent, root, 0);
    // The root itself must be the DrawerLayout; any other root type makes this cast throw
    // ClassCastException.
    this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) root;
    // Each included layout gets its own binding over the view found by the include's id, so its
    // children are reached through that binding.
    this.toolbar = new LayoutToolbarBinding(bindingComponent, root.findViewById(R.id.toolbar));
    this.drawerLeft = new LayoutHomeLeftDrawerContentBinding(bindingComponent, root.findViewById(R.id.drawerLeft));
    this.drawerRight = new LayoutHomeRightDrawerContentBinding(bindingComponent, root.findViewById(R.id.drawerRight));
    this.btnCloseFullScreen = root.findViewById(R.id.btnCloseFullScreen);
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
