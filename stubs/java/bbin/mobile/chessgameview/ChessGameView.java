// Stand-in for the chess game view SDK (bbin.mobile.chessgameview), which no registry here serves.
// A platform WebView with JavaScript on; loadUrl and destroy are the WebView's own. The game page
// talks to the app through window.ChessGameView.postMessage('{"event": ...}'): "close", "back",
// "refresh", "open" (with "url") or any other game event; its alerts go to the listener too.
package bbin.mobile.chessgameview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.web.WebEvent;
import app.core.web.WebListener;

public class ChessGameView extends WebView {
    private WebListener listener;

    public ChessGameView(Context context) {
        this(context, null);
    }

    public ChessGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "ChessGameView");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                WebListener current = listener;
                if (current == null) return false;
                current.onJsAlert(view, url, message, result);
                return true;
            }
        });
    }

    /** Debug mode lets the game pages be inspected. */
    public static void configure(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** Sets a "name=value" cookie for the domain, before the game page loads. */
    public void setCookie(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    public void setListener(WebListener listener) {
        this.listener = listener;
    }

    public void removeListener(WebListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    /** The page's messages, handed to the listener on the main thread. */
    public class Bridge {
        @JavascriptInterface
        public void postMessage(String message) throws JSONException {
            JSONObject json = new JSONObject(message);
            String event = json.getString("event");
            post(() -> {
                WebListener current = listener;
                if (current == null) return;
                switch (event) {
                    case "close": current.onClose(); break;
                    case "back": current.onBack(); break;
                    case "refresh": current.onRefresh(); break;
                    case "open": current.onUrl(json.optString("url")); break;
                    default: current.onEvent(new WebEvent(event, message));
                }
            });
        }
    }
}
