/*
 * Carried inside LicenseDetailsInfoResponse, the reply of getLicenseDetailsInformation.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Activations remaining, active fulfillments and event history of an activation ID.
 */
public class LicenseDetailsInfo implements java.io.Serializable {
    private int activationsRemaining;
    /**
     * Both arrays are stored and returned by reference without copying, so changes made through a
     * returned array show in this object; either can be null.
     */
    private Fulfillment[] activeFulfillments;
    private String[] licenseEvents;

    public int getActivationsRemaining() { return activationsRemaining; }
    public void setActivationsRemaining(int activationsRemaining) { this.activationsRemaining = activationsRemaining; }
    public Fulfillment[] getActiveFulfillments() { return activeFulfillments; }
    public void setActiveFulfillments(Fulfillment[] activeFulfillments) { this.activeFulfillments = activeFulfillments; }
    public String[] getLicenseEvents() { return licenseEvents; }
    public void setLicenseEvents(String[] licenseEvents) { this.licenseEvents = licenseEvents; }
}
