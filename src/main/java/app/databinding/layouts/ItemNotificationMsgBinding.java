/*
 * Builds a NotificationMessageBinding from an item_notification_msg tree and republishes its
 * inherited views under the names card, imgDeco, imgArr, tvMsgTitle, tvAddDate and tvMsgContent.
 * The superclass constructor receives the views found by id. The fields here are then copied from
 * the superclass fields, so both names reach the same view objects. No variables or observables
 * exist, so callers fill the views directly.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.game6.in.r1.R;

/**
 * Binding of item_notification_msg: one push history row, a card holding the new-message mark (imgDeco), the
 * title, the date, the content and the arrow (imgArr). These are the NotificationMessageBinding views under the
 * names the push history list uses. The layout declares no variables.
 */
public class ItemNotificationMsgBinding extends NotificationMessageBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imgDeco;

  @NonNull
  public final ImageView imgArr;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvMsgContent;

  public ItemNotificationMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root itself is cast to ConstraintLayout, so the layout's top element must be one or the
    // cast throws. One superclass slot receives null. The remaining arguments are id lookups
    // passed in the order the superclass constructor expects.
    super(bindingComponent, root, 0, (ConstraintLayout) root, null, root.findViewById(R.id.card),
        root.findViewById(R.id.imgDeco), root.findViewById(R.id.imgArr), root.findViewById(R.id.clMain),
        root.findViewById(R.id.tvAddDate), root.findViewById(R.id.tvMsgContent), root.findViewById(R.id.tvMsgTitle));
    // These copies must come after super, because they read inherited fields that are only
    // available once the superclass constructor has run.
    this.card = cardView;
    this.imgDeco = ivNotification;
    this.imgArr = ivReply;
    this.tvMsgTitle = itemAnnouncementTitle;
    this.tvAddDate = itemAnnouncementDate1;
    this.tvMsgContent = itemAnnouncementText;
    setRootTag(root);
  }

  @NonNull
  public static ItemNotificationMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns this class because the layout id maps to it, so changing the id breaks the implied
    // cast.
    return DataBindingUtil.inflate(inflater, R.layout.item_notification_msg, root, attachToRoot);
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
    // No variable is declared, so every id is refused.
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
