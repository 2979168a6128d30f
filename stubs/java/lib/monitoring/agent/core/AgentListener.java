// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// The agent's lifecycle listener; the stand-in records nothing from it.
package lib.monitoring.agent.core;

import app.listener.Listener;

public class AgentListener implements Listener {
}
