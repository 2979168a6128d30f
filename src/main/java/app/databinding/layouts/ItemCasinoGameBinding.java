/*
 * Holds one game card, made of the card root, its icon and its name, plus six values set by the
 * caller. Three setters push their value to a view at once: the two icon setters through a Glide
 * load and setAppName through setText. gameHall, gameStatus and handler are only stored for the
 * caller to read back. Both icon setters write the same ImageView, so whichever is called last
 * decides the image shown. setVariable accepts no id, so these values reach the card only through
 * the typed setters.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;
import com.bumptech.glide.Glide;

/**
 * Binding of item_casino_game: one game card (icon and name). The icon path (iconPath or iconPathUrl) is
 * loaded into the icon and appName is the name; gameHall, gameStatus and handler are kept for the card.
 */
public class ItemCasinoGameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout gameCard;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvGameName;

  @Bindable
  @Nullable
  public String mIconPath;

  @Bindable
  @Nullable
  public String mIconPathUrl;

  @Bindable
  @Nullable
  public String mAppName;

  @Bindable
  @Nullable
  public String mGameHall;

  @Bindable
  @Nullable
  public String mGameStatus;

  @Bindable
  @Nullable
  public Object mHandler;

  public ItemCasinoGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The card is the root view itself, so the root must be a ConstraintLayout or this cast throws
    // ClassCastException.
    this.gameCard = (ConstraintLayout) root;
    this.imgIcon = root.findViewById(R.id.imgIcon);
    this.tvGameName = root.findViewById(R.id.tvGameName);
    setRootTag(root);
  }

  public void setIconPath(@Nullable String iconPath) {
    this.mIconPath = iconPath;
    // Glide.with(imgIcon) ties the request to the lifecycle of the view's host. into(imgIcon)
    // cancels any earlier request on this view, so a recycled card does not show the image of its
    // previous game.
    Glide.with(imgIcon).load(iconPath).into(imgIcon);
  }

  @Nullable
  public String getIconPath() {
    return mIconPath;
  }

  public void setIconPathUrl(@Nullable String iconPathUrl) {
    this.mIconPathUrl = iconPathUrl;
    // This performs the same load as setIconPath. Calling setIconPath("a") and then
    // setIconPathUrl("b") leaves the card showing b, while getIconPath still returns a.
    Glide.with(imgIcon).load(iconPathUrl).into(imgIcon);
  }

  @Nullable
  public String getIconPathUrl() {
    return mIconPathUrl;
  }

  public void setAppName(@Nullable String appName) {
    this.mAppName = appName;
    tvGameName.setText(appName);
  }

  @Nullable
  public String getAppName() {
    return mAppName;
  }

  public void setGameHall(@Nullable String gameHall) {
    this.mGameHall = gameHall;
  }

  @Nullable
  public String getGameHall() {
    return mGameHall;
  }

  public void setGameStatus(@Nullable String gameStatus) {
    this.mGameStatus = gameStatus;
  }

  @Nullable
  public String getGameStatus() {
    return mGameStatus;
  }

  public void setHandler(@Nullable Object handler) {
    this.mHandler = handler;
  }

  @Nullable
  public Object getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemCasinoGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_casino_game, root, attachToRoot);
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
