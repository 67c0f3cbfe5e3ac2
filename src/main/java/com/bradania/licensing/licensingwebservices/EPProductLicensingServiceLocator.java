/*
 * Creates Apache Axis client stubs for the two ports of the licensing SOAP service and returns
 * them behind the EPProductLicensingServiceSoap interface. Each port's address and port name live
 * in instance fields that are read at call time. The no-argument getter parses the address into a
 * URL and hands it to the URL-taking getter, which builds the stub and sets its port name. The
 * generic getPort and setEndpointAddress methods route by local port name to these per-port
 * members, so settings must be in place before the stubs that use them are requested.
 */
package com.bradania.licensing.licensingwebservices;

public class EPProductLicensingServiceLocator extends org.apache.axis.client.Service implements com.bradania.licensing.licensingwebservices.EPProductLicensingService {


    public EPProductLicensingServiceLocator() {
    }


    public EPProductLicensingServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * The WSDL location and service QName go to the superclass only; port addresses here still
     * start at the localhost defaults and are not taken from that WSDL.
     */
    public EPProductLicensingServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for EPProductLicensingServiceSoap
    private String EPProductLicensingServiceSoap_address = "http://localhost/EPProductLicenseService/EPProductLicenseService.asmx";

    public String getEPProductLicensingServiceSoapAddress() {
        return EPProductLicensingServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductLicensingServiceSoapWSDDServiceName = "EPProductLicensingServiceSoap";

    public String getEPProductLicensingServiceSoapWSDDServiceName() {
        return EPProductLicensingServiceSoapWSDDServiceName;
    }

    /**
     * Read when each stub is built, so only stubs requested after this call get the new name.
     */
    public void setEPProductLicensingServiceSoapWSDDServiceName(String name) {
        EPProductLicensingServiceSoapWSDDServiceName = name;
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap getEPProductLicensingServiceSoap() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            // Parsing happens on every call, so the latest address set is the one used; a
            // malformed string is rethrown as ServiceException wrapping MalformedURLException.
            endpoint = new java.net.URL(EPProductLicensingServiceSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getEPProductLicensingServiceSoap(endpoint);
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap getEPProductLicensingServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoapStub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoapStub(portAddress, this);
            // The port name defaults to "EPProductLicensingServiceSoap" unless the WSDD service
            // name setter has changed it.
            _stub.setPortName(getEPProductLicensingServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // A fault while constructing the stub yields null instead of an exception, so the
            // result must be checked before use.
            return null;
        }
    }

    public void setEPProductLicensingServiceSoapEndpointAddress(String address) {
        // Not validated here; errors appear only when the address is parsed, and stubs already
        // returned keep their original URL.
        EPProductLicensingServiceSoap_address = address;
    }


    // Use to get a proxy class for EPProductLicensingServiceSoap12
    private String EPProductLicensingServiceSoap12_address = "http://localhost/EPProductLicenseService/EPProductLicenseService.asmx";

    /**
     * Starts with the same URL as the Soap port but is stored separately, so the two ports can be
     * pointed at different servers.
     */
    public String getEPProductLicensingServiceSoap12Address() {
        return EPProductLicensingServiceSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductLicensingServiceSoap12WSDDServiceName = "EPProductLicensingServiceSoap12";

    public String getEPProductLicensingServiceSoap12WSDDServiceName() {
        return EPProductLicensingServiceSoap12WSDDServiceName;
    }

    public void setEPProductLicensingServiceSoap12WSDDServiceName(String name) {
        EPProductLicensingServiceSoap12WSDDServiceName = name;
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap getEPProductLicensingServiceSoap12() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(EPProductLicensingServiceSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getEPProductLicensingServiceSoap12(endpoint);
    }

    public com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap getEPProductLicensingServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Built the same way as the Soap port, using the Soap12 stub class and port name; an
            // AxisFault again yields null.
            com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap12Stub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap12Stub(portAddress, this);
            _stub.setPortName(getEPProductLicensingServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setEPProductLicensingServiceSoap12EndpointAddress(String address) {
        EPProductLicensingServiceSoap12_address = address;
    }


    // this method is the same for both wsdl11 and wsdl12
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any interface assignable to EPProductLicensingServiceSoap, including that interface
            // itself, gets a stub built from the current Soap address.
            if (com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoapStub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoapStub(new java.net.URL(EPProductLicensingServiceSoap_address), this);
                _stub.setPortName(getEPProductLicensingServiceSoapWSDDServiceName());
                return _stub;
            }
            if (com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap12Stub _stub = new com.bradania.licensing.licensingwebservices.EPProductLicensingServiceSoap12Stub(new java.net.URL(EPProductLicensingServiceSoap12_address), this);
                _stub.setPortName(getEPProductLicensingServiceSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Failures inside the try, such as a malformed address or a NullPointerException from
            // a null interface argument, are wrapped in ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached for an interface that is not assignable, for example java.rmi.Remote, which is a
        // supertype of the service interface.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // this method is the same for both wsdl11 and wsdl12
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part decides the port; the namespace is ignored.
        String inputPortName = portName.getLocalPart();
        if ("EPProductLicensingServiceSoap".equals(inputPortName)) {
            return getEPProductLicensingServiceSoap();
        }
        else if ("EPProductLicensingServiceSoap12".equals(inputPortName)) {
            return getEPProductLicensingServiceSoap12();
        }
        else  {
            // An unrecognised local name still yields a stub chosen by interface, and its port
            // name is replaced with the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built once on the first call and then reused; every call returns a new iterator over the
        // same two QNames.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingServiceSoap"));
            ports.add(new javax.xml.namespace.QName("http://licensingwebservices.licensing.bradania.com/", "EPProductLicensingServiceSoap12"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Exact, case-sensitive comparison, so any other spelling ends in the exception.
if ("EPProductLicensingServiceSoap".equals(portName)) {
            setEPProductLicensingServiceSoapEndpointAddress(address);
        }
        else 
if ("EPProductLicensingServiceSoap12".equals(portName)) {
            setEPProductLicensingServiceSoap12EndpointAddress(address);
        }
         else { 
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Uses only the local part of the QName; a null portName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
