// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// A lifecycle action (such as the app start) inside a parent action.
package lib.monitoring.agent.core;

import lib.monitoring.agent.core.timing.Timing;

public final class LcAction extends TimedAction {
    public final ActionType type;
    public final TimedAction parent;

    private LcAction(String name, ActionType type, TimedAction parent) {
        super(name, Timing.getTime(false, true), parent.session, parent.maxDurationMillis);
        this.type = type;
        this.parent = parent;
    }

    public static LcAction create(String name, ActionType type, TimedAction parent) {
        return new LcAction(name, type, parent);
    }
}
