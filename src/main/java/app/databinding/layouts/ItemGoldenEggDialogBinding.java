/*
 * Wraps an inflated item_golden_egg_dialog tree and exposes its background image, date text,
 * content text and button as fields found once by id. Callers fill the views and attach listeners
 * themselves, since this binding handles no variable, observable or binding expression.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_golden_egg_dialog: one golden egg event (background, period, name) and its go/receive
 * button. The layout declares no variables.
 */
public class ItemGoldenEggDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button btnGo2Page;

  /**
   * Passes 0 observed fields, and each of the four ids must exist in the layout. The root is
   * tagged last, so DataBindingUtil.getBinding on it returns this instance.
   */
  public ItemGoldenEggDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.imgBg = root.findViewById(R.id.imgBg);
    this.tvDate = root.findViewById(R.id.tvDate);
    this.tvContent = root.findViewById(R.id.tvContent);
    this.btnGo2Page = root.findViewById(R.id.btnGo2Page);
    setRootTag(root);
  }

  @NonNull
  public static ItemGoldenEggDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil picks the binding class from R.layout.item_golden_egg_dialog. With
    // attachToRoot true the row is added to root; with false, root only lends its layout params.
    return DataBindingUtil.inflate(inflater, R.layout.item_golden_egg_dialog, root, attachToRoot);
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
    // Any variable id is refused, since the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty, so the rebind that invalidateAll requests changes nothing on screen.
   */
  @Override
  protected void executeBindings() {
  }
}
