/*
 * Wraps an already inflated password-editor root so the screen can reach its views directly. The
 * constructor looks up fourteen views by id once and keeps them in final public fields. Nothing in
 * the layout is observed or bound, so the rebinding hooks below do no work. The only state is
 * those view references.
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
 * Binding of fragment_editor_pwd, the password editor: the account, the old, new and confirmation
 * fields, one hint per password rule, the strength, the error line and the two buttons. The layout
 * declares no variables; the screen fills the views itself.
 */
public class FragmentEditorPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final TextView tvRuleLength;

  @NonNull
  public final TextView tvRuleLetter;

  @NonNull
  public final TextView tvRuleNumber;

  @NonNull
  public final TextView tvRuleSpecial;

  @NonNull
  public final TextView tvRuleSameChars;

  @NonNull
  public final TextView tvConfirmMismatch;

  @NonNull
  public final TextView tvStrength;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnIgnore;

  public FragmentEditorPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument is the number of observable slots the base class keeps for this binding;
    // it is zero because no layout expression watches a value.
    super(bindingComponent, root, 0);
    // Each lookup searches the tree under root. An id missing from the inflated layout leaves null
    // here despite the annotation, so the layout must keep every one of these ids.
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.etOldPwd = root.findViewById(R.id.etOldPwd);
    this.etNewPwd = root.findViewById(R.id.etNewPwd);
    this.etConfirmPwd = root.findViewById(R.id.etConfirmPwd);
    this.tvRuleLength = root.findViewById(R.id.tvRuleLength);
    this.tvRuleLetter = root.findViewById(R.id.tvRuleLetter);
    this.tvRuleNumber = root.findViewById(R.id.tvRuleNumber);
    this.tvRuleSpecial = root.findViewById(R.id.tvRuleSpecial);
    this.tvRuleSameChars = root.findViewById(R.id.tvRuleSameChars);
    this.tvConfirmMismatch = root.findViewById(R.id.tvConfirmMismatch);
    this.tvStrength = root.findViewById(R.id.tvStrength);
    this.tvError = root.findViewById(R.id.tvError);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    this.btnIgnore = root.findViewById(R.id.btnIgnore);
    // Tagging the root lets the data binding utilities find this binding again from the same view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Requests a rebind pass, but with executeBindings empty that pass changes no view.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since no bound value can be out of date.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, which tells a generic caller this layout takes none.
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
