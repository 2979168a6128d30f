package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_add_domain: the back and cancel buttons around the container that takes the QR scanner.
 * Variable 4 is the add-domain view model (its class AddDomainViewModel is missing here, so the nearest
 * supertype is used); the layout binds no expression to it.
 */
public class FragmentAddDomainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToolbarBack;

  @NonNull
  public final FrameLayout scannerContainer;

  @NonNull
  public final Button btnCancel;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentAddDomainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnToolbarBack = root.findViewById(R.id.btnToolbarBack);
    this.scannerContainer = root.findViewById(R.id.scannerContainer);
    this.btnCancel = root.findViewById(R.id.btnCancel);
    setRootTag(root);
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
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
    if (4 == variableId) {
      setViewModel((ViewModel) variable);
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
