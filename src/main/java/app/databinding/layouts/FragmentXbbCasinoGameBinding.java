package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;
import com.xbb.xbbcasinosdk.XBBCasinoGameView;

import bbin.mobile.viewmodel.game.GameViewModel;

/**
 * Binding of fragment_xbb_casino_game: the XBB casino SDK game view and the SDK loading panel (included
 * dialog_progress_sdk_loading_words as loadingInfo). Variable 34 is the GameViewModel; loadingVisible is set as the
 * SDK has the game up (upgrade finished, game activated), which hides the loading panel over it.
 */
public class FragmentXbbCasinoGameBinding extends ViewDataBinding {
  @NonNull
  public final XBBCasinoGameView gameView;

  @NonNull
  public final DialogProgressSdkLoadingWordsBinding loadingInfo;

  @Bindable
  @Nullable
  public GameViewModel mGameViewModel;

  @Bindable
  public boolean mLoadingVisible;

  public FragmentXbbCasinoGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.gameView = root.findViewById(R.id.gameView);
    this.loadingInfo = new DialogProgressSdkLoadingWordsBinding(bindingComponent, root.findViewById(R.id.loadingInfo));
    setRootTag(root);
  }

  public void setGameViewModel(@Nullable GameViewModel gameViewModel) {
    this.mGameViewModel = gameViewModel;
  }

  @Nullable
  public GameViewModel getGameViewModel() {
    return mGameViewModel;
  }

  public void setLoadingVisible(boolean loadingVisible) {
    this.mLoadingVisible = loadingVisible;
    loadingInfo.getRoot().setVisibility(loadingVisible ? View.GONE : View.VISIBLE);
  }

  public boolean isLoadingVisible() {
    return mLoadingVisible;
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
    if (34 == variableId) {
      setGameViewModel((GameViewModel) variable);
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
