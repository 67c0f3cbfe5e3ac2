/*
 * Declares the tracker operations that SoapStubSupport calls by reflection. Each method's
 * parameter and return types set the XML types sent, so the primitive boolean, int and long here
 * become xsd:boolean, xsd:int and xsd:long.
 */
package com.bradania.licensing.licensingwebservices;

/**
 * Port of the served-licence tracker: who is registered for the served model, and the check-outs,
 * check-ins and borrows of its features.
 */
public interface ServedLicenseTrackerServiceSoap extends java.rmi.Remote {
    public boolean canConnectToServer() throws java.rmi.RemoteException;

    public boolean hasUserRegistered(String userName) throws java.rmi.RemoteException;

    /**
     * The ServedLicenseUser result is read through the bean mapping registered for that class.
     */
    public ServedLicenseUser getNewServedLicenseUser() throws java.rmi.RemoteException;

    public void addServedLicenseUser(ServedLicenseUser user) throws java.rmi.RemoteException;

    /**
     * Changing a parameter list here also means changing the names string in the stub's matching
     * invoke call, because names are paired with parameters by position.
     */
    public void checkOut(String userName, String machineName, String featureName, long time) throws java.rmi.RemoteException;

    public void checkIn(String userName, String featureName, long time) throws java.rmi.RemoteException;

    public void borrow(String userName, String machineName, String featureName, String fulfillmentID, long time) throws java.rmi.RemoteException;

    public String getFulfillmentIDForUserAndFeature(String userName, String featureName) throws java.rmi.RemoteException;

    public void returnBorrow(String userName, String featureName, long time) throws java.rmi.RemoteException;

    public boolean canUserCheckOutFeature(String userName, String featureName) throws java.rmi.RemoteException;

    public boolean canUserBorrowFeature(String userName, String featureName) throws java.rmi.RemoteException;

    /**
     * The int result is read from a GetDaysUserCanBorrowFeatureResult element.
     */
    public int getDaysUserCanBorrowFeature(String userName, String featureName) throws java.rmi.RemoteException;
}
