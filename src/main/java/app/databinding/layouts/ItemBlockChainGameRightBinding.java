/*
 * Builds the right variant of the block chain game row. It looks up its ten views under the root
 * and passes them to the shared BlockChainGameItemBinding base in the order that base constructor
 * takes them. The game, item and title setters only store their value in the inherited fields, and
 * none of them writes to a view. Since executeBindings is also empty, the shown content comes from
 * the caller. setVariable accepts no id, so the three values can be set only through their
 * setters.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.game6.in.r1.R;

import app.ui.base.common.ListItem;

import bbin.mobile.data.api.lobby.BlockChainResponse;

/**
 * Binding of item_block_chain_game_right: the BlockChainGameItemBinding row (icon, game type, name, info, amount,
 * time and the two dividers inside contentLayout). Its game, item and title variables are kept as set.
 */
public class ItemBlockChainGameRightBinding extends BlockChainGameItemBinding {
  public ItemBlockChainGameRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The argument order must match the base constructor's parameters. Because findViewById infers
    // each type from its parameter, two swapped ids still compile, and the mistake shows up only
    // at run time.
    super(bindingComponent, root, 0, root.findViewById(R.id.rootLayout), root.findViewById(R.id.contentLayout),
        root.findViewById(R.id.gameType), root.findViewById(R.id.iconImage), root.findViewById(R.id.amount),
        root.findViewById(R.id.gameInfo), root.findViewById(R.id.gameName), root.findViewById(R.id.time),
        root.findViewById(R.id.bottomDivider), root.findViewById(R.id.topDivider));
    setRootTag(root);
  }

  @Override
  public void setGame(@Nullable BlockChainResponse.Game game) {
    this.mGame = game;
  }

  @Override
  public void setItem(@Nullable ListItem item) {
    this.mItem = item;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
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
