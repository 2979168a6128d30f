// Stand-in for the XBB casino SDK's game view (com.xbb.xbbcasinosdk), which no registry here serves.
// It has no game servers: activating a game with an external id takes it through the SDK's stages
// (resources downloaded with their progress, unzipped, the upgrade installed, the game activated),
// one stage every STEP_MS on the main thread; a game without an external id cannot start, and the
// listeners get a plain failure.
package com.xbb.xbbcasinosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xbb.xbbcasinosdk.callback.XBBCasinoGameListener;
import com.xbb.xbbcasinosdk.module.versionControl.XBBCasinoSDKStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class XBBCasinoGameView extends FrameLayout {
    private static final long STEP_MS = 300;
    private final List<XBBCasinoGameListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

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
        String id = config.getExternalId();
        if (id == null || id.isEmpty()) {
            UnsupportedOperationException failure = new UnsupportedOperationException("A game without an external id cannot be activated");
            for (XBBCasinoGameListener listener : new ArrayList<>(listeners)) {
                listener.onGameFail(failure);
            }
            return;
        }
        String file = id + ".zip";
        List<Consumer<XBBCasinoGameListener>> stages = Arrays.asList(
                l -> l.onGameStateChanged(XBBCasinoSDKStatus.DOWNLOADING_RESOURCE),
                l -> l.onDownloadProgress(50, file),
                l -> l.onDownloadProgress(100, file),
                l -> l.onGameStateChanged(XBBCasinoSDKStatus.UNZIP),
                l -> l.onGameStateChanged(XBBCasinoSDKStatus.UPGRADE_START),
                l -> l.onUpgrade(1, 2),
                l -> l.onUpgrade(2, 2),
                l -> l.onGameStateChanged(XBBCasinoSDKStatus.UPGRADE_FINISH),
                l -> l.onGameStateChanged(XBBCasinoSDKStatus.ACTIVATE_GAME));
        for (int i = 0; i < stages.size(); i++) {
            Consumer<XBBCasinoGameListener> stage = stages.get(i);
            handler.postDelayed(() -> new ArrayList<>(listeners).forEach(stage), i * STEP_MS);
        }
    }

    public void forceDestroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        removeAllViews();
    }
}
