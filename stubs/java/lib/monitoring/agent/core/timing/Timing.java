// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core.timing;

import android.os.SystemClock;

import lib.monitoring.agent.core.config.LifecycleMode;

public final class Timing {
    private static volatile LifecycleMode mode = LifecycleMode.DEFAULT;

    private Timing() {
    }

    public static void setMode(LifecycleMode lifecycleMode) {
        mode = lifecycleMode;
    }

    /** Time since boot when monotonic, else wall-clock time; in milliseconds, or in seconds when inMillis is false. */
    public static long getTime(boolean monotonic, boolean inMillis) {
        long millis = monotonic ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
        return inMillis ? millis : millis / 1000;
    }
}
