package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_loading_overlay, the plain (non data-binding) loading overlay that the withdrawal
 * screens include as progressBar: its root clAll holds a spinner. The include's id replaces the root's own id,
 * so the root is taken as it is rather than looked up.
 */
public class LayoutLoadingOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clAll;

  private LayoutLoadingOverlayBinding(@NonNull ConstraintLayout root) {
    this.clAll = root;
  }

  @NonNull
  public static LayoutLoadingOverlayBinding bind(@NonNull View view) {
    return new LayoutLoadingOverlayBinding((ConstraintLayout) view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return clAll;
  }
}
