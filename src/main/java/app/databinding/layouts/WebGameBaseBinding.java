/*
 * Holds the game web page views: two ProgressBars, a SwipeRefreshLayout and a GameWebView.
 * WebGameBindingImpl creates instances of this class.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bbin.mobile.ui.view.GameWebView;

public abstract class WebGameBaseBinding extends ViewDataBinding {
  /**
   * progressBar and progressWebView are separate ProgressBar widgets, coming from binding slots 4
   * and 3 in WebGameBindingImpl.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressWebView;

  @NonNull
  public final SwipeRefreshLayout webSwipeRefresh;

  @NonNull
  public final GameWebView wvGame;

  /**
   * The argument order must match the cast order in WebGameBindingImpl's constructor.
   */
  public WebGameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ProgressBar progressWebView, SwipeRefreshLayout webSwipeRefresh,
      GameWebView wvGame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressWebView = progressWebView;
    this.webSwipeRefresh = webSwipeRefresh;
    this.wvGame = wvGame;
  }
}
