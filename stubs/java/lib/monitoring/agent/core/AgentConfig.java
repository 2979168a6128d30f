// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core;

public final class AgentConfig {
    public static final String TAG_PREFIX = "Agent.";
    /** Turns on the agent's debug log lines. */
    public static boolean debug = false;

    private AgentConfig() {
    }
}
