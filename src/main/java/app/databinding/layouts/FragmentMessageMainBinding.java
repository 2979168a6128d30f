/*
 * Holds the tab strip, the swipe-controllable pager and the layout that encloses them, all found
 * by id when the binding is built, and tags the root so the binding can be fetched from it later.
 * setVariable only stores the view model. No view is set from it, executeBindings does nothing and
 * no fields are observed, so linking the tabs to the pager is left to the caller.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import app.core.ui.widget.SwipeControlViewPager;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_message_main: the message / my-questions tabs over their pager, inside
 * clMember. Variable 59 is the MessageMainViewModel (typed ViewModel here). The pager's swiping
 * can be turned off (setPagingEnabled).
 */
public class FragmentMessageMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final TabLayout tlMessage;

  @NonNull
  public final SwipeControlViewPager viewPager;

  @Nullable
  public ViewModel mMessageMainViewModel;

  public FragmentMessageMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clMember = root.findViewById(R.id.clMember);
    this.tlMessage = root.findViewById(R.id.tlMessage);
    this.viewPager = root.findViewById(R.id.viewPager);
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
    // Id 59 is the only variable accepted; true reports that it was taken, while any other id
    // returns false and leaves the stored model unchanged.
    if (variableId == 59) {
      this.mMessageMainViewModel = (ViewModel) variable;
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
