package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_home_panel_list: the one list of a home category panel. It is the
 * RecyclerBinding the home fragments read. Variable 98 is the HomeCategoryViewModel (typed
 * ViewModel here, as that class is not in the tree).
 */
public class FragmentHomePanelListBinding extends RecyclerBinding {
  @Nullable
  public ViewModel mViewModel;

  public FragmentHomePanelListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView));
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
    if (variableId == 98) {
      this.mViewModel = (ViewModel) variable;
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
