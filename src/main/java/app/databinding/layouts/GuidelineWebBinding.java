/*
 * Passes the binding component, root and field count to ViewDataBinding and stores none of its
 * view arguments. As a result, its guidelines and GameWebView cannot be reached through this
 * binding.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.ui.view.GameWebView;

public abstract class GuidelineWebBinding extends ViewDataBinding {
  public GuidelineWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, Guideline guideline2, GameWebView playWebView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
