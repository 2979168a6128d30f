/*
 * Wraps one Personal menu entry's view and exposes its title TextView for the adapter or screen to
 * fill. inflate creates the layout and its binding in one step. No data is bound, so the title
 * holds whatever text was last set on tvTitle.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_personal_item: the title of one Personal menu entry. The layout declares no variables.
 */
public class LayoutPersonalItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  public LayoutPersonalItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Looked up once here. The field is final, so it always refers to this root's view with that
    // id.
    this.tvTitle = root.findViewById(R.id.tvTitle);
    setRootTag(root);
  }

  @NonNull
  public static LayoutPersonalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate inflates the layout and returns the binding that the app's binding
    // mapper creates for it. If attachToRoot is true, the new view is added to root; if false,
    // root only supplies the layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.layout_personal_item, root, attachToRoot);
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
