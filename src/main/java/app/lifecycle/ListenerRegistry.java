/*
 * Holds one eagerly created shared registry whose list collects lifecycle listeners in insertion
 * order; addListener appends without checking for duplicates or null, and only while the list is
 * non-null.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Hashtable;

import app.listener.Listener;
import lib.monitoring.agent.core.AgentConfig;

// Registers lifecycle listener object instances
public final class ListenerRegistry {
	private static final String TAG = AgentConfig.TAG_PREFIX + "LcUtility";

	public static final ListenerRegistry INSTANCE = new ListenerRegistry();

	public static ListenerRegistry getInstance() {
		return INSTANCE;
	}

	private static Hashtable<Listener, String> names = new Hashtable<Listener, String>();
	public ArrayList<Listener> listeners = new ArrayList<Listener>(2);

	public void addListener(final Listener listener) {
		if (listeners != null) {
			listeners.add(listener);
		}
	}


}
