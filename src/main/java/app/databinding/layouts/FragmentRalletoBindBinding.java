/*
 * Caches six views of the RalleTo bind page from one inflated root: the switch, the state text,
 * the bind button, and the reset group with its password field and reset button. Nothing is bound
 * from data, so other code sets their state and listeners, and every setVariable call returns
 * false.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_ralleto_bind: the RalleTo page's quick-authentication switch, bound state, bind button, and
 * the password row that unbinds the authenticator.
 */
public class FragmentRalletoBindBinding extends ViewDataBinding {
  @NonNull
  public final CompoundButton swRalleTo;

  @NonNull
  public final TextView tvRalleToState;

  @NonNull
  public final Button btnRalleToBind;

  @NonNull
  public final View groupRalleToReset;

  @NonNull
  public final EditText etRalleToPassword;

  @NonNull
  public final Button btnRalleToReset;

  public FragmentRalletoBindBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.swRalleTo = root.findViewById(R.id.swRalleTo);
    this.tvRalleToState = root.findViewById(R.id.tvRalleToState);
    this.btnRalleToBind = root.findViewById(R.id.btnRalleToBind);
    this.groupRalleToReset = root.findViewById(R.id.groupRalleToReset);
    this.etRalleToPassword = root.findViewById(R.id.etRalleToPassword);
    this.btnRalleToReset = root.findViewById(R.id.btnRalleToReset);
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
