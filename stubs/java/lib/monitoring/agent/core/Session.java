// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// One monitoring session, made from a SessionConfig.
package lib.monitoring.agent.core;

public final class Session {
    public final long id;
    public final long startTime;
    public final int multiplicity;

    public Session(long id, long startTime, int multiplicity) {
        this.id = id;
        this.startTime = startTime;
        this.multiplicity = multiplicity;
    }
}
