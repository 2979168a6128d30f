/*
 * Gives the game page typed access to its single chess game view, and holds the GameViewModel for
 * the data-binding framework without observing or binding anything from it.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.chessgameview.ChessGameView;
import bbin.mobile.viewmodel.game.GameViewModel;

/**
 * Binding of fragment_chess_game: the chess game view that loads the game page.
 * Variable 34 is the GameViewModel; the layout binds no expression to it.
 */
public class FragmentChessGameBinding extends ViewDataBinding {
  @NonNull
  public final ChessGameView chessGameView;

  @Bindable
  @Nullable
  public GameViewModel mViewModel;

  public FragmentChessGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The view is found anywhere under the root; the root itself is kept only through getRoot.
    this.chessGameView = root.findViewById(R.id.chessGameView);
    setRootTag(root);
  }

  public void setViewModel(@Nullable GameViewModel viewModel) {
    // Stores the reference only. No rebind is scheduled because the layout reads nothing from it.
    this.mViewModel = viewModel;
  }

  @Nullable
  public GameViewModel getViewModel() {
    return mViewModel;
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
    // Other ids return false, and a non-null value of another type fails the cast.
    if (34 == variableId) {
      setViewModel((GameViewModel) variable);
      return true;
    }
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
