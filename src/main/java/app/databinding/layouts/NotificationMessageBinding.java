/*
 * Holds typed references to the views of a notification message item: a card, date, text and title
 * labels, and two images. Callers get an instance from inflate, which inflates
 * R.layout.item_notification_msg and casts the resulting binding to this type. The binding
 * declares no bindable variables, so all content must be set on the views directly. The
 * constraintLayout, header and main containers passed to the constructor are not stored as fields.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

public abstract class NotificationMessageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * The date label's name ends in 1 and is used as it stands.
   */
  @NonNull
  public final TextView itemAnnouncementDate1;

  @NonNull
  public final TextView itemAnnouncementText;

  @NonNull
  public final TextView itemAnnouncementTitle;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivReply;

  /**
   * Takes nine views but keeps six. The order here differs from the field order, and each field is
   * assigned by name.
   */
  public NotificationMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout header, CardView cardView,
      ImageView ivNotification, ImageView ivReply, ConstraintLayout main,
      TextView itemAnnouncementDate1, TextView itemAnnouncementText, TextView itemAnnouncementTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.itemAnnouncementDate1 = itemAnnouncementDate1;
    this.itemAnnouncementText = itemAnnouncementText;
    this.itemAnnouncementTitle = itemAnnouncementTitle;
    this.ivNotification = ivNotification;
    this.ivReply = ivReply;
  }

  @NonNull
  public static NotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_notification_msg into root only when attachToRoot is true.
    return ViewDataBinding.<NotificationMessageBinding>inflateInternal(inflater, R.layout.item_notification_msg, root, attachToRoot, component);
  }
}
