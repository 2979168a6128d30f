package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.game6.in.r1.R;

/**
 * Binding of item_your_bank, built on {@link BankItemBinding}: the row layout with its radio button, bank icon
 * and bank name. The bank name (variable bankName) is shown in tvYourBank.
 */
public class ItemYourBankBinding extends BankItemBinding {
  public ItemYourBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, (ConstraintLayout) root, root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.radioButton), root.findViewById(R.id.ivBankIcon), root.findViewById(R.id.tvYourBank));
    setRootTag(root);
  }

  @Override
  public void setBankName(@Nullable String bankName) {
    this.mBankName = bankName;
    tvYourBank.setText(bankName);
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
