/*
 * Holds typed references to the views of the bank list item layout, plus a bindable bank name
 * whose setter is implemented in a subclass. Callers get an instance from inflate, which inflates
 * R.layout.item_your_bank and returns the binding that matches that layout. After that, the views
 * are reached through the final fields.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

public abstract class BankItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvYourBank;

  /**
   * Holds the bank name value for the layout. It is changed through setBankName, whose body lives
   * in a concrete subclass.
   */
  @Bindable
  public String mBankName;

  /**
   * The views arrive already inflated and cast. The first three arguments go to ViewDataBinding,
   * and four of the views are kept as fields.
   */
  public BankItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout rootLayout, RadioButton radioButton,
      ImageView ivBankIcon, TextView tvYourBank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBankIcon = ivBankIcon;
    this.radioButton = radioButton;
    this.rootLayout = rootLayout;
    this.tvYourBank = tvYourBank;
  }

  public abstract void setBankName(@Nullable String bankName);

  @NonNull
  public static BankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers without a custom component can
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, adding it only when attachToRoot is true,
    // and casts the result to this type.
    return ViewDataBinding.<BankItemBinding>inflateInternal(inflater, R.layout.item_your_bank, root, attachToRoot, component);
  }
}
