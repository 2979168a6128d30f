// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
package lib.monitoring.agent.core.config;

public enum LifecycleMode {
    DEFAULT
}
