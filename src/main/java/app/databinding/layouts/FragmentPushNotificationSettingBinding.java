/*
 * Keeps the four notification switches of one inflated root view as final fields, each found by ID
 * once in the constructor, so the owning code reads and toggles them directly. No state is bound,
 * and setVariable refuses every variable ID.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_push_notification_setting: the switches of all pushes and of the offer,
 * account and personal notices (PushNotificationSettingFragment). The layout declares no variables.
 */
public class FragmentPushNotificationSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat swPushSwitch;

  @NonNull
  public final SwitchCompat swPushOffer;

  @NonNull
  public final SwitchCompat swPushAccount;

  @NonNull
  public final SwitchCompat swPushPerson;

  public FragmentPushNotificationSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each lookup returns null if the ID is absent from the inflated layout, despite the @NonNull
    // marking, so the layout and these IDs must change together.
    this.swPushSwitch = root.findViewById(R.id.swPushSwitch);
    this.swPushOffer = root.findViewById(R.id.swPushOffer);
    this.swPushAccount = root.findViewById(R.id.swPushAccount);
    this.swPushPerson = root.findViewById(R.id.swPushPerson);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reporting nothing pending makes executePendingBindings skip executeBindings, which is empty
    // here anyway.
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
