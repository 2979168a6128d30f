/*
 * Binds one bank row to a PayBank. Setting the variable writes the bank's name into the name text
 * view straight away, while executeBindings stays empty. The row itself is the root view, cast to
 * ConstraintLayout, and the icon and name views are found under it. The icon is never touched
 * here, so the caller loads it. Adapters create rows through inflate and set the bank through
 * setPayBank or through setVariable with id 71.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.data.api.deposit.PayBank;
import com.game6.in.r1.R;

/**
 * Binding of item_bank: one bank row (the row, its icon and its name). Variable 71 is the PayBank of the row;
 * the layout binds its name.
 */
public class ItemBankBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBankItem;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final TextView tvBankName;

  @Bindable
  @Nullable
  public Object mPayBank;

  public ItemBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clBankItem = (ConstraintLayout) root;
    this.ivBankIcon = root.findViewById(R.id.ivBankIcon);
    this.tvBankName = root.findViewById(R.id.tvBankName);
    setRootTag(root);
  }

  public void setPayBank(@Nullable Object payBank) {
    this.mPayBank = payBank;
    // Any value that is not a PayBank, including null, clears the name: the instanceof test fails
    // and the TextView receives null, which shows as empty text.
    tvBankName.setText(payBank instanceof PayBank ? ((PayBank) payBank).getName() : null);
  }

  @Nullable
  public Object getPayBank() {
    return mPayBank;
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_bank, root, attachToRoot);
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
    if (71 == variableId) {
      // The field and the setter take Object, so any value is accepted for id 71, and only the
      // instanceof test in setPayBank decides what is shown.
      setPayBank((Object) variable);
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
