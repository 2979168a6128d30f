/*
 * Gives the loading dialog typed access to its two texts and its ProgressBar, found once from the
 * inflated root, and bind() builds the same access from a view inflated elsewhere. The layout
 * carries no expressions, so progress shows only when the caller writes to these views.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of dialog_progress_sdk_loading_words: the stage title, the percent text and the bar of
 * an SDK game's download and install. The layout declares no variables.
 */
public class DialogProgressSdkLoadingWordsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvHint;

  /**
   * Though named like a line, this is a ProgressBar, so its value is set through the progress API
   * and stays within the bar's max.
   */
  @NonNull
  public final ProgressBar vHintLine;

  public DialogProgressSdkLoadingWordsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvHintTitle = root.findViewById(R.id.tvHintTitle);
    this.tvHint = root.findViewById(R.id.tvHint);
    this.vHintLine = root.findViewById(R.id.vHintLine);
    setRootTag(root);
  }

  @NonNull
  public static DialogProgressSdkLoadingWordsBinding bind(@NonNull View view) {
    // Each call makes a fresh binding and re-tags the view, replacing any binding previously
    // tagged on it.
    return new DialogProgressSdkLoadingWordsBinding(DataBindingUtil.getDefaultComponent(), view);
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
