// Stand-in for the XBB casino SDK's game view (com.xbb.xbbcasinosdk), which no registry here serves.
// The SDK's games are not available here: activating a game reports a plain failure to the listeners,
// so the app's error path runs.
package com.xbb.xbbcasinosdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xbb.xbbcasinosdk.callback.XBBCasinoGameListener;

import java.util.ArrayList;
import java.util.List;

public class XBBCasinoGameView extends FrameLayout {
    private final List<XBBCasinoGameListener> listeners = new ArrayList<>();

    public XBBCasinoGameView(Context context) {
        super(context);
    }

    public XBBCasinoGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addGameListener(XBBCasinoGameListener listener) {
        listeners.add(listener);
    }

    public void removeGameListener(XBBCasinoGameListener listener) {
        listeners.remove(listener);
    }

    public void activateGame(XBBCasinoGameConfig config) {
        UnsupportedOperationException failure = new UnsupportedOperationException(
                "XBB casino SDK is not available: game " + config.getExternalId() + " cannot be activated");
        for (XBBCasinoGameListener listener : new ArrayList<>(listeners)) {
            listener.onGameFail(failure);
        }
    }

    public void forceDestroy() {
        listeners.clear();
        removeAllViews();
    }
}
