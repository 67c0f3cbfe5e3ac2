/*
 * Holds the three string values of a force return, a PIN, a fulfillment ID and a computer name, as
 * a plain bean with no checks.
 */
package com.bradania.licensing.activation;

public class ForceReturnInfo {
	private String forceReturnPin;
	private String forceReturnFulfillmentId;
	private String forceReturnComputerName;
	
	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public ForceReturnInfo() {}
	
	/**
	 * Sets all three values at once and stores the arguments as given, null included.
	 */
	public ForceReturnInfo(String forceReturnPin, String forceReturnFulfillmentId, String forceReturnComputerName) {
		super();
		this.forceReturnPin = forceReturnPin;
		this.forceReturnFulfillmentId = forceReturnFulfillmentId;
		this.forceReturnComputerName = forceReturnComputerName;
	}
	public String getForceReturnPin() {
		return forceReturnPin;
	}
	public String getForceReturnFulfillmentId() {
		return forceReturnFulfillmentId;
	}
	public String getForceReturnComputerName() {
		return forceReturnComputerName;
	}
	public void setForceReturnPin(String forceReturnPin) {
		this.forceReturnPin = forceReturnPin;
	}
	public void setForceReturnFulfillmentId(String forceReturnFulfillmentId) {
		this.forceReturnFulfillmentId = forceReturnFulfillmentId;
	}
	public void setForceReturnComputerName(String forceReturnComputerName) {
		this.forceReturnComputerName = forceReturnComputerName;
	}
}
