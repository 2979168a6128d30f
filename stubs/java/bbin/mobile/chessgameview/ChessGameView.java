// Stand-in for the chess game view SDK (bbin.mobile.chessgameview), which no registry here serves.
// A platform WebView with JavaScript on; loadUrl and destroy are the WebView's own.
package bbin.mobile.chessgameview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class ChessGameView extends WebView {
    public ChessGameView(Context context) {
        this(context, null);
    }

    public ChessGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Debug mode lets the game pages be inspected. */
    public static void configure(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** Sets a "name=value" cookie for the domain, before the game page loads. */
    public void setCookie(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }
}
