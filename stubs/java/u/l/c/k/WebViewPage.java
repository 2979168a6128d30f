// Stand-in for the log of the crash reporter that the code names by its minified name u.l.c.k (see c.java);
// no registry here serves it. getInstance().log(tag, message) writes a log line; nothing is sent.
package u.l.c.k;

import android.util.Log;

public final class WebViewPage {
    private static final WebViewPage INSTANCE = new WebViewPage();

    private WebViewPage() {
    }

    public static WebViewPage getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
