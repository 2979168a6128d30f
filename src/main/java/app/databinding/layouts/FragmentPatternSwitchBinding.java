/*
 * Looks up the switch row, its switch and the reset row by id once at construction and tags the
 * root with this binding. The view model passed under id 70 is kept as its own type, yet nothing
 * here reads it. The switch's state, its listener and the reset row's visibility are all set by
 * outside code, since executeBindings is empty and no fields are observed.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.member.personal.PatternSwitchViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pattern_switch: the gesture-login switch row and the reset row shown
 * while it is on. Variable 70 is the PatternSwitchViewModel.
 */
public class FragmentPatternSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSwitch;

  @NonNull
  public final SwitchCompat switchGesture;

  @NonNull
  public final RelativeLayout rlReset;

  @Nullable
  public PatternSwitchViewModel mPatternSwitchViewModel;

  public FragmentPatternSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clSwitch = root.findViewById(R.id.clSwitch);
    this.switchGesture = root.findViewById(R.id.switchGesture);
    this.rlReset = root.findViewById(R.id.rlReset);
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
    if (variableId == 70) {
      // A value of any other type throws ClassCastException here; null is stored as is and still
      // returns true.
      this.mPatternSwitchViewModel = (PatternSwitchViewModel) variable;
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
