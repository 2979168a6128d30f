// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core;

public enum ActionType {
    APP_START
}
