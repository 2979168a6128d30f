/*
 * Binds a row holding two small game cards: each side's frame, image, name and label are looked up
 * once in the constructor, four views per side, so a caller fills left and right independently.
 * The bind cycle is empty, so the row shows only what the caller sets on these fields.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_card_small_two_item: a row of two small game-kind cards (left and right), each
 * with its image, name and label. The layout declares no variables.
 */
public class LayoutCardSmallTwoItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardLeft;
  @NonNull
  public final ImageView ivCardLeft;
  @NonNull
  public final TextView tvNameLeft;
  @NonNull
  public final TextView tvLabelLeft;
  @NonNull
  public final FrameLayout cardRight;
  @NonNull
  public final ImageView ivCardRight;
  @NonNull
  public final TextView tvNameRight;
  @NonNull
  public final TextView tvLabelRight;

  public LayoutCardSmallTwoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 local fields: nothing observable is tracked, so onFieldChange is never used.
    super(bindingComponent, root, 0);
    // Each side has its own ids, so the two cards are separate views a caller fills one at a time.
    this.cardLeft = root.findViewById(R.id.cardLeft);
    this.ivCardLeft = root.findViewById(R.id.ivCardLeft);
    this.tvNameLeft = root.findViewById(R.id.tvNameLeft);
    this.tvLabelLeft = root.findViewById(R.id.tvLabelLeft);
    this.cardRight = root.findViewById(R.id.cardRight);
    this.ivCardRight = root.findViewById(R.id.ivCardRight);
    this.tvNameRight = root.findViewById(R.id.tvNameRight);
    this.tvLabelRight = root.findViewById(R.id.tvLabelRight);
    // Tags the root so the binding can be fetched from the row view.
    setRootTag(root);
  }

  @NonNull
  public static LayoutCardSmallTwoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The row is attached to root only when attachToRoot is true; otherwise root just gives layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.layout_card_small_two_item, root, attachToRoot);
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
