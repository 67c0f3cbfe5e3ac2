/*
 * Four strings describing one entry of the activeFulfillments array in LicenseDetailsInfo, which
 * getLicenseDetailsInformation returns.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * One active fulfillment of an activation ID, on one machine.
 */
public class Fulfillment implements java.io.Serializable {
    private String fulfillmentId;
    private String machineName;
    private String uniqueMachineName;
    /**
     * fulfillmentDate is kept as a string, so any parsing or comparison of dates is left to the
     * caller.
     */
    private String fulfillmentDate;

    public String getFulfillmentId() { return fulfillmentId; }
    public void setFulfillmentId(String fulfillmentId) { this.fulfillmentId = fulfillmentId; }
    public String getMachineName() { return machineName; }
    public void setMachineName(String machineName) { this.machineName = machineName; }
    public String getUniqueMachineName() { return uniqueMachineName; }
    public void setUniqueMachineName(String uniqueMachineName) { this.uniqueMachineName = uniqueMachineName; }
    public String getFulfillmentDate() { return fulfillmentDate; }
    public void setFulfillmentDate(String fulfillmentDate) { this.fulfillmentDate = fulfillmentDate; }
}
