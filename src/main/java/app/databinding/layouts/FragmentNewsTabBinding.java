/*
 * Holds the single news list found by id at construction and tags the root with this binding. It
 * accepts no variables and rebinds nothing, so the list's adapter and data come entirely from the
 * owning code.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_news_tab: one news page's list (NewsListFragment). It declares no variables.
 */
public class FragmentNewsTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvNews;

  public FragmentNewsTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvNews = root.findViewById(R.id.rvNews);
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
    // Every id is refused, so setting any variable on this binding has no effect and returns
    // false.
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
