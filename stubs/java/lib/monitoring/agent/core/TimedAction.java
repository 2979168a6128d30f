// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// An action with a start and an end time; the last top-level action made is the current one until it closes.
package lib.monitoring.agent.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import lib.monitoring.agent.core.logging.AgentLog;
import lib.monitoring.agent.core.timing.Timing;

public class TimedAction {
    private static final List<TimedAction> open = new ArrayList<>();
    private static TimedAction current;

    public final String name;
    public final long startTime;
    public final Session session;
    public final long maxDurationMillis;
    private final long id;
    private long endTime = -1;

    protected TimedAction(String name, long startTime, Session session, long maxDurationMillis) {
        this.name = name;
        this.startTime = startTime;
        this.session = session;
        this.maxDurationMillis = maxDurationMillis;
        this.id = ActionRegistry.register(this);
        synchronized (TimedAction.class) {
            open.add(this);
        }
    }

    public static synchronized TimedAction current() {
        return current;
    }

    public static TimedAction create(String name, long startTime, Session session, long maxDurationMillis) {
        TimedAction action = new TimedAction(name, startTime, session, maxDurationMillis);
        synchronized (TimedAction.class) {
            current = action;
        }
        return action;
    }

    /** Keeps the action open for its child actions for at most the given time, then closes it. */
    public void waitFor(long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(this::close, millis);
    }

    public void close() {
        synchronized (TimedAction.class) {
            if (endTime >= 0) {
                return;
            }
            endTime = Timing.getTime(false, true);
            open.remove(this);
            if (current == this) {
                current = null;
            }
        }
        ActionRegistry.unregister(id);
        if (AgentConfig.debug) {
            AgentLog.debug(AgentConfig.TAG_PREFIX + "Action", name + " took " + (endTime - startTime) + " ms");
        }
    }

    public static void closeAll() {
        List<TimedAction> actions;
        synchronized (TimedAction.class) {
            actions = new ArrayList<>(open);
        }
        for (TimedAction action : actions) {
            action.close();
        }
    }
}
