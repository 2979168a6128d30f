package app.databinding.listeners;

import android.view.View;

/**
 * The click callback a binding hands to its views: each click goes to the binding's
 * {@link Listener#onClick(int, View)} with the id the callback was made with, so one binding
 * method serves every clickable view of its layout.
 */
public final class ViewClickListener implements View.OnClickListener {
  final Listener mListener;

  final int mSourceId;

  public ViewClickListener(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface Listener {
    void onClick(int sourceId, View callbackArg_0);
  }
}
