/*
 * Turns each licensing port method into one call of the inherited invoke helper. Each call passes
 * the operation name, a space-separated string of parameter names, then the argument values in
 * that order, and casts the returned object to the declared return type. The secured and the plain
 * port stubs both extend this class and differ only in the SOAP version they pass to the
 * constructor, so a change here reaches all four stubs.
 */
package com.bradania.licensing.licensingwebservices;

import java.rmi.RemoteException;

import org.apache.axis.soap.SOAPConstants;

/**
 * Client calls of the licensing service, shared by the secured and the plain service stubs: the two
 * port interfaces have the same methods. Parameter names are those of the secured interface.
 */
abstract class EPProductLicensingSoapStubBase extends SoapStubSupport {
    /**
     * Package-private, so only subclasses in this package construct it, each fixing the SOAP
     * version.
     */
    EPProductLicensingSoapStubBase(java.net.URL endpointURL, javax.xml.rpc.Service service, SOAPConstants soapVersion) {
        super(endpointURL, service, soapVersion);
    }

    public RegisteredUserInfoResponse getRegisteredUserInfo(String userName, String password, String applicationName, boolean includeDetails, String[] fields) throws RemoteException {
        // The names string is a separate literal, so any change to this parameter list needs the
        // same edit there to keep names and values paired one to one.
        return (RegisteredUserInfoResponse) invoke("getRegisteredUserInfo", "userName password applicationName includeDetails fields", userName, password, applicationName, includeDetails, fields);
    }

    public RegisteredUserInfoResponse getActivatorInfo(String userName, String password, String productId, String productName, String productVersion) throws RemoteException {
        // userName and password are ordinary entries in the values list, handled like any other
        // string argument.
        return (RegisteredUserInfoResponse) invoke("getActivatorInfo", "userName password productId productName productVersion", userName, password, productId, productName, productVersion);
    }

    public RegisteredUserInfoResponse getContactInfo(String userName, String password, String organizationId) throws RemoteException {
        return (RegisteredUserInfoResponse) invoke("getContactInfo", "userName password organizationId", userName, password, organizationId);
    }

    public ActivationResponse activate(String productId, String machineId, RegisteredUserInformation regInfo, ActivationDetails activationDetails, LicensableProduct licensableProduct, CurrentApplicationBuild currentAppInfo) throws RemoteException {
        // currentAppInfo is the same CurrentApplicationBuild type that setCurrentBuild sends under
        // the name currentAppinfo, with a lower-case i, so the two calls use different names for
        // it.
        return (ActivationResponse) invoke("activate", "productId machineId regInfo activationDetails licensableProduct currentAppInfo", productId, machineId, regInfo, activationDetails, licensableProduct, currentAppInfo);
    }

    public ActivationResponse deactivate(String productId, String machineId, String userName, String password, String forceReturnXml) throws RemoteException {
        // deactivate returns the same ActivationResponse type as deactivateServer and
        // repairServer.
        return (ActivationResponse) invoke("deactivate", "productId machineId userName password forceReturnXml", productId, machineId, userName, password, forceReturnXml);
    }

    public boolean updateRegisteredUserInformation(String username, RegisteredUserInformation regInfo) throws RemoteException {
        // The Boolean reply is unboxed on return, so a null result throws NullPointerException
        // rather than reading as false; the same holds for every boolean method in this class.
        return (Boolean) invoke("updateRegisteredUserInformation", "username regInfo", username, regInfo);
    }

    public boolean updateContactInformation(String userName, String password, String organizationId, RegisteredUserInformation regInfo) throws RemoteException {
        return (Boolean) invoke("updateContactInformation", "userName password organizationId regInfo", userName, password, organizationId, regInfo);
    }

    public LicenseInfoResponse getLicenseInformation(String productId) throws RemoteException {
        // The reply holds the repair result as an XML string that nothing here parses.
        return (LicenseInfoResponse) invoke("getLicenseInformation", "productId", productId);
    }

    public OnlineRepairResponse repair(String productId, String machineId) throws RemoteException {
        return (OnlineRepairResponse) invoke("repair", "productId machineId", productId, machineId);
    }

