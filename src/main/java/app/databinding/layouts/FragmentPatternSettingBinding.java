/*
 * Provides typed handles on the description text, the lock-pattern pad and the cancel button, each
 * looked up once by id in the constructor, and tags the root with this binding. The view model
 * given under id 69 is stored as its concrete type but never used here. No text, listener or
 * pattern callback is attached and executeBindings is empty, so the pad's input and the cancel
 * action are handled by the code that inflates the layout.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.extension.view.LockPatternView;
import bbin.mobile.viewmodel.member.personal.PatternSettingViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pattern_setting: the description text over the gesture pad and the cancel button.
 * Variable 69 is the PatternSettingViewModel.
 */
public class FragmentPatternSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LockPatternView patternView;

  @NonNull
  public final Button btnCancel;

  @Nullable
  public PatternSettingViewModel mPatternSettingViewModel;

  public FragmentPatternSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.descriptionText = root.findViewById(R.id.descriptionText);
    this.patternView = root.findViewById(R.id.patternView);
    this.btnCancel = root.findViewById(R.id.btnCancel);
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
    // Only id 69 is taken; any other id returns false.
    if (variableId == 69) {
      this.mPatternSettingViewModel = (PatternSettingViewModel) variable;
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
