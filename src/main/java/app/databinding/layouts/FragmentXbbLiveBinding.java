package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * Binding of fragment_xbb_live: the container (R.id.xbbLive) that the live hall fragment is added to. Variable
 * 101 is the XbbLiveViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentXbbLiveBinding extends ViewDataBinding {
  @Bindable
  @Nullable
  public ViewModel mXbbLiveViewModel;

  public FragmentXbbLiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  public void setXbbLiveViewModel(@Nullable ViewModel xbbLiveViewModel) {
    this.mXbbLiveViewModel = xbbLiveViewModel;
  }

  @Nullable
  public ViewModel getXbbLiveViewModel() {
    return mXbbLiveViewModel;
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
    if (101 == variableId) {
      setXbbLiveViewModel((ViewModel) variable);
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
