/*
 * Holds typed references to the views of a blockchain game list row, plus three bindable values: a
 * BlockChainResponse.Game, a ListItem and a title string. Concrete subclasses apply these values
 * through the abstract setters. Callers get an instance from inflate, which inflates
 * R.layout.item_block_chain_game_right and casts the resulting binding to this type. The row's
 * text, icon and divider views are then reached through the final fields.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.base.common.ListItem;

import bbin.mobile.data.api.lobby.BlockChainResponse;

import com.game6.in.r1.R;

public abstract class BlockChainGameItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  /**
   * The top and bottom dividers are plain View instances, so only generic View calls apply to
   * them.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView gameType;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final View topDivider;

  /**
   * The game entry whose data the layout presents. It is written through setGame rather than
   * directly.
   */
  @Bindable
  public BlockChainResponse.Game mGame;

  /**
   * The list item wrapper passed alongside the game. It is written through setItem.
   */
  @Bindable
  public ListItem mItem;

  /**
   * The title string for the row. It is written through setTitle.
   */
  @Bindable
  public String mTitle;

  /**
   * The parameter order differs from the field order, and each field is assigned by name.
   * contentLayout is received but not stored. A caller building this binding must pass the views
   * in this parameter order.
   */
  public BlockChainGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView gameType,
      ImageView iconImage, TextView amount, TextView gameInfo, TextView gameName, TextView time,
      View bottomDivider, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.bottomDivider = bottomDivider;
    this.gameInfo = gameInfo;
    this.gameName = gameName;
    this.gameType = gameType;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.time = time;
    this.topDivider = topDivider;
  }

  /**
   * Concrete subclasses implement these setters to record the value in the matching m-field.
   */
  public abstract void setGame(@Nullable BlockChainResponse.Game game);

  public abstract void setItem(@Nullable ListItem item);

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static BlockChainGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockChainGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_block_chain_game_right into root when attachToRoot is true, and casts the
    // binding to this type.
    return ViewDataBinding.<BlockChainGameItemBinding>inflateInternal(inflater, R.layout.item_block_chain_game_right, root, attachToRoot, component);
  }
}
