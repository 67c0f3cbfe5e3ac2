/*
 * Contract for locating the secured licensing web service, laid out like the entitlement service:
 * an address getter and two client getters for each of the Soap and Soap12 bindings.
 */
package com.bradania.licensing.licensingwebservices;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface EPProductLicensingSecuredService extends Service {

    public java.lang.String getEPProductLicensingSecuredServiceSoapAddress();

    public EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap() throws ServiceException;

    public EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap(URL portAddress) throws ServiceException;

    public java.lang.String getEPProductLicensingSecuredServiceSoap12Address();

    /**
     * Both bindings hand back the same EPProductLicensingSecuredServiceSoap type.
     */
    public EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap12() throws ServiceException;

    public EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap12(URL portAddress) throws ServiceException;
}