    public void setCurrentBuild(String productId, CurrentApplicationBuild currentAppinfo) throws RemoteException {
        // A void call: the invoke result is discarded, so only an exception signals failure.
        invoke("setCurrentBuild", "productId currentAppinfo", productId, currentAppinfo);
    }

    public EntitlementResponse createPurchasedEntitlement(Entitlement entitlement, RegisteredUserInformation userInfo) throws RemoteException {
        return (EntitlementResponse) invoke("createPurchasedEntitlement", "entitlement userInfo", entitlement, userInfo);
    }

    public EntitlementResponse convertPASEntitlement(String pasID, Entitlement entitlement, RegisteredUserInformation userInfo) throws RemoteException {
        // The first argument goes out as pasID and the user as userInfo; the entitlement stub base
        // sends this operation with PASActID and userInfoEP instead.
        return (EntitlementResponse) invoke("convertPASEntitlement", "pasID entitlement userInfo", pasID, entitlement, userInfo);
    }

    public EntitlementResponse generateEntitlement(Entitlement entitlement, boolean allowMultiple) throws RemoteException {
        // The boolean is named allowMultiple here, while the entitlement stub base sends
        // generateEntitlement with duplicatedEntitlementAvoidance.
        return (EntitlementResponse) invoke("generateEntitlement", "entitlement allowMultiple", entitlement, allowMultiple);
    }

    public EntitlementResponse getDemoProduct(Entitlement entitlement, String demoPasId) throws RemoteException {
        // Sent with the name demoPasId; the entitlement stub base uses productVersion for the same
        // operation's second argument.
        return (EntitlementResponse) invoke("getDemoProduct", "entitlement demoPasId", entitlement, demoPasId);
    }

    public EntitlementResponse createDemoEntitlement(Entitlement entitlement, RegisteredUserInformation regUserInfo) throws RemoteException {
        return (EntitlementResponse) invoke("createDemoEntitlement", "entitlement regUserInfo", entitlement, regUserInfo);
    }

    public ServerActivationResponse activateServer(String productId, String machineName, boolean bucket) throws RemoteException {
        // bucket is a boolean in this call but an int in deactivateServer.
        return (ServerActivationResponse) invoke("activateServer", "productId machineName bucket", productId, machineName, bucket);
    }

    public ServerActivationsRemainingResponse getServerActivationsRemaining(String productId) throws RemoteException {
        return (ServerActivationsRemainingResponse) invoke("getServerActivationsRemaining", "productId", productId);
    }

    public ActivationResponse deactivateServer(String productId, String machineName, String validateWithDatabase, int bucket) throws RemoteException {
        // validateWithDatabase travels as a String, not a boolean, and bucket as an int.
        return (ActivationResponse) invoke("deactivateServer", "productId machineName validateWithDatabase bucket", productId, machineName, validateWithDatabase, bucket);
    }

    public ActivationResponse repairServer(String productId, String machineName, String serverDBId) throws RemoteException {
        return (ActivationResponse) invoke("repairServer", "productId machineName serverDBId", productId, machineName, serverDBId);
    }

    public boolean canConnectToServerActivationServer() throws RemoteException {
        return (Boolean) invoke("canConnectToServerActivationServer", "");
    }

    public boolean canConnectToActivationServer() throws RemoteException {
        return (Boolean) invoke("canConnectToActivationServer", "");
    }

    public String[] getProductNames() throws RemoteException {
        // getProductNames and getProductVersionForProductName send the same names strings as in
        // the entitlement stub base.
        return (String[]) invoke("getProductNames", "");
    }

    public String[] getProductVersionForProductName(String productName) throws RemoteException {
        return (String[]) invoke("getProductVersionForProductName", "productName", productName);
    }

    public String getEntitlementLicenseModelForActID(String productId) throws RemoteException {
        // The argument is named productId here but actID in the entitlement stub base's call to
        // the same operation.
        return (String) invoke("getEntitlementLicenseModelForActID", "productId", productId);
    }

