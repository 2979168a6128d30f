/*
 * Resolves the upgrade dialog's two TextViews and two Buttons once from its inflated root into
 * final fields. The binding writes nothing to them, as the layout has no variables, so the version
 * text and notes appear only when the caller sets them.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of dialog_upgrade: the new version name, its release notes and the cancel and confirm buttons.
 * The layout declares no variables.
 */
public class DialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  public DialogUpgradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields, so no data object is listened to.
    super(bindingComponent, root, 0);
    this.tvVersionName = root.findViewById(R.id.tvVersionName);
    this.tvCommit = root.findViewById(R.id.tvCommit);
    this.btnCancel = root.findViewById(R.id.btnCancel);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Tags the root with this binding for later DataBindingUtil.getBinding lookups.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // requestRebind schedules executeBindings, which has no body, so this has no visible effect.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
