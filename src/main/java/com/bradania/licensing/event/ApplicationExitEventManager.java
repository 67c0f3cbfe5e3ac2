package com.bradania.licensing.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes an exit request to the host's listeners. It never exits by itself, so with no listener
 * nothing happens.
 */
public class ApplicationExitEventManager {
	private CopyOnWriteArrayList<ApplicationExitListener> listeners = new CopyOnWriteArrayList<ApplicationExitListener>();

	public void addApplicationExitListener(ApplicationExitListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void notifyApplicationExitListeners(ApplicationExitReason reason) {
		ApplicationExitEvent event = new ApplicationExitEvent(reason);
		for (ApplicationExitListener listener : listeners)
			listener.applicationExit(event);
	}
}
