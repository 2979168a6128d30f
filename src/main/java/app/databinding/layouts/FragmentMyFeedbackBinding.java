package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_my_feedback: the feedback list and the no-data view shown when it is
 * empty. Variable 63 is the MyFeedBackViewModel (typed ViewModel here, as that class is not in
 * the tree).
 */
public class FragmentMyFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFeedBack;

  @NonNull
  public final LinearLayout llNoData;

  @Nullable
  public ViewModel mMyFeedbackViewModel;

  public FragmentMyFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rvFeedBack = root.findViewById(R.id.rvFeedBack);
    this.llNoData = root.findViewById(R.id.llNoData);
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
    if (variableId == 63) {
      this.mMyFeedbackViewModel = (ViewModel) variable;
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
