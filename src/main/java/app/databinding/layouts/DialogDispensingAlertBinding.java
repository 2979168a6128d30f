/*
 * Holds the views of the withdrawal alert dialog for the code that fills in the message and wires
 * up the confirm and cancel buttons. The constructor finds each view once by id. There are no
 * variables or observed fields, so rebinding does nothing.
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
 * Binding of dialog_dispensing_alert: the withdrawal alert message with its confirm and cancel buttons.
 * The layout declares no variables.
 */
public class DialogDispensingAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNoticeNsg;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  public DialogDispensingAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The fields are final, so the views found here stay fixed for the binding's life.
    this.tvNoticeNsg = root.findViewById(R.id.tvNoticeNsg);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    this.btnCancel = root.findViewById(R.id.btnCancel);
    // Tags the root with this binding after the lookups, so the binding can be found again from
    // the view.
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
