/*
 * Exposes the quick-pay history search views, found once in the constructor, and the
 * PayQuickViewModel set under variable 79. Nothing is bound: the date texts, the spinner's
 * adapter, the search click and the content of llEntries are all managed through these fields by
 * the code that owns the binding.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayQuickViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_quick_history: the quick-pay history: date range, pay method, search and the entries. Variable 79 is the PayQuickViewModel.
 */
public class FragmentPayQuickHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final Spinner spPayMethod;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout llEntries;

  @Nullable
  public PayQuickViewModel mPayQuickViewModel;

  public FragmentPayQuickHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvStartDate = root.findViewById(R.id.tvStartDate);
    this.tvEndDate = root.findViewById(R.id.tvEndDate);
    this.spPayMethod = root.findViewById(R.id.spPayMethod);
    this.btnSearch = root.findViewById(R.id.btnSearch);
    this.llEntries = root.findViewById(R.id.llEntries);
    // Tags the root so the data binding library can return this binding for that view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind that has nothing to update.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Uses the same id 79 as the deposit and guide bindings; other ids return false.
    if (variableId == 79) {
      this.mPayQuickViewModel = (PayQuickViewModel) variable;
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
