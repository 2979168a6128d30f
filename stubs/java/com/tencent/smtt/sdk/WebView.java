// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk.WebView), which no registry here serves.
// It is the platform WebView: settings, JavaScript interfaces and loading are android.webkit.WebView's own.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
