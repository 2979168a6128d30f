package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_device: the account label, the binding state and the list of bound devices.
 * Variable 20 is the device view model (its class DeviceViewModel is missing here, so the nearest supertype is used);
 * the layout binds no expression to it.
 */
public class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBindState;

  @NonNull
  public final RecyclerView rvDeviceCollection;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvBindState = root.findViewById(R.id.tvBindState);
    this.rvDeviceCollection = root.findViewById(R.id.rvDeviceCollection);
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
    if (20 == variableId) {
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
