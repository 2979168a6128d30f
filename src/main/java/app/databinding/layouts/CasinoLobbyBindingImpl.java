/*
 * Implements the casino lobby binding. A static table assigns each view id a slot from 1 to 28,
 * and mapBindings fills a 29-slot array with slot 0 holding the root. The constructor then casts
 * each slot into CasinoLobbyBaseBinding's parameters. A single dirty-flag field is shared by
 * invalidateAll, which sets it, hasPendingBindings, which reads it, and executeBindings, which
 * clears it. Each access happens under the object's lock. The view model setter stores nothing, so
 * binding passes never change any view.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

public class CasinoLobbyBindingImpl extends CasinoLobbyBaseBinding {
  /**
   * Null means this layout maps no included layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its index in the bindings array that mapBindings fills. For example,
   * R.id.clBottom goes to 8, and bindings[8] is later cast to the clBottom argument. Renumbering
   * an entry requires changing the matching cast.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.lobbyFilterTab, 1);
    sViewsWithIds.put(R.id.layoutSearch, 2);
    sViewsWithIds.put(R.id.svCasinoFilter, 3);
    sViewsWithIds.put(R.id.lobbyFiltersTabLayout, 4);
    sViewsWithIds.put(R.id.lobbyAllFilterTab, 5);
    sViewsWithIds.put(R.id.lobbyActivityFilterTab, 6);
    sViewsWithIds.put(R.id.rvCasinoCarousel, 7);
    sViewsWithIds.put(R.id.clBottom, 8);
    sViewsWithIds.put(R.id.flow, 9);
    sViewsWithIds.put(R.id.rvLobbyCategory, 10);
    sViewsWithIds.put(R.id.recyclerView, 11);
    sViewsWithIds.put(R.id.clLobbyBtn, 12);
    sViewsWithIds.put(R.id.LobbyBtn, 13);
    sViewsWithIds.put(R.id.clLoading, 14);
    sViewsWithIds.put(R.id.Loading, 15);
    sViewsWithIds.put(R.id.clPushInner, 16);
    sViewsWithIds.put(R.id.ivPushInnerTop, 17);
    sViewsWithIds.put(R.id.ivPushInnerBottom2, 18);
    sViewsWithIds.put(R.id.clPushInnerTop, 19);
    sViewsWithIds.put(R.id.clPushInnerCounter, 20);
    sViewsWithIds.put(R.id.ivPushInnerType, 21);
    sViewsWithIds.put(R.id.progressBar, 22);
    sViewsWithIds.put(R.id.tvPushInnerTitle, 23);
    sViewsWithIds.put(R.id.tvPushInnerMsg, 24);
    sViewsWithIds.put(R.id.btnPushInnerClose, 25);
    sViewsWithIds.put(R.id.clPushInnerBottom, 26);
    sViewsWithIds.put(R.id.ivPushInnerBottom, 27);
    sViewsWithIds.put(R.id.tvGo, 28);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x2L. Any
   * nonzero value means a rebind is pending.
   */
  public long mDirtyFlags = -1L;

  public CasinoLobbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 29 covers the 28 id slots from the table plus slot 0 for the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  public CasinoLobbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes the slot that sViewsWithIds assigned and feeds it to the base parameter in
    // order. For example, the first ProgressBar is bindings[15] from R.id.Loading, while the later
    // progressBar is bindings[22]. A mismatched type throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.Button) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[6]
        , (com.google.android.material.tabs.TabLayout) bindings[5]
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[22]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.SearchView) bindings[3]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[23]
        );
    // Clears the tag on the root view before setRootTag attaches this binding to root, so the
    // binding can later be looked up from the view.
    this.clCasinor1.setTag(null);
    setRootTag(root);
    // Marks the binding dirty from the start so the first rebind request is made during
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the field under the lock keeps writes from different threads from interleaving
        // with executeBindings clearing it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag reports pending work. After executeBindings sets it to 0, this returns
        // false until the next invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the only variable id accepted. Any other id leaves the binding untouched and returns
    // false. A value of the wrong type under id 14 fails the cast with ClassCastException.
    if (14 == variableId) {
      setViewModel((bbin.mobile.viewmodel.casino.CasinoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The body is empty, so the view model is neither kept nor used, and setting it triggers no
   * rebind.
   */
  public void setViewModel(@Nullable bbin.mobile.viewmodel.casino.CasinoViewModel viewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no observed field change ever marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
