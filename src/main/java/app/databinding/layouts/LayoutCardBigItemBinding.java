/*
 * Binds one large game card by looking up its frame, image, name text and label text once at
 * construction, so a caller fills them directly after inflate. The bind cycle itself is empty, so
 * nothing here overwrites what the caller sets when a rebind runs.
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
 * Binding of layout_card_big_item. One game-kind card: its image, name and label; the card holder inflates it through {@link #inflate}.
 * The layout declares no variables.
 */
public class LayoutCardBigItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout card;
  @NonNull
  public final ImageView ivCard;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvLabel;

  public LayoutCardBigItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 local fields: no observable is tracked, so onFieldChange is never needed.
    super(bindingComponent, root, 0);
    this.card = root.findViewById(R.id.card);
    this.ivCard = root.findViewById(R.id.ivCard);
    this.tvName = root.findViewById(R.id.tvName);
    this.tvLabel = root.findViewById(R.id.tvLabel);
    // Tagging the root lets DataBindingUtil find this binding from the card view later.
    setRootTag(root);
  }

  @NonNull
  public static LayoutCardBigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; the card is added to it only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.layout_card_big_item, root, attachToRoot);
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
