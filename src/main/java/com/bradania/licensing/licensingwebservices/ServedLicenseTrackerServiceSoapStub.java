/*
 * Implements each tracker operation as one invoke call that passes the method name, the parameter
 * element names in declaration order, and the arguments. SoapStubSupport derives everything else
 * from the method signature. The casts unbox the returned Boolean and Integer, or narrow to String
 * or ServedLicenseUser.
 */
package com.bradania.licensing.licensingwebservices;

import java.rmi.RemoteException;

import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client stub of the served-licence tracker port, SOAP 1.1.
 */
public class ServedLicenseTrackerServiceSoapStub extends SoapStubSupport implements ServedLicenseTrackerServiceSoap {
    /**
     * Fixes SOAP 1.1 for every call. The locator passes itself as service, and the superclass
     * casts it to an Axis client Service.
     */
    public ServedLicenseTrackerServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        super(endpointURL, service, SOAPConstants.SOAP11_CONSTANTS);
    }

    public boolean canConnectToServer() throws RemoteException {
        // There are no parameters, so the empty names string splits into one blank token that the
        // parameter loop never reads. The result comes from CanConnectToServerResult.
        return (Boolean) invoke("canConnectToServer", "");
    }

    public boolean hasUserRegistered(String userName) throws RemoteException {
        return (Boolean) invoke("hasUserRegistered", "userName", userName);
    }

    public ServedLicenseUser getNewServedLicenseUser() throws RemoteException {
        return (ServedLicenseUser) invoke("getNewServedLicenseUser", "");
    }

    public void addServedLicenseUser(ServedLicenseUser user) throws RemoteException {
        // The method is void, so no result element is declared and nothing is read from the reply.
        invoke("addServedLicenseUser", "user", user);
    }

    public void checkOut(String userName, String machineName, String featureName, long time) throws RemoteException {
        // The names must keep the parameter order, because the i-th name labels the i-th argument.
        // time is boxed to Long and sent as xsd:long.
        invoke("checkOut", "userName machineName featureName time", userName, machineName, featureName, time);
    }

    public void checkIn(String userName, String featureName, long time) throws RemoteException {
        invoke("checkIn", "userName featureName time", userName, featureName, time);
    }

    public void borrow(String userName, String machineName, String featureName, String fulfillmentID, long time) throws RemoteException {
        invoke("borrow", "userName machineName featureName fulfillmentID time", userName, machineName, featureName, fulfillmentID, time);
    }

    public String getFulfillmentIDForUserAndFeature(String userName, String featureName) throws RemoteException {
        // Sent as operation GetFulfillmentIDForUserAndFeature, with the string read from
        // GetFulfillmentIDForUserAndFeatureResult.
        return (String) invoke("getFulfillmentIDForUserAndFeature", "userName featureName", userName, featureName);
    }

    public void returnBorrow(String userName, String featureName, long time) throws RemoteException {
        invoke("returnBorrow", "userName featureName time", userName, featureName, time);
    }

    public boolean canUserCheckOutFeature(String userName, String featureName) throws RemoteException {
        return (Boolean) invoke("canUserCheckOutFeature", "userName featureName", userName, featureName);
    }

    public boolean canUserBorrowFeature(String userName, String featureName) throws RemoteException {
        return (Boolean) invoke("canUserBorrowFeature", "userName featureName", userName, featureName);
    }

    public int getDaysUserCanBorrowFeature(String userName, String featureName) throws RemoteException {
        // int maps to xsd:int, so the reply arrives as an Integer and is unboxed here.
        return (Integer) invoke("getDaysUserCanBorrowFeature", "userName featureName", userName, featureName);
    }
}
