/*
 * Gives the home screen's right drawer typed access to thirteen views: the close button, the
 * total, interest wallet and game balance texts with their titles, a progress bar, a
 * SwipeRefreshLayout, the balance list and the btnRefresh, btnDeposit, btnTrans and btnFreeTrans
 * buttons. All are found by id once in the constructor and nothing is bound, so the owning screen
 * writes balances, toggles the progress bar and wires each button itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_home_right_drawer_content: the wallet balances, the per-platform list and the money buttons.
 */
public class LayoutHomeRightDrawerContentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseRight;

  @NonNull
  public final TextView tvTotalBalanceContent;

  @NonNull
  public final TextView tvInterestWalletTitle;

  @NonNull
  public final TextView tvInterestWalletContent;

  @NonNull
  public final TextView tvTotalGameBalanceTitle;

  @NonNull
  public final TextView tvTotalGameBalanceContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout balanceSwipeRefresh;

  @NonNull
  public final RecyclerView rvBalance;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnDeposit;

  @NonNull
  public final Button btnTrans;

  @NonNull
  public final Button btnFreeTrans;

  public LayoutHomeRightDrawerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 local fields: no observable is tracked, so onFieldChange never fires.
    super(bindingComponent, root, 0);
    this.btnCloseRight = root.findViewById(R.id.btnCloseRight);
    this.tvTotalBalanceContent = root.findViewById(R.id.tvTotalBalanceContent);
    this.tvInterestWalletTitle = root.findViewById(R.id.tvInterestWalletTitle);
    this.tvInterestWalletContent = root.findViewById(R.id.tvInterestWalletContent);
    this.tvTotalGameBalanceTitle = root.findViewById(R.id.tvTotalGameBalanceTitle);
    this.tvTotalGameBalanceContent = root.findViewById(R.id.tvTotalGameBalanceContent);
    this.progressBar = root.findViewById(R.id.progressBar);
    // Only found here; the refresh listener and stopping the spinner are left to the caller.
    this.balanceSwipeRefresh = root.findViewById(R.id.balanceSwipeRefresh);
    // The list gets no adapter or layout manager here.
    this.rvBalance = root.findViewById(R.id.rvBalance);
    this.btnRefresh = root.findViewById(R.id.btnRefresh);
    this.btnDeposit = root.findViewById(R.id.btnDeposit);
    this.btnTrans = root.findViewById(R.id.btnTrans);
    this.btnFreeTrans = root.findViewById(R.id.btnFreeTrans);
    // Tags the root so this binding can be found from the drawer view.
    setRootTag(root);
  }
  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reporting no pending work lets the library skip executeBindings when a rebind runs.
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
