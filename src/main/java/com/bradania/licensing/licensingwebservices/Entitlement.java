/*
 * Bean passed as the entitlement argument of the create, generate, convert and demo calls in both
 * stub bases; until set, its ints read 0, unservedLicense reads false and its reference fields are
 * null.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * A request for activation IDs of a product.
 */
public class Entitlement implements java.io.Serializable {
    /**
     * Plain ints with no range check here, so zero or negative counts are stored as given.
     */
    private int numberOfActivationIDs;
    private int numberOfActivations;
    private String productName;
    private String productVersion;
    private String soldToOrganization;
    /**
     * origin stays null unless set, and OrderOrigin declares only DEMO.
     */
    private OrderOrigin origin;
    private boolean unservedLicense;

    public int getNumberOfActivationIDs() { return numberOfActivationIDs; }
    public void setNumberOfActivationIDs(int numberOfActivationIDs) { this.numberOfActivationIDs = numberOfActivationIDs; }
    public int getNumberOfActivations() { return numberOfActivations; }
    public void setNumberOfActivations(int numberOfActivations) { this.numberOfActivations = numberOfActivations; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public String getSoldToOrganization() { return soldToOrganization; }
    public void setSoldToOrganization(String soldToOrganization) { this.soldToOrganization = soldToOrganization; }
    public OrderOrigin getOrigin() { return origin; }
    public void setOrigin(OrderOrigin origin) { this.origin = origin; }
    public boolean isUnservedLicense() { return unservedLicense; }
    public void setUnservedLicense(boolean unservedLicense) { this.unservedLicense = unservedLicense; }
}
