// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// The agent's log lines go to the Android log.
package lib.monitoring.agent.core.logging;

import android.util.Log;

public final class AgentLog {
    private AgentLog() {
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    /** The stand-in buffers no log lines, so there is nothing to reset. */
    public static void reset() {
    }
}
