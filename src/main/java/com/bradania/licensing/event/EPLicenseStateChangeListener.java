package com.bradania.licensing.event;

/**
 * EPLicenseStateChangeListener interface defines the license state change listener class.
 * The class implementing this interface registers itself to the event and gets notified 
 * in the form of event during state changes like license check out, check in etc.
 */

public interface EPLicenseStateChangeListener {
	
	/**
	 * 
	 * @param stateChangeEvent event which contains all the information about the state change. 
	 */
	public void licenseStateChanged(EPLicenseStateChangeEvent stateChangeEvent);
}
