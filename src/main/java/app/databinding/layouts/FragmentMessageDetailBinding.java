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
 * Binding of fragment_message_detail: one message of the message centre (MessageDetailFragment),
 * its subject, time and text, the reply button (a message that takes an answer) and the delete
 * button. The layout declares no variables.
 */
public class FragmentMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button btnReply;

  @NonNull
  public final Button btnDelete;

  public FragmentMessageDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvSubject = root.findViewById(R.id.tvSubject);
    this.tvTime = root.findViewById(R.id.tvTime);
    this.tvContent = root.findViewById(R.id.tvContent);
    this.btnReply = root.findViewById(R.id.btnReply);
    this.btnDelete = root.findViewById(R.id.btnDelete);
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
