package com.bradania.licensing.event;

/**
 * Implemented by a host application that lets the licensing layer end it. The layer itself never
 * calls System.exit.
 */
public interface ApplicationExitListener {
	public void applicationExit(ApplicationExitEvent event);
}
