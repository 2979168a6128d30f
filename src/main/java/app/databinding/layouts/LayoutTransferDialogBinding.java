/*
 * Holds the transfer dialog's views, each looked up once by id from the root: the title, close
 * icon, search box and account list. Searching, filling the list and closing are all wired up by
 * the dialog's code. The binding itself applies no data.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of layout_transfer_dialog: the title, the close icon, the search box and the account list.
 * The layout declares no variables.
 */
public class LayoutTransferDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  /**
   * The framework android.widget.SearchView, not the appcompat one, so the query listener types
   * are taken from android.widget.SearchView.
   */
  @NonNull
  public final SearchView vSearch;

  /**
   * No adapter or layout manager is set here. The list shows nothing until the dialog's code
   * provides both.
   */
  @NonNull
  public final RecyclerView rvList;

  public LayoutTransferDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.ivClose = root.findViewById(R.id.ivClose);
    this.vSearch = root.findViewById(R.id.vSearch);
    this.rvList = root.findViewById(R.id.rvList);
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
