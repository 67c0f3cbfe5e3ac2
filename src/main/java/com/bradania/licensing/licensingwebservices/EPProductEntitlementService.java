/*
 * Contract for locating the entitlement web service. For each of two bindings, Soap and Soap12, it
 * gives the configured address and two ways to get a client: from that address or from a URL
 * passed in.
 */
package com.bradania.licensing.licensingwebservices;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Interface describing EPProductEntitlementService
 *
 */
public interface EPProductEntitlementService extends Service {

    public java.lang.String getEPProductEntitlementServiceSoapAddress();

    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap() throws ServiceException;

    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap(URL portAddress) throws ServiceException;

    public java.lang.String getEPProductEntitlementServiceSoap12Address();

    /**
     * The Soap12 getters return the same EPProductEntitlementServiceSoap type, so callers use one
     * interface whichever binding they pick.
     */
    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap12() throws ServiceException;

    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap12(URL portAddress) throws ServiceException;
}
