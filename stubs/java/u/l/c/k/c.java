// Stand-in for the crash reporter that the code names by its minified name u.l.c.k.c; no registry here serves it.
// a() is the instance; a(throwable) records a non-fatal, a(key, value) sets a custom key, b(id) the user id.
// Reports go to the log together with the keys and the user id; nothing is sent.
package u.l.c.k;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class c {
    private static final String TAG = "CrashReport";
    private static final c INSTANCE = new c();
    private final Map<String, String> keys = new LinkedHashMap<>();
    private String userId;

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    public synchronized void a(Throwable throwable) {
        Log.w(TAG, "non-fatal, user " + userId + ", keys " + keys, throwable);
    }

    public synchronized void a(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void b(String id) {
        userId = id;
    }
}
