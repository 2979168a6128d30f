/*
 * Exposes the question list, looked up by id at construction, and keeps the view model handed in
 * under id 65 without binding anything to it. No fields are observed and executeBindings is empty,
 * so filling the list and reacting to the model happen outside this class.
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
 * Binding of fragment_my_reply: the list of the user's questions. Variable 65 is the
 * MyReplyViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentMyReplyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvReply;

  @Nullable
  public ViewModel mMyReplyViewModel;

  public FragmentMyReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvReply = root.findViewById(R.id.rvReply);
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
    // Id 65 is the only one accepted; any other id returns false and leaves the model untouched.
    if (variableId == 65) {
      this.mMyReplyViewModel = (ViewModel) variable;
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
