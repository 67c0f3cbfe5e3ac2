package com.bradania.licensing.licensingwebservices;

/**
 * Axis client service that hands out stubs for the served-licence tracker at a given address.
 */
public class ServedLicenseTrackerServiceLocator extends org.apache.axis.client.Service implements ServedLicenseTrackerService {
    public ServedLicenseTrackerServiceSoap getServedLicenseTrackerServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new ServedLicenseTrackerServiceSoapStub(portAddress, this);
    }
}
