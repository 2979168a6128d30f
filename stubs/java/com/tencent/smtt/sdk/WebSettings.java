// Stand-in for the Tencent X5 WebView SDK's WebSettings (com.tencent.smtt.sdk.WebSettings), which no registry
// here serves. The stand-in WebView hands out android.webkit.WebSettings; this class keeps the constants the
// app reads, with the platform's values.
package com.tencent.smtt.sdk;

public final class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private WebSettings() {
    }
}
