/*
 * Maps each entitlement port method to one call of the inherited invoke helper. Each call passes
 * the operation name, a space-separated string of parameter names, then the argument values in
 * that same order, and casts the returned object to the declared return type. The class is
 * package-private and abstract, so callers reach these methods only through the SOAP 1.1 and 1.2
 * stubs, which fix the SOAP version given to the constructor.
 */
package com.bradania.licensing.licensingwebservices;

import java.rmi.RemoteException;

import org.apache.axis.soap.SOAPConstants;

/**
 * Client calls of the entitlement service, shared by its SOAP 1.1 and SOAP 1.2 stubs.
 */
abstract class EPProductEntitlementSoapStubBase extends SoapStubSupport {
    /**
     * The SOAP version is chosen by the subclass and handed on unchanged with the endpoint and
     * service.
     */
    EPProductEntitlementSoapStubBase(java.net.URL endpointURL, javax.xml.rpc.Service service, SOAPConstants soapVersion) {
        super(endpointURL, service, soapVersion);
    }

    public EntitlementResponse createLicenseServerEntitlement(Entitlement entitlement) throws RemoteException {
        return (EntitlementResponse) invoke("createLicenseServerEntitlement", "entitlement", entitlement);
    }

    public EntitlementResponse createUnservedSimpleEntitlement(Entitlement entitlement) throws RemoteException {
        return (EntitlementResponse) invoke("createUnservedSimpleEntitlement", "entitlement", entitlement);
    }

    public EntitlementResponse createUnservedSimpleEntitlementNew(Entitlement entitlement) throws RemoteException {
        return (EntitlementResponse) invoke("createUnservedSimpleEntitlementNew", "entitlement", entitlement);
    }

    public EntitlementResponse createPurchasedEntitlement(Entitlement entitlement, RegisteredUserInformation userInfo) throws RemoteException {
        // The names string is a separate literal: adding, removing or reordering a parameter needs
        // the same edit there, or names and values fall out of step.
        return (EntitlementResponse) invoke("createPurchasedEntitlement", "entitlement userInfo", entitlement, userInfo);
    }

    public EntitlementResponse convertPASEntitlement(String PASActID, Entitlement entitlement, RegisteredUserInformation userInfoEP) throws RemoteException {
        // The first argument goes out under the name PASActID here, while the licensing stub base
        // names the same operation's first argument pasID.
        return (EntitlementResponse) invoke("convertPASEntitlement", "PASActID entitlement userInfoEP", PASActID, entitlement, userInfoEP);
    }

    public EntitlementResponse generateEntitlement(Entitlement entitlement, boolean duplicatedEntitlementAvoidance) throws RemoteException {
        return (EntitlementResponse) invoke("generateEntitlement", "entitlement duplicatedEntitlementAvoidance", entitlement, duplicatedEntitlementAvoidance);
    }

    public EntitlementResponse getDemoProduct(Entitlement entitlement, String productVersion) throws RemoteException {
        // The second argument is named productVersion here; the licensing stub base sends the same
        // operation with the name demoPasId.
        return (EntitlementResponse) invoke("getDemoProduct", "entitlement productVersion", entitlement, productVersion);
    }

    public EntitlementResponse createDemoEntitlement(Entitlement entitlement, RegisteredUserInformation userInfoEP) throws RemoteException {
        return (EntitlementResponse) invoke("createDemoEntitlement", "entitlement userInfoEP", entitlement, userInfoEP);
    }

    public String[] getProductNames() throws RemoteException {
        return (String[]) invoke("getProductNames", "");
    }

    public String[] getProductVersionForProductName(String productName) throws RemoteException {
        return (String[]) invoke("getProductVersionForProductName", "productName", productName);
    }

    public EntitlementInformationResponse getEntitlementInformationForActID(String actID) throws RemoteException {
        return (EntitlementInformationResponse) invoke("getEntitlementInformationForActID", "actID", actID);
    }

    public String getEntitlementLicenseModelForActID(String actID) throws RemoteException {
        return (String) invoke("getEntitlementLicenseModelForActID", "actID", actID);
    }

    public boolean hasDemoBeenActivatedOnMachine(String actID, String computerID, String licenseModel) throws RemoteException {
        // The result is cast to Boolean and unboxed, so a null reply throws NullPointerException
        // instead of returning false.
        return (Boolean) invoke("hasDemoBeenActivatedOnMachine", "actID computerID licenseModel", actID, computerID, licenseModel);
    }

    public boolean doesProductSKUExist(String productSKU) throws RemoteException {
        return (Boolean) invoke("doesProductSKUExist", "productSKU", productSKU);
    }

    public String sendEntitlementEmailFromSalesTool(OrderInfo orderInfo, ProductInformation[] prdInfo, RegisteredUserInformation buyerRUI, RegisteredUserInformation shipToRUI) throws RemoteException {
        return (String) invoke("sendEntitlementEmailFromSalesTool", "orderInfo prdInfo buyerRUI shipToRUI", orderInfo, prdInfo, buyerRUI, shipToRUI);
    }

    public void makeEntitlementOsoleteTest(String paramActId) throws RemoteException {
        // Whatever invoke returns is discarded, so a failure shows only as a thrown exception.
        invoke("makeEntitlementOsoleteTest", "paramActId", paramActId);
    }
}
