package app.listener;

/**
 * Marker interface for lifecycle listeners
 */
public interface Listener {
	// base interface has no methods
}
