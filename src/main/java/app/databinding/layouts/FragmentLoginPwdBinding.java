/*
 * Connects the change-password form's three text fields and its submit button to a
 * LoginPwdViewModel in one direction only, from view to model. Each field gets its own
 * FieldWatcher at construction, and the submit click calls submit on whatever model is set at that
 * moment. The model arrives through setVariable with ID 51 and is read when each event fires, so
 * it can be set after construction; until then, typing and taps are ignored. executeBindings is
 * empty, so nothing in the model is copied back into the views.
 */
package app.databinding.layouts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.member.personal.LoginPwdViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_login_pwd: the current, new and confirm password fields in their framed
 * rows, the new-password rules panel, the strength and error hints, the last-changed time and
 * the submit button. Variable 51 is the LoginPwdViewModel: the three fields write their text into
 * it (ahead of the page's own watchers, which read it) and the submit button calls its submit.
 */
public class FragmentLoginPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPwdModified;

  @NonNull
  public final ConstraintLayout clOldPwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final ConstraintLayout clNewPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final TextView tvEnhanceHint;

  @NonNull
  public final ConstraintLayout clNewPwdHint;

  /**
   * Rules one to four each pair an icon with a text; the fifth rule, tvRule5, has text only.
   */
  @NonNull
  public final ImageView ivRule1;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final ImageView ivRule2;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final ImageView ivRule3;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final ImageView ivRule4;

  @NonNull
  public final TextView tvRule4;

  @NonNull
  public final TextView tvRule5;

  @NonNull
  public final ConstraintLayout clVerifyPasswordSymbolInfo;

  @NonNull
  public final ConstraintLayout clVerifyAccountPasswordSameInfo;

  @NonNull
  public final ConstraintLayout clPasswordErrorHintInfo;

  @NonNull
  public final ConstraintLayout clConfirmPwd;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final ImageView ivConfirmPwdState;

  @NonNull
  public final TextView tvConfirmPwdHint;

  @NonNull
  public final Button btnSubmit;

  @Nullable
  public LoginPwdViewModel mLoginPwdViewModel;

  /**
   * Zero local fields: the binding writes to the model but observes none of it, so onFieldChange
   * has nothing to handle.
   */
  public FragmentLoginPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvPwdModified = root.findViewById(R.id.tvPwdModified);
    this.clOldPwd = root.findViewById(R.id.clOldPwd);
    this.etOldPwd = root.findViewById(R.id.etOldPwd);
    this.clNewPwd = root.findViewById(R.id.clNewPwd);
    this.etNewPwd = root.findViewById(R.id.etNewPwd);
    this.tvEnhanceHint = root.findViewById(R.id.tvEnhanceHint);
    this.clNewPwdHint = root.findViewById(R.id.clNewPwdHint);
    this.ivRule1 = root.findViewById(R.id.ivRule1);
    this.tvRule1 = root.findViewById(R.id.tvRule1);
    this.ivRule2 = root.findViewById(R.id.ivRule2);
    this.tvRule2 = root.findViewById(R.id.tvRule2);
    this.ivRule3 = root.findViewById(R.id.ivRule3);
    this.tvRule3 = root.findViewById(R.id.tvRule3);
    this.ivRule4 = root.findViewById(R.id.ivRule4);
    this.tvRule4 = root.findViewById(R.id.tvRule4);
    this.tvRule5 = root.findViewById(R.id.tvRule5);
    this.clVerifyPasswordSymbolInfo = root.findViewById(R.id.clVerifyPasswordSymbolInfo);
    this.clVerifyAccountPasswordSameInfo = root.findViewById(R.id.clVerifyAccountPasswordSameInfo);
    this.clPasswordErrorHintInfo = root.findViewById(R.id.clPasswordErrorHintInfo);
    this.clConfirmPwd = root.findViewById(R.id.clConfirmPwd);
    this.etConfirmPwd = root.findViewById(R.id.etConfirmPwd);
    this.ivConfirmPwdState = root.findViewById(R.id.ivConfirmPwdState);
    this.tvConfirmPwdHint = root.findViewById(R.id.tvConfirmPwdHint);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    etOldPwd.addTextChangedListener(new FieldWatcher(0));
    etNewPwd.addTextChangedListener(new FieldWatcher(1));
    etConfirmPwd.addTextChangedListener(new FieldWatcher(2));
    // The lambda reads mLoginPwdViewModel at click time, so a tap before setVariable does nothing.
    btnSubmit.setOnClickListener(v -> {
      if (mLoginPwdViewModel != null) mLoginPwdViewModel.submit();
    });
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
    // Stores the model without a rebind; the watchers and the click listener pick it up on their
    // next event. Text typed before the model is set is not pushed into it.
    if (variableId == 51) {
      this.mLoginPwdViewModel = (LoginPwdViewModel) variable;
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty: with no bound expressions, there is nothing to push from the model to the views.
   */
  @Override
  protected void executeBindings() {
  }

  /** Two-way text of one password field (0 old, 1 new, 2 confirm) into the view model. */
  private final class FieldWatcher implements TextWatcher {
    /**
     * Any value other than 0 or 1 goes to the confirm setter, not only 2.
     */
    private final int field;

    FieldWatcher(int field) {
      this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Each change passes the whole current text, not the edit. Typing "a" then "b" into the
      // new-password field calls setNewPwd("a"), then setNewPwd("ab"). No equality check is made,
      // so every change reaches the model.
      if (mLoginPwdViewModel == null) return;
      if (field == 0) mLoginPwdViewModel.setOldPwd(s.toString());
      else if (field == 1) mLoginPwdViewModel.setNewPwd(s.toString());
      else mLoginPwdViewModel.setConfirmPwd(s.toString());
    }
  }
}
