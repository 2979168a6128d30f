/*
 * Holds direct references to the title-bar buttons and the message list of one inflated root view,
 * each looked up once in the constructor, plus the view model handed in under variable ID 83. No
 * expression is bound: executeBindings writes nothing and hasPendingBindings reports nothing
 * pending, so setting the view model changes no view, and code that needs it reads
 * mPushNotificationViewModel itself.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.member.pushnotification.PushNotificationViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_push_notification: the back and settings buttons of its own title bar
 * and the list of pushed messages. Variable 83 is the PushNotificationViewModel.
 */
public class FragmentPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final RecyclerView rvMsg;

  @Nullable
  public PushNotificationViewModel mPushNotificationViewModel;

  public FragmentPushNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells ViewDataBinding there are no observable fields to watch, which is why
    // onFieldChange can always return false.
    super(bindingComponent, root, 0);
    this.backButton = root.findViewById(R.id.backButton);
    this.settingButton = root.findViewById(R.id.settingButton);
    this.rvMsg = root.findViewById(R.id.rvMsg);
    setRootTag(root);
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
    if (variableId == 83) {
      // Stored without requestRebind. Any other ID returns false, and a non-null value of another
      // type throws ClassCastException at this cast.
      this.mPushNotificationViewModel = (PushNotificationViewModel) variable;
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
