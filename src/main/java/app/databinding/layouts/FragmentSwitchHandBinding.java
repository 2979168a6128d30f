/*
 * Exposes the left-hand and right-hand rows of one inflated root, each row with its check image
 * and label, as final fields. It also keeps the view model passed under variable ID 98. No
 * expression reads that view model and executeBindings is empty, so setting it changes no view.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_switch_hand: the left-hand and right-hand rows, each with its check mark and label.
 * Variable 98 is the SwitchHandViewModel (typed ViewModel here, as that class is not in the tree).
 */
public class FragmentSwitchHandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clUseLeft;

  @NonNull
  public final ImageView ivLeftHand;

  @NonNull
  public final TextView tvLeftHand;

  @NonNull
  public final ConstraintLayout clUseRight;

  @NonNull
  public final ImageView ivRightHand;

  @NonNull
  public final TextView tvRightHand;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentSwitchHandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Field count 0: no observable is registered, which matches the onFieldChange that always
    // returns false.
    super(bindingComponent, root, 0);
    this.clUseLeft = root.findViewById(R.id.clUseLeft);
    this.ivLeftHand = root.findViewById(R.id.ivLeftHand);
    this.tvLeftHand = root.findViewById(R.id.tvLeftHand);
    this.clUseRight = root.findViewById(R.id.clUseRight);
    this.ivRightHand = root.findViewById(R.id.ivRightHand);
    this.tvRightHand = root.findViewById(R.id.tvRightHand);
    setRootTag(root);
  }

  /**
   * Only stores the reference; it neither marks anything dirty nor requests a rebind, since there
   * is nothing to rebind.
   */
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
    // A null value passes the cast and clears the view model; a value that is not a ViewModel
    // throws ClassCastException.
    if (98 == variableId) {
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