    public String sendEntitlementEmail(OrderInfo orderInfo, ProductInformation[] items, CostBreakdown costBreak, PaymentMethod paymentMethodInfo, RegisteredUserInformation customer, RegisteredUserInformation recipient) throws RemoteException {
        // CostBreakdown, PaymentMethod, OrderInfo and ProductInformation have no fields, so there
        // is nothing in these objects for a caller to set.
        return (String) invoke("sendEntitlementEmail", "orderInfo items costBreak paymentMethodInfo customer recipient", orderInfo, items, costBreak, paymentMethodInfo, customer, recipient);
    }

    public String sendEntitlementEmailFromSalesTool(OrderInfo orderInfo, ProductInformation[] items, RegisteredUserInformation customer, RegisteredUserInformation recipient) throws RemoteException {
        return (String) invoke("sendEntitlementEmailFromSalesTool", "orderInfo items customer recipient", orderInfo, items, customer, recipient);
    }

    public boolean hasActivationIdBeenActivated(String productId) throws RemoteException {
        return (Boolean) invoke("hasActivationIdBeenActivated", "productId", productId);
    }

    public String[] getProductNameAndVersionFromActID(String productId) throws RemoteException {
        // The reply is cast from invoke's result; its length and element order are not checked
        // here.
        return (String[]) invoke("getProductNameAndVersionFromActID", "productId", productId);
    }

    public boolean doesProductSKUExist(String productId) throws RemoteException {
        return (Boolean) invoke("doesProductSKUExist", "productId", productId);
    }

    public String[] getAllSoldToOrganizations() throws RemoteException {
        // The reply is cast straight to String[], so a reply of another type throws
        // ClassCastException.
        return (String[]) invoke("getAllSoldToOrganizations", "");
    }

    public boolean isActivationIdActivatedOnMachines(String productId, String machineIds) throws RemoteException {
        // machineIds is passed as one String rather than an array.
        return (Boolean) invoke("isActivationIdActivatedOnMachines", "productId machineIds", productId, machineIds);
    }

    public ErrorResponse recoverActivationId(String username, String password, String productName, String emailAddress) throws RemoteException {
        // Returns a bare ErrorResponse rather than a reply bean, as storeForceReturnXml and
        // mimicForceReturn also do.
        return (ErrorResponse) invoke("recoverActivationId", "username password productName emailAddress", username, password, productName, emailAddress);
    }

    public LicenseDetailsInfoResponse getLicenseDetailsInformation(String productId) throws RemoteException {
        return (LicenseDetailsInfoResponse) invoke("getLicenseDetailsInformation", "productId", productId);
    }

    public boolean createForceReturnPin(String productId, String pin, String userName, String password, String machineToTieToPinTo) throws RemoteException {
        // machineToTieToPinTo is the last of five String arguments, and their order in the names
        // string matches the parameter order.
        return (Boolean) invoke("createForceReturnPin", "productId pin userName password machineToTieToPinTo", productId, pin, userName, password, machineToTieToPinTo);
    }

    public ForceReturnValidationResponse isForceReturnEligibleForActivationId(String productId) throws RemoteException {
        // Both force-return checks return ForceReturnValidationResponse; this one sends only
        // productId, and isValidForceReturnPin adds the pin.
        return (ForceReturnValidationResponse) invoke("isForceReturnEligibleForActivationId", "productId", productId);
    }

    public ForceReturnValidationResponse isValidForceReturnPin(String productId, String forceReturnPin) throws RemoteException {
        return (ForceReturnValidationResponse) invoke("isValidForceReturnPin", "productId forceReturnPin", productId, forceReturnPin);
    }

    public ErrorResponse storeForceReturnXml(String productId, String forceReturndXml) throws RemoteException {
        return (ErrorResponse) invoke("storeForceReturnXml", "productId forceReturndXml", productId, forceReturndXml);
    }

    public ErrorResponse mimicForceReturn(String productId, String machineId, String forceReturnPin, boolean performAdditionalChecks) throws RemoteException {
        // performAdditionalChecks is the only non-String argument, and the reply is a bare
        // ErrorResponse.
        return (ErrorResponse) invoke("mimicForceReturn", "productId machineId forceReturnPin performAdditionalChecks", productId, machineId, forceReturnPin, performAdditionalChecks);
    }
}
