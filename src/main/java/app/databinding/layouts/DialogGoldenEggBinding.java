/*
 * Wraps the golden-egg dialog's inflated view: the root itself becomes the ConstraintLayout field,
 * the list, arrow and close image are found once, and bind() builds the binding straight from an
 * existing view. No variables exist, so data binding refreshes nothing here.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of dialog_golden_egg: the award list over a dimmed full-screen background, the "more" arrow and
 * the close button.
 * The layout declares no variables.
 */
public class DialogGoldenEggBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView btnClose;

  public DialogGoldenEggBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root is cast directly, so a layout whose top view is not a ConstraintLayout throws
    // ClassCastException here.
    this.clAll = (ConstraintLayout) root;
    this.rvList = root.findViewById(R.id.rvList);
    this.imgMore = root.findViewById(R.id.imgMore);
    this.btnClose = root.findViewById(R.id.btnClose);
    setRootTag(root);
  }

  @NonNull
  public static DialogGoldenEggBinding bind(@NonNull View view) {
    // Creates a new binding on every call rather than reusing one already tagged on the view; the
    // default component is whatever DataBindingUtil holds and may be null.
    return new DialogGoldenEggBinding(DataBindingUtil.getDefaultComponent(), view);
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
