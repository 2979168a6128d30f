/*
 * Tracks the app start action for monitoring through one shared manager. init builds a
 * data-collecting manager, which attaches an agent session if needed, creates its AppStartup and
 * registers listeners, then calls start on it, which leads back to beginAppStart. beginAppStart
 * places an app start action under a current or new timed action and records it in static
 * collections that cleanUpAppStart and removeAction later empty. The collections and the sequence
 * counter are static and rebuilt by every constructor, so creating another manager discards what
 * earlier ones recorded.
 */
package app.lifecycle;

import android.content.Context;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.listener.Listener;
import lib.monitoring.agent.core.ActionRegistry;
import lib.monitoring.agent.core.ActionType;
import lib.monitoring.agent.core.AgentCore;
import lib.monitoring.agent.core.AgentConfig;
import lib.monitoring.agent.core.AgentListener;
import lib.monitoring.agent.core.LcAction;
import lib.monitoring.agent.core.TimedAction;
import lib.monitoring.agent.core.timing.Timing;
import lib.monitoring.agent.core.logging.AgentLog;
import lib.monitoring.agent.core.config.CurrentAgent;
import lib.monitoring.agent.core.config.KeyValue;
import lib.monitoring.agent.core.config.LifecycleMode;
import lib.monitoring.agent.core.config.SessionConfig;

public final class LifecycleManager {
	public static final String TAG = AgentConfig.TAG_PREFIX + "LcContext";
	/**
	 * Set either by the two-argument constructor or lazily by getInstance; volatile so the
	 * unlocked first check in getInstance sees a fully published object.
	 */
	public static volatile LifecycleManager instance = null;
	/**
	 * Static, so shared by all instances; initialize replaces these three with fresh empty ones on
	 * every construction.
	 */
	public static AtomicLong sequenceNumber = null;
	public static HashMap<String, LcAction> actionsByName;
	public static Vector<LcAction> activeActions;

	/**
	 * Only assigned when initialize runs with data collection on, so a manager made by the
	 * no-argument constructor keeps it null.
	 */
	public AppStartup startup = null;

	public AtomicBoolean enabled = new AtomicBoolean(true);
	public AtomicBoolean started = new AtomicBoolean(false);

	// Sets up lifecycle data collection and starts the app start action,
	// unless an agent is already present.
	public static void init(final Context context) {
		if (CurrentAgent.get() == null) {
			
			// The constructor installs the new object as the shared instance, so getInstance on
			// the next line returns it instead of building a non-collecting one.
			new LifecycleManager(context, true );
			final LifecycleManager lm = LifecycleManager.getInstance();
			final AppStartup appStartUp = lm.getStartup();
			appStartUp.start();

		}
	}


	/**
	 * Double-checked lazy creation; a manager created here does not collect data and has no
	 * startup.
	 */
	public static LifecycleManager getInstance() {
		if (instance == null) {
			synchronized (LifecycleManager.class) {
				if (instance == null) {
					instance = new LifecycleManager();
				}
			}
		}
		return instance;
	}

	public AppStartup getStartup() {
		return startup;
	}

	public boolean isEnabled() {
		return enabled.get();
	}

	public boolean isStarted() {
		return started.get();
	}

	public void setEnabled(boolean enable ) {
		this.enabled.set(enable);
	}

	/**
	 * Relies on sequenceNumber already existing, which any constructor ensures; each reset raises
	 * it by one.
	 */
	public synchronized void resetLifecycle() {
		forceCloseActions("resetLifecycle");
		AgentLog.reset();
		sequenceNumber.incrementAndGet();
	}

	public final void initialize(Context context, final boolean shouldCollectData) {
		// Resets the shared state before anything can add actions to it.
		sequenceNumber = new AtomicLong(0);
		actionsByName = new HashMap<String, LcAction>();
		activeActions = new Vector<LcAction>();

		if (shouldCollectData) {
			final AgentCore core = AgentCore.getInstance();
			// Only when the core has no session yet: attach the core, create a session config from
			// the factory, and install it both through attachSession and directly as core.session.
			if (core.getSession() == null) {
				core.attach(new KeyValue("appId", "https://www.dynatrace.com/d").build(), context);
				final SessionConfig config = core.factory.create(1);
				core.attachSession(config);
				core.session = config.toSession();
			}

			startup = new AppStartup();

			Timing.setMode(LifecycleMode.DEFAULT);
			// Each collecting initialization appends both listeners again, and the registry keeps
			// duplicates.
			ListenerRegistry.getInstance().addListener(new EmptyListener());

			ListenerRegistry.getInstance().addListener(new AgentListener());

		} else if (AgentConfig.debug) {
			AgentLog.debug(TAG, "Lifecycle data collection is NOT in effect");
		}
	}

	public LifecycleManager() {
		this.initialize(null, false);
	}

	public LifecycleManager(final Context context, boolean shouldCollectData) {
		this.initialize(context, shouldCollectData);
		synchronized (LifecycleManager.class) {
			// Replaces any earlier shared instance under the same lock getInstance uses.
			instance = this;
		}
	}

	// Lifecycle transaction tracking

	public void beginAppStart() {
		// A disabled manager creates and records no action.
		if (isEnabled() == false) {
			return;
		}

		// Reuses the current timed action if there is one; otherwise a new one named after the app
		// is created with a maximum duration of 0.
		final TimedAction parent = this.obtainAction("Loading " + AgentCore.appName, 0);
		final LcAction action = LcAction.create(AgentCore.appName, ActionType.APP_START, parent);
		// Stored under a fixed key, so a second start replaces the map entry while both actions
		// stay in activeActions until removed.
		LifecycleManager.actionsByName.put("AppStartAction", action);
		LifecycleManager.activeActions.add(action);
		parent.waitFor(5000);
	}

	public void removeAction(final LcAction action) {
		LifecycleManager.activeActions.remove(action);
	}
	
	public void cleanUpAppStart(final LcAction lcAction) {
		// Even when a different action was stored under the key, only a debug warning follows and
		// the given action is still removed from the active list.
		final LcAction previous = LifecycleManager.actionsByName.remove("AppStartAction");
		if ((previous != null) && (previous != lcAction)) {
			if (AgentConfig.debug) {
				AgentLog.warning(TAG, "wrong lcAction in cleanUpAppStart");
			}
		}
		removeAction(lcAction);
	}

	public final TimedAction obtainAction(final String name, final long maxDurationMillis) {
		TimedAction parent = TimedAction.current();
		if (parent == null) {
			parent = TimedAction.create(name, Timing.getTime(false, true), AgentCore.getInstance().session, maxDurationMillis);
		}
		return parent;
	}

	public void forceCloseActions(final String reason) {
		if (AgentConfig.debug) {
			AgentLog.verbose(TAG, String.format("%s ... force closed actions due to %s", Thread.currentThread().getName(), reason));
		}
		// The registry is cleared before every timed action is closed.
		ActionRegistry.clear();
		TimedAction.closeAll();
	}

	public static class EmptyListener implements Listener {
	}
}
