/*
 * Wraps one inflated activity banner row and exposes its Banner view for callers to fill. The
 * static inflate goes through DataBindingUtil, which inflates the layout and builds this binding
 * for it. As with LayoutInflater, attachToRoot decides whether the row is added to the parent at
 * once. With no variables, setVariable rejects every id and a rebind changes nothing.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;
import com.youth.banner.Banner;

/**
 * Binding of item_activity_banner: the banner of one activity in the recommend list. The layout declares no
 * variables.
 */
public class ItemActivityBannerBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  public ItemActivityBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.banner = root.findViewById(R.id.banner);
    setRootTag(root);
  }

  @NonNull
  public static ItemActivityBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_activity_banner, root, attachToRoot);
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
    // Returning false for every id tells generic callers that no variable of this layout matches.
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
