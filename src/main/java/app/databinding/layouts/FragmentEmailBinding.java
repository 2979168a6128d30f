/*
 * Looks up the four e-mail views of an inflated root by id and exposes them as final fields. The
 * screen fills and reads them itself, because no variable or expression is bound.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_email: the member's address and its state, the address field and the send
 * button. The layout declares no variables.
 */
public class FragmentEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMailAddress;

  @NonNull
  public final TextView tvMailState;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final Button btnSendMail;

  public FragmentEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, as nothing in the layout is watched.
    super(bindingComponent, root, 0);
    this.tvMailAddress = root.findViewById(R.id.tvMailAddress);
    this.tvMailState = root.findViewById(R.id.tvMailState);
    this.etMail = root.findViewById(R.id.etMail);
    this.btnSendMail = root.findViewById(R.id.btnSendMail);
    // Tags the root so the binding can be found again from the view.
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
    // Returns false for any id, meaning this layout accepts no variable.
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
