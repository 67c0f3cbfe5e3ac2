/*
 * Builds Apache Axis client stubs for the two ports of the secured licensing SOAP service, one
 * from EPProductLicensingSecuredServiceSoapStub and one from
 * EPProductLicensingSecuredServiceSoap12Stub. Each port keeps its endpoint address and port name
 * in instance fields that are read when a stub is requested. The no-argument getter parses the
 * stored address into a URL and passes it to the URL-taking getter, which builds the stub and sets
 * its port name. The generic getPort and setEndpointAddress methods route by the port's local name
 * to these per-port members, so an address must be set before requesting the stub that should use
 * it.
 */
package com.bradania.licensing.licensingwebservices;

public class EPProductLicensingSecuredServiceLocator extends org.apache.axis.client.Service implements com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredService {


    public EPProductLicensingSecuredServiceLocator() {
    }


    public EPProductLicensingSecuredServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Passes the WSDL location and service QName to the superclass; this class does not read port
     * addresses from that WSDL, so they still start at the localhost defaults.
     */
    public EPProductLicensingSecuredServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for EPProductLicensingSecuredServiceSoap
    private String EPProductLicensingSecuredServiceSoap_address = "http://localhost/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx";

    public String getEPProductLicensingSecuredServiceSoapAddress() {
        return EPProductLicensingSecuredServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductLicensingSecuredServiceSoapWSDDServiceName = "EPProductLicensingSecuredServiceSoap";

    public String getEPProductLicensingSecuredServiceSoapWSDDServiceName() {
        return EPProductLicensingSecuredServiceSoapWSDDServiceName;
    }

    /**
     * The name is read each time a stub is created, so a change affects only stubs requested
     * afterwards.
     */
    public void setEPProductLicensingSecuredServiceSoapWSDDServiceName(String name) {
        EPProductLicensingSecuredServiceSoapWSDDServiceName = name;
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            // The stored string is parsed on every call, so the next stub uses an address changed
            // through a setter; a malformed address becomes a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(EPProductLicensingSecuredServiceSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getEPProductLicensingSecuredServiceSoap(endpoint);
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoapStub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoapStub(portAddress, this);
            // The stub's port name comes from the current WSDD service name field,
            // "EPProductLicensingSecuredServiceSoap" unless it has been changed.
            _stub.setPortName(getEPProductLicensingSecuredServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers must check the result before invoking operations.
            return null;
        }
    }

    public void setEPProductLicensingSecuredServiceSoapEndpointAddress(String address) {
        // The address is not checked here; a bad value only fails when the no-argument getter
        // parses it, and stubs already handed out keep the URL they were built with.
        EPProductLicensingSecuredServiceSoap_address = address;
    }


    // Use to get a proxy class for EPProductLicensingSecuredServiceSoap12
    private String EPProductLicensingSecuredServiceSoap12_address = "http://localhost/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx";

    /**
     * The Soap12 port has its own address and name fields, so it can point at a different server
     * from the Soap port even though both start with the same URL.
     */
    public String getEPProductLicensingSecuredServiceSoap12Address() {
        return EPProductLicensingSecuredServiceSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductLicensingSecuredServiceSoap12WSDDServiceName = "EPProductLicensingSecuredServiceSoap12";

    public String getEPProductLicensingSecuredServiceSoap12WSDDServiceName() {
        return EPProductLicensingSecuredServiceSoap12WSDDServiceName;
    }

    public void setEPProductLicensingSecuredServiceSoap12WSDDServiceName(String name) {
        EPProductLicensingSecuredServiceSoap12WSDDServiceName = name;
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap12() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(EPProductLicensingSecuredServiceSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getEPProductLicensingSecuredServiceSoap12(endpoint);
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap getEPProductLicensingSecuredServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Same construction as the Soap port, but with the Soap12 stub class and port name; an
            // AxisFault again yields null.
            com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap12Stub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap12Stub(portAddress, this);
            _stub.setPortName(getEPProductLicensingSecuredServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setEPProductLicensingSecuredServiceSoap12EndpointAddress(String address) {
        EPProductLicensingSecuredServiceSoap12_address = address;
    }


    // this method is the same for both wsdl11 and wsdl12
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any interface assignable to EPProductLicensingSecuredServiceSoap, including that
            // interface itself, gets a stub built from the current Soap address.
            if (com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoapStub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoapStub(new java.net.URL(EPProductLicensingSecuredServiceSoap_address), this);
                _stub.setPortName(getEPProductLicensingSecuredServiceSoapWSDDServiceName());
                return _stub;
            }
            if (com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap12Stub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap12Stub(new java.net.URL(EPProductLicensingSecuredServiceSoap12_address), this);
                _stub.setPortName(getEPProductLicensingSecuredServiceSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure inside the try, such as a malformed address or a NullPointerException
            // from isAssignableFrom on a null argument, is rethrown as ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not assignable, for example java.rmi.Remote, which is a
        // supertype of the service interface and not a subtype.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // this method is the same for both wsdl11 and wsdl12
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the stub is chosen by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so the QName's namespace plays no part in choosing a
        // port.
        String inputPortName = portName.getLocalPart();
        if ("EPProductLicensingSecuredServiceSoap".equals(inputPortName)) {
            return getEPProductLicensingSecuredServiceSoap();
        }
        else if ("EPProductLicensingSecuredServiceSoap12".equals(inputPortName)) {
            return getEPProductLicensingSecuredServiceSoap12();
        }
        else  {
            // For an unknown local name, the stub is chosen by interface and then given the
            // caller's full QName as its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingSecuredService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built on the first call and reused; each call returns a new iterator over the
        // same two QNames.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingSecuredServiceSoap"));
            ports.add(new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingSecuredServiceSoap12"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Matching is exact and case-sensitive, so "epproductlicensingsecuredservicesoap" falls through to
// the exception.
if ("EPProductLicensingSecuredServiceSoap".equals(portName)) {
            setEPProductLicensingSecuredServiceSoapEndpointAddress(address);
        }
        else 
if ("EPProductLicensingSecuredServiceSoap12".equals(portName)) {
            setEPProductLicensingSecuredServiceSoap12EndpointAddress(address);
        }
         else { 
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and matches on the local part only; a null portName throws
        // NullPointerException here before any matching.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
