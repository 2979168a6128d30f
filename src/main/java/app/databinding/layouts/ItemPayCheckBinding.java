/*
 * Wraps an inflated item_pay_check row and exposes seven views as fields found once by id. They
 * are the bank logo, the bank name and payee texts, and two ConstraintLayout panels, each with its
 * content view (the note text and the QR image). Callers fill the views and show or hide the
 * panels themselves, since no variables, observables or expressions are handled.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_pay_check: one receiving account (bank logo, bank name, payee), its note panel and its QR
 * code panel (ivQRCode shows the code). The layout declares no variables.
 */
public class ItemPayCheckBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvPayee;

  @NonNull
  public final ConstraintLayout clPayMessage;

  @NonNull
  public final TextView tvPayMessage;

  @NonNull
  public final ConstraintLayout clQRCode;

  @NonNull
  public final ImageView ivQRCode;

  public ItemPayCheckBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivBankLogo = root.findViewById(R.id.ivBankLogo);
    this.tvBankName = root.findViewById(R.id.tvBankName);
    this.tvPayee = root.findViewById(R.id.tvPayee);
    this.clPayMessage = root.findViewById(R.id.clPayMessage);
    this.tvPayMessage = root.findViewById(R.id.tvPayMessage);
    this.clQRCode = root.findViewById(R.id.clQRCode);
    this.ivQRCode = root.findViewById(R.id.ivQRCode);
    setRootTag(root);
  }

  @NonNull
  public static ItemPayCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil maps R.layout.item_pay_check to this class. With attachToRoot false, root
    // only lends its layout params.
    return DataBindingUtil.inflate(inflater, R.layout.item_pay_check, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    // The requested rebind runs an empty executeBindings, so panel visibility and texts stay as
    // callers left them.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses any id, since the layout has no variables.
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
