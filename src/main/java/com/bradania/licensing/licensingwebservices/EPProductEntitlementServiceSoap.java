/*
 * Remote operations of the entitlement web service; every method declares RemoteException, so each
 * call can fail with it and callers must handle it.
 */
package com.bradania.licensing.licensingwebservices;

public interface EPProductEntitlementServiceSoap extends java.rmi.Remote {
	
    /**
     * The first eight operations take an Entitlement and answer with an EntitlementResponse; some
     * also take RegisteredUserInformation, an extra string or a flag.
     */
    public EntitlementResponse createLicenseServerEntitlement(Entitlement entitlement) throws java.rmi.RemoteException;
    public EntitlementResponse createUnservedSimpleEntitlement(Entitlement entitlement) throws java.rmi.RemoteException;
    public EntitlementResponse createUnservedSimpleEntitlementNew(Entitlement entitlement) throws java.rmi.RemoteException;
    public EntitlementResponse createPurchasedEntitlement(Entitlement entitlement, RegisteredUserInformation userInfo) throws java.rmi.RemoteException;
    public EntitlementResponse convertPASEntitlement(java.lang.String PASActID, Entitlement entitlement, RegisteredUserInformation userInfoEP) throws java.rmi.RemoteException;
    public EntitlementResponse generateEntitlement(Entitlement entitlement, boolean duplicatedEntitlementAvoidance) throws java.rmi.RemoteException;
    public EntitlementResponse getDemoProduct(Entitlement entitlement, java.lang.String productVersion) throws java.rmi.RemoteException;
    public EntitlementResponse createDemoEntitlement(Entitlement entitlement, RegisteredUserInformation userInfoEP) throws java.rmi.RemoteException;
    public java.lang.String[] getProductNames() throws java.rmi.RemoteException;
    public java.lang.String[] getProductVersionForProductName(java.lang.String productName) throws java.rmi.RemoteException;
    /**
     * These three take an activation ID string. The first returns a structured
     * EntitlementInformationResponse, the second a bare string, and the third a boolean that also
     * depends on a computer ID and a license model.
     */
    public EntitlementInformationResponse getEntitlementInformationForActID(java.lang.String actID) throws java.rmi.RemoteException;
    public java.lang.String getEntitlementLicenseModelForActID(java.lang.String actID) throws java.rmi.RemoteException;
    public boolean hasDemoBeenActivatedOnMachine(java.lang.String actID, java.lang.String computerID, java.lang.String licenseModel) throws java.rmi.RemoteException;
    /**
     * A yes-or-no check on one product SKU string.
     */
    public boolean doesProductSKUExist(java.lang.String productSKU) throws java.rmi.RemoteException;
    /**
     * Takes order data, an array of ProductInformation and two RegisteredUserInformation values,
     * and returns a single string.
     */
    public java.lang.String sendEntitlementEmailFromSalesTool(OrderInfo orderInfo, ProductInformation[] prdInfo, RegisteredUserInformation buyerRUI, RegisteredUserInformation shipToRUI) throws java.rmi.RemoteException;
    /**
     * Returns nothing; a failure reaches the caller as RemoteException.
     */
    public void makeEntitlementOsoleteTest(java.lang.String paramActId) throws java.rmi.RemoteException;
}
