/*
 * Exposes the service button, found by id in the constructor. The view model given under id 98 is
 * stored with its own type rather than as the generic ViewModel. No click listener is set here and
 * executeBindings is empty, so other code attaches the button's action.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.norranex.NorraNexViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_norranex: the customer-service button. Variable 98 is the
 * NorraNexViewModel.
 */
public class FragmentNorranexBinding extends ViewDataBinding {
  @NonNull
  public final Button btnService;

  @Nullable
  public NorraNexViewModel mViewModel;

  public FragmentNorranexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnService = root.findViewById(R.id.btnService);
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
      // The cast throws ClassCastException unless the value is a NorraNexViewModel or null.
      this.mViewModel = (NorraNexViewModel) variable;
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
