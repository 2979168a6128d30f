// Stand-in for the XBB casino SDK (com.xbb.xbbcasinosdk), which no registry here serves.
package com.xbb.xbbcasinosdk.callback;

import com.xbb.xbbcasinosdk.module.versionControl.XBBCasinoSDKStatus;

public interface XBBCasinoGameListener {
    void onDownloadProgress(int progress, String fileName);

    void onGameExited();

    void onGameFail(Throwable ex);

    void onGameStateChanged(XBBCasinoSDKStatus status);

    void onJsEvent(String event);

    void onUpgrade(int completeCount, int totalCount);
}
