/*
 * Holds typed references to the text views of one login record row, plus a bindable
 * LoginRecordItem whose setter is implemented in a subclass. Callers get an instance from inflate,
 * which inflates R.layout.layout_login_record_item and casts the resulting binding to this type.
 * Only the device, detail, IP, login time and result text views are kept as fields. The layouts,
 * title labels and separator passed to the constructor are not stored.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.loginrecord.adapter.LoginRecordItem;

import com.game6.in.r1.R;

public abstract class LoginRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView ipText;

  @NonNull
  public final TextView loginTimeText;

  @NonNull
  public final TextView resultText;

  /**
   * The record whose values the row presents. It is written through setRecordItem.
   */
  @Bindable
  public LoginRecordItem mRecordItem;

  /**
   * Takes eleven views but stores five of them. detailDivider is declared as a TextView even
   * though its name suggests a divider.
   */
  public LoginRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonLayout, ConstraintLayout deviceLayout, TextView deviceText,
      TextView detailDivider, TextView detailText, TextView ipTitle, TextView ipText,
      TextView loginTimeText, TextView resultText, TextView resultTitle,
      View separationBelowDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceText = deviceText;
    this.detailText = detailText;
    this.ipText = ipText;
    this.loginTimeText = loginTimeText;
    this.resultText = resultText;
  }

  /**
   * Concrete subclasses implement this to record the item in mRecordItem.
   */
  public abstract void setRecordItem(@Nullable LoginRecordItem recordItem);

  @NonNull
  public static LoginRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_login_record_item into root only when attachToRoot is true.
    return ViewDataBinding.<LoginRecordItemBinding>inflateInternal(inflater, R.layout.layout_login_record_item, root, attachToRoot, component);
  }
}
