/*
 * Gives access to the tab strip and the plain ViewPager beneath it, both found by id when the
 * binding is constructed, and stores the view model passed under id 98. No view is set from the
 * model and executeBindings is empty, so linking the tabs to the pager and supplying its pages is
 * up to the code that inflates this layout.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_news: the news / history tabs over their pager. Variable 98 is the
 * NewsViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentNewsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlMessage;

  @NonNull
  public final ViewPager messageViewPager;

  @Nullable
  public ViewModel mViewModel;

  public FragmentNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tlMessage = root.findViewById(R.id.tlMessage);
    this.messageViewPager = root.findViewById(R.id.messageViewPager);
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
    // Only id 98 is accepted; any other id returns false.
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
