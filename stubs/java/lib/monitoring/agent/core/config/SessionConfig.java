// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core.config;

import java.util.concurrent.atomic.AtomicLong;

import lib.monitoring.agent.core.Session;

public final class SessionConfig {
    private static final AtomicLong lastSessionId = new AtomicLong();
    public final int multiplicity;

    public SessionConfig(int multiplicity) {
        this.multiplicity = multiplicity;
    }

    public Session toSession() {
        return new Session(lastSessionId.incrementAndGet(), System.currentTimeMillis(), multiplicity);
    }

    public static final class Factory {
        public SessionConfig create(int multiplicity) {
            return new SessionConfig(multiplicity);
        }
    }
}
