/*
 * Decides whether a process, by default the current one, is the replay helper process by finding
 * its name among the running app processes reported by ActivityManager and checking it for a fixed
 * suffix. A missing service, a missing process list or no matching pid all yield no name, which
 * counts as not a replay process.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessChecker {
	public final Context context;

	public ProcessChecker(final Context context) {
		this.context = context;
	}

	/**
	 * Is the current process its own Replay helper process?
	 */
	public boolean isCurrentProcessReplay() {
		return isReplayProcess(android.os.Process.myPid());
	}

	public boolean isReplayProcess(final int pid) {
		final String processName = getProcessName(pid);
		if (processName == null) {
			return false;
		}
		return processName.contains(":dynatrace_replay_service");
	}

	public String getProcessName(final int pid) {
		final ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		final List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		if (runningProcesses == null) {
			return null;
		}
		for (final ActivityManager.RunningAppProcessInfo info : runningProcesses) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}

}
