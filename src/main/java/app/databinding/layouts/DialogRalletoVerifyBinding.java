/*
 * Resolves the six views of the verify dialog once from the inflated root into final fields.
 * Reading the typed code from the EditText and showing a message in the error TextView are left to
 * the caller, because the binding has no variables and its executeBindings writes nothing.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of dialog_ralleto_verify: download and binding links, the code field with its error hint, confirm and
 * close.
 * The layout declares no variables.
 */
public class DialogRalletoVerifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnBinding;

  /**
   * The entered text is read from this view directly; with no two-way binding, nothing copies it
   * into a model.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnConfirm;

  public DialogRalletoVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are registered.
    super(bindingComponent, root, 0);
    this.ivClose = root.findViewById(R.id.ivClose);
    this.btnDownload = root.findViewById(R.id.btnDownload);
    this.btnBinding = root.findViewById(R.id.btnBinding);
    this.etCode = root.findViewById(R.id.etCode);
    this.tvError = root.findViewById(R.id.tvError);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Tagging the root makes DataBindingUtil.getBinding return this instance for the view.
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
