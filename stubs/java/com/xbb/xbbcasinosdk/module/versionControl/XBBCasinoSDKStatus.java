// Stand-in for the XBB casino SDK (com.xbb.xbbcasinosdk), which no registry here serves.
package com.xbb.xbbcasinosdk.module.versionControl;

public enum XBBCasinoSDKStatus {
    DOWNLOADING_RESOURCE,
    UNZIP,
    UPGRADE_START,
    UPGRADE_FINISH,
    ACTIVATE_GAME
}
