/*
 * Holds the recent-logins RecyclerView for the page to give an adapter and data. Whatever object
 * is set under variable ID 54 is kept in a public field and never read here.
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
 * Binding of fragment_login_record: the list of recent logins. Variable 54 is the
 * LoginRecordViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentLoginRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecord;

  @Nullable
  public ViewModel mLoginRecordViewModel;

  public FragmentLoginRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvRecord = root.findViewById(R.id.rvRecord);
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
    // ID 54 is cast to ViewModel, so any ViewModel subclass is accepted. Other IDs return false.
    if (variableId == 54) {
      this.mLoginRecordViewModel = (ViewModel) variable;
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty: no expressions are bound, so the pass that invalidateAll schedules changes nothing.
   */
  @Override
  protected void executeBindings() {
  }
}
