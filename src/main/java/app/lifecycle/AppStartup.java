/*
 * Logs that startup begins when debug logging is on, then has the shared lifecycle manager begin
 * the app start action.
 */
package app.lifecycle;

import lib.monitoring.agent.core.AgentConfig;
import lib.monitoring.agent.core.AgentCore;
import lib.monitoring.agent.core.logging.AgentLog;

public class AppStartup {
	public static final String TAG = AgentConfig.TAG_PREFIX + "LcCallbacks";

	public void start() {
		if (AgentConfig.debug) {
			AgentLog.info(TAG, String.format("%s startup begins", AgentCore.appName));
		}
		LifecycleManager.getInstance().beginAppStart();
	}
}
