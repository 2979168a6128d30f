package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.loginrecord.adapter.LoginRecordItem;

import com.game6.in.r1.R;

/**
 * Binding of layout_login_record_item, built on {@link LoginRecordItemBinding}: the record item (variable
 * recordItem) shows its time in loginTimeText, its source in resultText beside the source label tvLoginSourceTxt,
 * and its device brand and name in deviceText and detailText. The record has no IP, so ipText stays hidden.
 * The views the base class drops are not in the layout.
 */
public class LayoutLoginRecordItemBinding extends LoginRecordItemBinding {
  @NonNull
  public final TextView tvLoginSourceTxt;

  public LayoutLoginRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, null, null, root.findViewById(R.id.deviceText), null,
        root.findViewById(R.id.detailText), null, root.findViewById(R.id.ipText), root.findViewById(R.id.loginTimeText),
        root.findViewById(R.id.resultText), null, null);
    this.tvLoginSourceTxt = root.findViewById(R.id.tvLoginSourceTxt);
    setRootTag(root);
  }

  @Override
  public void setRecordItem(@Nullable LoginRecordItem recordItem) {
    this.mRecordItem = recordItem;
    loginTimeText.setText(recordItem == null ? null : recordItem.getLoginStrDate());
    resultText.setText(recordItem == null ? null : recordItem.getLoginSource());
    deviceText.setText(recordItem == null ? null : recordItem.getLoginBrand());
    detailText.setText(recordItem == null ? null : recordItem.getLoginName());
  }

  @Nullable
  public LoginRecordItem getRecordItem() {
    return mRecordItem;
  }

  @NonNull
  public static LayoutLoginRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_login_record_item, root, attachToRoot);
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
