/*
 * Gives the hosting screen direct references to every toolbar view, each looked up by id from the
 * root in the constructor. Nothing is bound from data: titles, balances, visibility and click
 * handling are all set by the screen's code. Invalidating only reaches the empty executeBindings,
 * so it never resets those views.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_toolbar: the app bar, its toolbar and the controls the main activity shows per toolbar type.
 */
public class LayoutToolbarBinding extends ViewDataBinding {
  /**
   * A Material AppBarLayout, so its scroll and offset behavior follow that component's rules.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * The androidx.appcompat Toolbar, the type AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar tlMain;

  @NonNull
  public final Button btnLeftDrawer;

  @NonNull
  public final Button btnToolbarBack;

  @NonNull
  public final Button btnToolbarHome;

  @NonNull
  public final Button btnToolbarClose;

  /**
   * Bound as a LinearLayout of its own, so the whole group can be shown or hidden in one call.
   * tvApiAccount and tvApiBalance are still looked up from the root, so they are reached directly.
   */
  @NonNull
  public final LinearLayout apiRight;

  @NonNull
  public final TextView tvApiAccount;

  @NonNull
  public final TextView tvApiBalance;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView toolbarAction;

  /**
   * Each field is filled by searching the whole root tree, so the ids must be unique in the
   * layout. Tagging comes last, once every field is set.
   */
  public LayoutToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.appbar = root.findViewById(R.id.appbar);
    this.tlMain = root.findViewById(R.id.tlMain);
    this.btnLeftDrawer = root.findViewById(R.id.btnLeftDrawer);
    this.btnToolbarBack = root.findViewById(R.id.btnToolbarBack);
    this.btnToolbarHome = root.findViewById(R.id.btnToolbarHome);
    this.btnToolbarClose = root.findViewById(R.id.btnToolbarClose);
    this.apiRight = root.findViewById(R.id.apiRight);
    this.tvApiAccount = root.findViewById(R.id.tvApiAccount);
    this.tvApiBalance = root.findViewById(R.id.tvApiBalance);
    this.ivLogo = root.findViewById(R.id.ivLogo);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.tvBalance = root.findViewById(R.id.tvBalance);
    this.tvFullScreen = root.findViewById(R.id.tvFullScreen);
    this.toolbarAction = root.findViewById(R.id.toolbarAction);
    setRootTag(root);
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
