// Stand-in for the monitoring agent (lib.monitoring.agent), which no registry here serves.
// Holds the settings the app attaches, the session and the application name used in action names.
package lib.monitoring.agent.core;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import lib.monitoring.agent.core.config.CurrentAgent;
import lib.monitoring.agent.core.config.SessionConfig;

public final class AgentCore {
    public static String appName = "";
    private static final AgentCore INSTANCE = new AgentCore();

    public final SessionConfig.Factory factory = new SessionConfig.Factory();
    public volatile Session session;
    private Map<String, String> settings = Collections.emptyMap();
    private SessionConfig sessionConfig;

    private AgentCore() {
    }

    public static AgentCore getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    /** Takes the settings, names the application after its label, and makes this the current agent. */
    public synchronized void attach(Map<String, String> settings, Context context) {
        this.settings = settings;
        if (context != null) {
            appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        CurrentAgent.set(this);
    }

    public synchronized void attachSession(SessionConfig config) {
        sessionConfig = config;
    }
}
