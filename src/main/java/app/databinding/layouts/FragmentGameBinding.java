/*
 * Exposes the game page views of an inflated root as final fields, found once by id. The screen
 * drives the WebView and both progress bars itself, because the layout binds no variable.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.ui.view.GameWebView;

/**
 * Binding of fragment_game: the game WebView inside its container, the load bar and the spinner.
 * The layout declares no variables.
 */
public class FragmentGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final GameWebView wvGame;

  @NonNull
  public final ProgressBar progressWebView;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, since no expression watches a value.
    super(bindingComponent, root, 0);
    this.webContainer = root.findViewById(R.id.webContainer);
    this.wvGame = root.findViewById(R.id.wvGame);
    this.progressWebView = root.findViewById(R.id.progressWebView);
    this.progressBar = root.findViewById(R.id.progressBar);
    // Tags the root so the binding can be looked up from the view again.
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
    // Returns false for every id, since this layout has no variables.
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
