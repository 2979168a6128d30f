/*
 * Gives the home screen's left drawer typed access to its close button, account text, side menu
 * list, feedback text, logout button and build date text, all found by id once in the constructor.
 * It sets no content or listeners, so the owning screen fills and wires every view itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_home_left_drawer_content: account, side menu, feedback button, logout and build date.
 */
public class LayoutHomeLeftDrawerContentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseLeft;

  @NonNull
  public final TextView tvDrawerAccount;

  @NonNull
  public final RecyclerView rvSideMenuContent;

  @NonNull
  public final TextView imGiveBack;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvBuildDate;

  public LayoutHomeLeftDrawerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 local fields: no observable is tracked, so onFieldChange is unused.
    super(bindingComponent, root, 0);
    this.btnCloseLeft = root.findViewById(R.id.btnCloseLeft);
    this.tvDrawerAccount = root.findViewById(R.id.tvDrawerAccount);
    // The RecyclerView is only looked up; its adapter and layout manager must come from the
    // caller.
    this.rvSideMenuContent = root.findViewById(R.id.rvSideMenuContent);
    this.imGiveBack = root.findViewById(R.id.imGiveBack);
    this.btnLogout = root.findViewById(R.id.btnLogout);
    this.tvBuildDate = root.findViewById(R.id.tvBuildDate);
    // Tagging the root lets the binding be recovered from the drawer view.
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
