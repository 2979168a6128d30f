package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_notice in layout-land: the same views as the default variant, laid out side by side.
 * The layout declares no variables.
 */
public class DialogNoticeLandBinding extends DialogNoticeBinding {
  public DialogNoticeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
