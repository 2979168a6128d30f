/*
 * Drives the floating gift widget: the constructor takes the root itself as the outer LinearLayout
 * and looks up the other views once, and setCollapsed stores the flag and applies it to the
 * countdown panel right away rather than through a rebind. The flag is the only state, and
 * getCollapsed returns exactly what was last passed. No click handling is set here for the close,
 * expand or award views, so callers attach it to the public fields.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_float_gift: the floating golden egg (llFloatView, its root) with the award image, the VIP
 * countdown panel and icon, the expand toggle and both close icons. Variable collapsed shows the countdown panel
 * when true and hides it otherwise, so the egg grows and shrinks as the flag flips.
 */
public class LayoutFloatGiftBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFloatView;

  @NonNull
  public final ImageView ivCloseAll;

  @NonNull
  public final FrameLayout vipCountdownView;

  @NonNull
  public final ImageView ivVipCountdown;

  @NonNull
  public final AppCompatImageView ivAwardAdv;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivClose;

  @Bindable
  @Nullable
  public Boolean mCollapsed;

  public LayoutFloatGiftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root is cast, not looked up, so the layout's top view must be a LinearLayout or
    // construction throws ClassCastException.
    this.llFloatView = (LinearLayout) root;
    this.ivCloseAll = root.findViewById(R.id.ivCloseAll);
    this.vipCountdownView = root.findViewById(R.id.vipCountdownView);
    this.ivVipCountdown = root.findViewById(R.id.ivVipCountdown);
    this.ivAwardAdv = root.findViewById(R.id.ivAwardAdv);
    this.ivExpand = root.findViewById(R.id.ivExpand);
    this.ivClose = root.findViewById(R.id.ivClose);
    setRootTag(root);
  }

  public void setCollapsed(@Nullable Boolean collapsed) {
    this.mCollapsed = collapsed;
    // Boolean.TRUE.equals treats null like false: null or false gives GONE, so the panel also
    // takes no space, and only true gives VISIBLE.
    vipCountdownView.setVisibility(Boolean.TRUE.equals(collapsed) ? View.VISIBLE : View.GONE);
  }

  @Nullable
  public Boolean getCollapsed() {
    return mCollapsed;
  }

  @NonNull
  public static LayoutFloatGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_float_gift, root, attachToRoot);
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
    // No id is accepted, so the flag can only be changed through setCollapsed.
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
