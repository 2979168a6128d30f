/*
 * Holds the logo, progress bar, percent text and version text of one inflated splash root as final
 * fields found once in the constructor. Nothing is bound, so progress and texts are set directly
 * through these fields.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_splash: the logo, the progress bar with its percent text and the version name.
 * The layout declares no variables.
 */
public class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVersionName;

  public FragmentSplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Field count 0: there is nothing observable to watch, so onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.ivLogo = root.findViewById(R.id.ivLogo);
    this.progressbar = root.findViewById(R.id.progressbar);
    this.tvProgress = root.findViewById(R.id.tvProgress);
    this.tvVersionName = root.findViewById(R.id.tvVersionName);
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
    // Returns false for every ID, so a setVariable call through the generic API leaves the binding
    // unchanged.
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
