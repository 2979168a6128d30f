package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.ViewPager;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_feedback: the send / my-feedback tabs over their pager, and the maintenance text.
 * Variable 27 is the feedback view model (its class FeedBackViewModel is missing here, so the nearest supertype is
 * used); the layout binds no expression to it.
 */
public class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlFeedBack;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView tvMaintain;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tlFeedBack = root.findViewById(R.id.tlFeedBack);
    this.viewPager = root.findViewById(R.id.viewPager);
    this.tvMaintain = root.findViewById(R.id.tvMaintain);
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
    if (27 == variableId) {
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
