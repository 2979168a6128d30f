/*
 * Exposes the dot image, subject text and time text of an inflated item_message row as fields
 * looked up once by id. Rows are made through inflate. The binding takes no variables and runs no
 * expressions, so the caller fills the views and shows or hides the dot itself.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_message: one message row of the message centre, its subject, time and unread
 * dot. The layout declares no variables.
 */
public class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTime;

  public ItemMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivDot = root.findViewById(R.id.ivDot);
    this.tvSubject = root.findViewById(R.id.tvSubject);
    this.tvTime = root.findViewById(R.id.tvTime);
    setRootTag(root);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout params, so match_parent sizes in the
    // row resolve against the parent without attaching the view.
    return DataBindingUtil.inflate(inflater, R.layout.item_message, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since there is no dirty state to flush.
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
