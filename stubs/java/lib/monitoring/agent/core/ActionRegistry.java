// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// The open actions by id.
package lib.monitoring.agent.core;

import java.util.HashMap;
import java.util.Map;

public final class ActionRegistry {
    private static final Map<Long, TimedAction> actions = new HashMap<>();
    private static long lastId;

    private ActionRegistry() {
    }

    static synchronized long register(TimedAction action) {
        actions.put(++lastId, action);
        return lastId;
    }

    static synchronized void unregister(long id) {
        actions.remove(id);
    }

    public static synchronized void clear() {
        actions.clear();
    }
}
