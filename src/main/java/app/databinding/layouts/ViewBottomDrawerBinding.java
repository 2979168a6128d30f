/*
 * Gives a bottom drawer tab typed access to its game list and empty-state text. Both views are
 * found once from the root in the constructor and kept in final fields. No data is bound, so the
 * rebind hooks have nothing to do and setVariable accepts no variable.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of view_bottom_drawer: the game list of the bottom drawer's current tab and the text shown when the tab
 * has no games. The layout declares no variables.
 */
public class ViewBottomDrawerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  public ViewBottomDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Both ids must exist in view_bottom_drawer, and because the fields are final these lookups
    // happen only here.
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.emptyText = root.findViewById(R.id.emptyText);
    setRootTag(root);
  }

  @NonNull
  public static ViewBottomDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate inflates the layout and builds its binding through the app's
    // registered mapper, using the default binding component.
    return DataBindingUtil.inflate(inflater, R.layout.view_bottom_drawer, root, attachToRoot);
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
