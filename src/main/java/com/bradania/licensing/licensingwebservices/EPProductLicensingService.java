/*
 * Client-side contract for the licensing service: address getters and stub getters for its Soap
 * and Soap12 ports.
 */
package com.bradania.licensing.licensingwebservices;

public interface EPProductLicensingService extends javax.xml.rpc.Service {
    public String getEPProductLicensingServiceSoapAddress();

    public EPProductLicensingServiceSoap getEPProductLicensingServiceSoap() throws javax.xml.rpc.ServiceException;

    public EPProductLicensingServiceSoap getEPProductLicensingServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public String getEPProductLicensingServiceSoap12Address();

    public EPProductLicensingServiceSoap getEPProductLicensingServiceSoap12() throws javax.xml.rpc.ServiceException;

    /**
     * Both Soap12 getters return EPProductLicensingServiceSoap, so callers use one interface for
     * either port.
     */
    public EPProductLicensingServiceSoap getEPProductLicensingServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
