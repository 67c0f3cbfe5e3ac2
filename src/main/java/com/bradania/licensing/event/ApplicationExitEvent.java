package com.bradania.licensing.event;

import java.util.EventObject;

/**
 * Asks the host application to exit. The source is the ApplicationExitReason.
 */
public class ApplicationExitEvent extends EventObject {
	public ApplicationExitEvent(ApplicationExitReason reason) {
		super(reason);
	}
}
