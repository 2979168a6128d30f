/*
 * Implements the web game binding. A static table assigns four view ids to slots 1 to 4, and
 * mapBindings fills a five-slot array with slot 0 holding the root ConstraintLayout. The
 * constructor casts each slot into WebGameBaseBinding's parameters and keeps the root as
 * mboundView0. One dirty-flag field is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, each time under the object's lock. The EventOfferViewModel setter is
 * empty, so no view is ever changed by a binding pass.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

public class WebGameBindingImpl extends WebGameBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its index in the bindings array. For example, R.id.progressBar goes to 4,
   * which becomes the first constructor argument.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.webSwipeRefresh, 1);
    sViewsWithIds.put(R.id.wvGame, 2);
    sViewsWithIds.put(R.id.progressWebView, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
  }

  /**
   * The root layout from slot 0. It is kept here because the base class does not expose the root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with all bits set until the constructor's invalidateAll sets it to 0x2L.
   */
  public long mDirtyFlags = -1L;

  public WebGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 covers the four id slots plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public WebGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (bbin.mobile.ui.view.GameWebView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writing under the lock keeps the value consistent with executeBindings clearing it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 26 is the only variable id accepted here. Any other id returns false, and a value of the
    // wrong type fails the cast.
    if (26 == variableId) {
      setViewModel((bbin.mobile.viewmodel.event.EventOfferViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The body is empty, so the view model is neither stored nor applied.
   */
  public void setViewModel(@Nullable bbin.mobile.viewmodel.event.EventOfferViewModel viewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
