// Stand-in for the XBB casino SDK (com.xbb.xbbcasinosdk), which no registry here serves.
// Holds the URL mode the app picks; the stand-in has no game servers to point it at.
package com.xbb.xbbcasinosdk;

public class XBBCasinoGameManager {
    private XBBCasinoUrlMode urlMode = XBBCasinoUrlMode.PRODUCTION;

    public void setUrlMode(XBBCasinoUrlMode urlMode) {
        this.urlMode = urlMode;
    }
}
