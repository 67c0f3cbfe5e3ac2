package com.bradania.licensing.licensingwebservices;

/**
 * Client service of the served-licence tracker. Only its SOAP 1.1 port is used.
 */
public interface ServedLicenseTrackerService extends javax.xml.rpc.Service {
    public ServedLicenseTrackerServiceSoap getServedLicenseTrackerServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
