/*
 * Finds the deposit-method list in the constructor and stores whatever is set under variable 77.
 * As executeBindings is empty, filling the RecyclerView with an adapter is left to the code that
 * owns this binding.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_method: the list of deposit methods. Variable 77 is the
 * PayMethodViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentPayMethodBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public ViewModel mPayMethodViewModel;

  public FragmentPayMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.recyclerView = root.findViewById(R.id.recyclerView);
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
    if (variableId == 77) {
      // Any ViewModel subclass passes the cast, since the field is typed by the base class; a
      // non-ViewModel object throws ClassCastException, while null is stored as is.
      this.mPayMethodViewModel = (ViewModel) variable;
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
