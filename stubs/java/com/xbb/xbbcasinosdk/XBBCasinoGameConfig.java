// Stand-in for the XBB casino SDK (com.xbb.xbbcasinosdk), which no registry here serves.
// What a game view is activated with: session id, the game's external id and the language.
package com.xbb.xbbcasinosdk;

public final class XBBCasinoGameConfig {
    private final String sid;
    private final String externalId;
    private final String language;

    public XBBCasinoGameConfig(String sid, String externalId, String language) {
        this.sid = sid;
        this.externalId = externalId;
        this.language = language;
    }

    public String getExternalId() {
        return externalId;
    }
}
