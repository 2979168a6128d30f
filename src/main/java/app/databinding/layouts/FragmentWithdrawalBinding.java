/*
 * Wires the withdrawal page of one inflated ConstraintLayout root. It caches the content area and
 * the method buttons, wraps the included loading overlay in its own binding, and attaches click
 * listeners. These forward the crypto, CGPay and GouBauPay buttons to whatever WithdrawalViewModel
 * is held at click time. The view model arrives through setVariable under ID 100 or through
 * setWithdrawalViewModel; executeBindings is empty, so nothing else is bound from it.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import bbin.mobile.viewmodel.member.withdrawal.WithdrawalViewModel;

/**
 * Binding of fragment_withdrawal: the withdrawal method buttons in the content area and the loading overlay
 * (included as progressBar). Variable 100 is the WithdrawalViewModel; the crypto, CGPay and GouBauPay buttons
 * call its select methods, as the layout binds them.
 */
public class FragmentWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final Button btnCrypto;

  @NonNull
  public final Button btnCGPay;

  @NonNull
  public final Button btnGouBauPay;

  @NonNull
  public final LayoutLoadingOverlayBinding progressBar;

  @Bindable
  @Nullable
  public WithdrawalViewModel mWithdrawalViewModel;

  public FragmentWithdrawalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root itself is the outer layout, so this cast throws ClassCastException if the layout's
    // root element is not a ConstraintLayout.
    this.clAll = (ConstraintLayout) root;
    this.clContent = root.findViewById(R.id.clContent);
    this.btnWithdraw = root.findViewById(R.id.btnWithdraw);
    this.btnCrypto = root.findViewById(R.id.btnCrypto);
    this.btnCGPay = root.findViewById(R.id.btnCGPay);
    this.btnGouBauPay = root.findViewById(R.id.btnGouBauPay);
    // The included view is found by ID and passed to LayoutLoadingOverlayBinding.bind, so callers
    // reach the overlay's views through progressBar.
    this.progressBar = LayoutLoadingOverlayBinding.bind(root.findViewById(R.id.progressBar));
    // Each listener reads the field when clicked, so a view model set after construction is used,
    // and clicks before that do nothing.
    btnCrypto.setOnClickListener(v -> {
      if (mWithdrawalViewModel != null) mWithdrawalViewModel.selectCrypto();
    });
    btnCGPay.setOnClickListener(v -> {
      if (mWithdrawalViewModel != null) mWithdrawalViewModel.selectCgPay();
    });
    btnGouBauPay.setOnClickListener(v -> {
      if (mWithdrawalViewModel != null) mWithdrawalViewModel.selectGouBauPay();
    });
    setRootTag(root);
  }

  public void setWithdrawalViewModel(@Nullable WithdrawalViewModel withdrawalViewModel) {
    // No rebind is needed, as the click listeners already read this field on each click.
    this.mWithdrawalViewModel = withdrawalViewModel;
  }

  @Nullable
  public WithdrawalViewModel getWithdrawalViewModel() {
    return mWithdrawalViewModel;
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
    if (100 == variableId) {
      setWithdrawalViewModel((WithdrawalViewModel) variable);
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
