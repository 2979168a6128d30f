// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// The agent attached in this process, or null.
package lib.monitoring.agent.core.config;

import lib.monitoring.agent.core.AgentCore;

public final class CurrentAgent {
    private static volatile AgentCore agent;

    private CurrentAgent() {
    }

    public static AgentCore get() {
        return agent;
    }

    public static void set(AgentCore core) {
        agent = core;
    }
}
