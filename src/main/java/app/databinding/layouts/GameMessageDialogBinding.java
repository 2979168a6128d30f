/*
 * Holds the single message TextView of a game message dialog item, plus two bindable values: a
 * message string and a NewsResponse MessageData. Concrete subclasses apply these values through
 * the abstract setters. Callers get an instance from inflate, which inflates
 * R.layout.item_game_message_dialog and casts the resulting binding to this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.data.api.home.NewsResponse.MessageData;

import com.game6.in.r1.R;

public abstract class GameMessageDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message1;

  /**
   * Plain message text for the layout. It is written through setMessage.
   */
  @Bindable
  public String mMessage;

  /**
   * Structured message data available to the layout alongside the plain string. It is written
   * through setMessageData.
   */
  @Bindable
  public MessageData mMessageData;

  public GameMessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message1 = message1;
  }

  public abstract void setMessage(@Nullable String message);

  public abstract void setMessageData(@Nullable MessageData messageData);

  @NonNull
  public static GameMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_game_message_dialog into root only when attachToRoot is true.
    return ViewDataBinding.<GameMessageDialogBinding>inflateInternal(inflater, R.layout.item_game_message_dialog, root, attachToRoot, component);
  }
}
