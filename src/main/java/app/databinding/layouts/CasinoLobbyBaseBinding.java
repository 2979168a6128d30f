/*
 * Declares typed references to the casino lobby screen's views: filter tabs, search box, carousel
 * and category lists, a loading area and a push-inner message group. It offers no inflate method.
 * Instances are created through CasinoLobbyBindingImpl, which finds the views and passes them to
 * this constructor. The constructor takes 29 view arguments and keeps 22 of them as public fields.
 * Any change to the parameter list must be mirrored in the cast list of that subclass.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class CasinoLobbyBaseBinding extends ViewDataBinding {
  /**
   * The name starts with a capital letter and is used as it stands; the matching view id is
   * R.id.LobbyBtn.
   */
  @NonNull
  public final TextView LobbyBtn;

  @NonNull
  public final Button btnPushInnerClose;

  /**
   * Passed from binding slot 0, which is the layout root, so this is the top-level view of the
   * screen.
   */
  @NonNull
  public final ConstraintLayout clCasinor1;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clLobbyBtn;

  @NonNull
  public final ConstraintLayout clPushInner;

  @NonNull
  public final ConstraintLayout clPushInnerBottom;

  /**
   * A ConstraintLayout Flow helper. It arranges the views it references but does not draw content
   * itself.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView ivPushInnerBottom;

  @NonNull
  public final ImageView ivPushInnerType;

  @NonNull
  public final ConstraintLayout layoutSearch;

  /**
   * Three separate TabLayouts are exposed. Each is an independent widget, so tab listeners must be
   * attached to each one separately.
   */
  @NonNull
  public final TabLayout lobbyActivityFilterTab;

  @NonNull
  public final TabLayout lobbyAllFilterTab;

  @NonNull
  public final TabLayout lobbyFilterTab;

  @NonNull
  public final ConstraintLayout lobbyFiltersTabLayout;

  /**
   * This is the ProgressBar argument named progressBar, not the earlier one named loading. In the
   * subclass they come from different binding slots.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Three RecyclerViews are exposed, and each needs its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvCasinoCarousel;

  @NonNull
  public final RecyclerView rvLobbyCategory;

  @NonNull
  public final SearchView svCasinoFilter;

  @NonNull
  public final TextView tvPushInnerMsg;

  @NonNull
  public final TextView tvPushInnerTitle;

  /**
   * The views must arrive in exactly this order. CasinoLobbyBindingImpl casts its bindings array
   * entries positionally to match. loading, clBottom, clPushInnerCounter, clPushInnerTop,
   * ivPushInnerBottom2, ivPushInnerTop and tvGo are not stored.
   */
  public CasinoLobbyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loading, TextView LobbyBtn, Button btnPushInnerClose, ConstraintLayout clCasinor1,
      ConstraintLayout clBottom, ConstraintLayout clLoading, ConstraintLayout clLobbyBtn,
      ConstraintLayout clPushInner, ConstraintLayout clPushInnerBottom,
      ConstraintLayout clPushInnerCounter, ConstraintLayout clPushInnerTop, Flow flow,
      ImageView ivPushInnerBottom, ImageView ivPushInnerBottom2, ImageView ivPushInnerTop,
      ImageView ivPushInnerType, ConstraintLayout layoutSearch,
      TabLayout lobbyActivityFilterTab, TabLayout lobbyAllFilterTab, TabLayout lobbyFilterTab,
      ConstraintLayout lobbyFiltersTabLayout, ProgressBar progressBar, RecyclerView recyclerView,
      RecyclerView rvCasinoCarousel, RecyclerView rvLobbyCategory, SearchView svCasinoFilter,
      TextView tvGo, TextView tvPushInnerMsg, TextView tvPushInnerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LobbyBtn = LobbyBtn;
    this.btnPushInnerClose = btnPushInnerClose;
    this.clCasinor1 = clCasinor1;
    this.clLoading = clLoading;
    this.clLobbyBtn = clLobbyBtn;
    this.clPushInner = clPushInner;
    this.clPushInnerBottom = clPushInnerBottom;
    this.flow = flow;
    this.ivPushInnerBottom = ivPushInnerBottom;
    this.ivPushInnerType = ivPushInnerType;
    this.layoutSearch = layoutSearch;
    this.lobbyActivityFilterTab = lobbyActivityFilterTab;
    this.lobbyAllFilterTab = lobbyAllFilterTab;
    this.lobbyFilterTab = lobbyFilterTab;
    this.lobbyFiltersTabLayout = lobbyFiltersTabLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rvCasinoCarousel = rvCasinoCarousel;
    this.rvLobbyCategory = rvLobbyCategory;
    this.svCasinoFilter = svCasinoFilter;
    this.tvPushInnerMsg = tvPushInnerMsg;
    this.tvPushInnerTitle = tvPushInnerTitle;
  }
}
