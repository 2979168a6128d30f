package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_crypto_wallet_bind: the wallet-binding text, the wallet address field and the bind button.
 * Variable 2 is the withdrawal view model (its class DispensingSendViewModel is missing here, so the nearest supertype
 * is used); the layout binds no expression to it.
 */
public class FragmentCryptoWalletBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCryptoBindingWallet;

  @NonNull
  public final EditText etCtyptoAddress;

  @NonNull
  public final Button btnBindWallet;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentCryptoWalletBindBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvCryptoBindingWallet = root.findViewById(R.id.tvCryptoBindingWallet);
    this.etCtyptoAddress = root.findViewById(R.id.etCtyptoAddress);
    this.btnBindWallet = root.findViewById(R.id.btnBindWallet);
    setRootTag(root);
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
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
    if (2 == variableId) {
      setViewModel((ViewModel) variable);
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
