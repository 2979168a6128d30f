/*
 * Implements the message setters of GameMessageDialogBinding for item_game_message_dialog and
 * passes the message1 view up at construction. setMessage writes straight to that view, while
 * setMessageData only keeps the object.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.game6.in.r1.R;

import bbin.mobile.data.api.home.NewsResponse.MessageData;

/**
 * Binding of item_game_message_dialog: the GameMessageDialogBinding row, one message text. The message string
 * is shown in it; the MessageData is kept as set.
 */
public class ItemGameMessageDialogBinding extends GameMessageDialogBinding {
  public ItemGameMessageDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The view found by R.id.message1 goes to the superclass; message1, which setMessage writes
    // to, is an inherited field.
    super(bindingComponent, root, 0, root.findViewById(R.id.message1));
    setRootTag(root);
  }

  @Override
  public void setMessage(@Nullable String message) {
    this.mMessage = message;
    // The text is applied at once rather than in executeBindings, which is empty; a null message
    // clears the text.
    message1.setText(message);
  }

  @Override
  public void setMessageData(@Nullable MessageData messageData) {
    // Stored only; no view reads it here.
    this.mMessageData = messageData;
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
    // Values reach this binding only through the typed setters, because this generic path rejects
    // every id.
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
