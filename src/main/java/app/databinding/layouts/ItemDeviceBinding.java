/*
 * Binds one login device row. Setting the device item writes its operating system and brand into
 * their text views straight away. The device name text, its edit field and the edit, submit and
 * cancel buttons are only exposed, so the adapter handles showing the name and switching between
 * view and edit mode. Rows are built through inflate and get their item through setDeviceItem or
 * through setVariable with id 19.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import app.device.adapter.DeviceItem;

/**
 * Binding of item_device: one login device with its OS and brand (variable 19, deviceItem), its name shown
 * or edited in place, the edit, submit and cancel icons and the device button.
 */
public class ItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOperatingSys;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageButton ibEditDeviceName;

  @NonNull
  public final ImageButton ibEditDeviceNameSubmit;

  @NonNull
  public final ImageButton ibEditDeviceNameCancel;

  @NonNull
  public final Button editDeviceButton;

  @Bindable
  @Nullable
  public DeviceItem mDeviceItem;

  /**
   * All eight views are looked up by id under the root, and the root itself is not kept as a typed
   * field.
   */
  public ItemDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvOperatingSys = root.findViewById(R.id.tvOperatingSys);
    this.tvBrand = root.findViewById(R.id.tvBrand);
    this.tvDeviceName = root.findViewById(R.id.tvDeviceName);
    this.etDeviceName = root.findViewById(R.id.etDeviceName);
    this.ibEditDeviceName = root.findViewById(R.id.ibEditDeviceName);
    this.ibEditDeviceNameSubmit = root.findViewById(R.id.ibEditDeviceNameSubmit);
    this.ibEditDeviceNameCancel = root.findViewById(R.id.ibEditDeviceNameCancel);
    this.editDeviceButton = root.findViewById(R.id.editDeviceButton);
    setRootTag(root);
  }

  public void setDeviceItem(@Nullable DeviceItem deviceItem) {
    this.mDeviceItem = deviceItem;
    // A null item clears both texts, so a recycled row never keeps the previous device's values. A
    // non-null item passes the results of its getters through unchanged.
    tvOperatingSys.setText(deviceItem == null ? null : deviceItem.getOperatingSys());
    tvBrand.setText(deviceItem == null ? null : deviceItem.getBrand());
  }

  @Nullable
  public DeviceItem getDeviceItem() {
    return mDeviceItem;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_device, root, attachToRoot);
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
    if (19 == variableId) {
      // A value that is not a DeviceItem throws ClassCastException here. Any other id returns
      // false and leaves the current item in place.
      setDeviceItem((DeviceItem) variable);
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
