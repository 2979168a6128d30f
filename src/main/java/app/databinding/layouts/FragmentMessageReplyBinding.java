/*
 * Gives typed access to the reply form's views, each looked up once by id in the constructor, and
 * tags the root view with this binding. setVariable only keeps the view model; no listener or text
 * is set here and executeBindings is empty, so the fragment must read etContent and handle the
 * buttons itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_message_reply: the back button and subject, the reply field, the chosen
 * images row, and the cancel and send buttons. Variable 60 is the MessageReplyViewModel (typed
 * ViewModel here, as that class is not in the tree).
 */
public class FragmentMessageReplyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final Button btnToolbarBack;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llChooseImg;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @Nullable
  public ViewModel mMessageReplyViewModel;

  public FragmentMessageReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With zero local fields the base class sets up no observers, so onFieldChange never triggers
    // a rebind.
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
    this.btnToolbarBack = root.findViewById(R.id.btnToolbarBack);
    this.tvSubject = root.findViewById(R.id.tvSubject);
    this.etContent = root.findViewById(R.id.etContent);
    this.llChooseImg = root.findViewById(R.id.llChooseImg);
    this.btnCancel = root.findViewById(R.id.btnCancel);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // requestRebind schedules executeBindings, which here changes nothing.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 60 is accepted and returns true; any other id returns false and leaves
    // mMessageReplyViewModel as it was.
    if (variableId == 60) {
      this.mMessageReplyViewModel = (ViewModel) variable;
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
