/*
 * Wraps the item_message_tab view tree and gives callers its tab title and dot image as fields
 * resolved once by id. The layout declares no variables, so callers set the title and the dot's
 * visibility directly. Rebinds do nothing, because executeBindings is empty.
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
 * Binding of item_message_tab: the custom view of a message/feedback tab, its title and the unread dot
 * (R.id.ivDot, hidden until there is something unread). The layout declares no variables.
 */
public class ItemMessageTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTab;

  @NonNull
  public final ImageView ivDot;

  public ItemMessageTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvTab = root.findViewById(R.id.tvTab);
    this.ivDot = root.findViewById(R.id.ivDot);
    setRootTag(root);
  }

  @NonNull
  public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The class is resolved through DataBindingUtil from the layout id. Pass attachToRoot false
    // when the caller adds the view to a parent itself, since adding a view that already has a
    // parent throws.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_tab, root, attachToRoot);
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
    // Every id is refused, because the layout has no variables.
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
