/*
 * Builds client stubs for the entitlement web service on top of the Axis client Service. Each of
 * the two ports, Soap and Soap12, keeps a mutable endpoint address and a WSDD service name. The
 * named getters turn the address into a URL, create a stub bound to this service and set the
 * stub's port name from the WSDD name. The generic getPort methods and setEndpointAddress reach
 * the same state by interface type or port name. Address changes apply only to stubs built
 * afterwards, because the address field is read each time a stub is created.
 */
package com.bradania.licensing.licensingwebservices;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Class EPProductEntitlementServiceLocator implementing the 
 * EPProductEntitlementService interface.
 * 
 * Provides method to obtain instances of the object which will be used for
 * communication with the web service.
 */
public class EPProductEntitlementServiceLocator extends Service implements EPProductEntitlementService {

    public EPProductEntitlementServiceLocator() {
    }


    /**
     * This and the next constructor pass an engine configuration, or a WSDL location and service
     * name, straight to the Axis Service superclass.
     */
    public EPProductEntitlementServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public EPProductEntitlementServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for EPProductEntitlementServiceSoap
    private String EPProductEntitlementServiceSoap_address = "http://localhost/EPProductEntitlementService/EPProductEntitlementService.asmx";

    public String getEPProductEntitlementServiceSoapAddress() {
        return EPProductEntitlementServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductEntitlementServiceSoapWSDDServiceName = "EPProductEntitlementServiceSoap";

    public String getEPProductEntitlementServiceSoapWSDDServiceName() {
        return EPProductEntitlementServiceSoapWSDDServiceName;
    }

    public void setEPProductEntitlementServiceSoapWSDDServiceName(String name) {
        EPProductEntitlementServiceSoapWSDDServiceName = name;
    }

    /**
     * Parses the current address field on each call; a malformed address is wrapped in
     * ServiceException before any stub is made.
     */
    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(EPProductEntitlementServiceSoap_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getEPProductEntitlementServiceSoap(endpoint);
    }

    /**
     * A stub construction failure (AxisFault) returns null instead of throwing, so callers must
     * check for null; the port name comes from the WSDD name field.
     */
    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap(URL portAddress) throws ServiceException {
        try {
            EPProductEntitlementServiceSoapStub _stub = new EPProductEntitlementServiceSoapStub(portAddress, this);
            _stub.setPortName(getEPProductEntitlementServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    /**
     * Changes the address read by later stub-building calls; stubs already returned keep the URL
     * they were built with.
     */
    public void setEPProductEntitlementServiceSoapEndpointAddress(String address) {
        EPProductEntitlementServiceSoap_address = address;
    }


    // Use to get a proxy class for EPProductEntitlementServiceSoap12
    private String EPProductEntitlementServiceSoap12_address = "http://localhost/EPProductEntitlementService/EPProductEntitlementService.asmx";

    public String getEPProductEntitlementServiceSoap12Address() {
        return EPProductEntitlementServiceSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private String EPProductEntitlementServiceSoap12WSDDServiceName = "EPProductEntitlementServiceSoap12";

    public String getEPProductEntitlementServiceSoap12WSDDServiceName() {
        return EPProductEntitlementServiceSoap12WSDDServiceName;
    }

    public void setEPProductEntitlementServiceSoap12WSDDServiceName(String name) {
        EPProductEntitlementServiceSoap12WSDDServiceName = name;
    }

    /**
     * Same steps as the Soap getter, but it reads the Soap12 address and builds an
     * EPProductEntitlementServiceSoap12Stub.
     */
    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap12() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(EPProductEntitlementServiceSoap12_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getEPProductEntitlementServiceSoap12(endpoint);
    }

    /**
     * As with the Soap port, an AxisFault during construction yields null.
     */
    public EPProductEntitlementServiceSoap getEPProductEntitlementServiceSoap12(URL portAddress) throws ServiceException {
        try {
            EPProductEntitlementServiceSoap12Stub _stub = new EPProductEntitlementServiceSoap12Stub(portAddress, this);
            _stub.setPortName(getEPProductEntitlementServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setEPProductEntitlementServiceSoap12EndpointAddress(String address) {
        EPProductEntitlementServiceSoap12_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    @SuppressWarnings("unchecked")
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // Any failure inside, including a malformed address, a stub construction error or a null
        // interface (isAssignableFrom throws on null), is wrapped in ServiceException; unlike the
        // named getters, this path never returns null.
        try {
            // Matches the interface itself or any subinterface of it, and builds a Soap stub from
            // the current address.
            if (EPProductEntitlementServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                EPProductEntitlementServiceSoapStub _stub = new EPProductEntitlementServiceSoapStub(new URL(EPProductEntitlementServiceSoap_address), this);
                _stub.setPortName(getEPProductEntitlementServiceSoapWSDDServiceName());
                return _stub;
            }
            if (EPProductEntitlementServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                EPProductEntitlementServiceSoap12Stub _stub = new EPProductEntitlementServiceSoap12Stub(new URL(EPProductEntitlementServiceSoap12_address), this);
                _stub.setPortName(getEPProductEntitlementServiceSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Reached when the class is not assignable, for example java.rmi.Remote itself; the
        // message names the class.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    @SuppressWarnings("unchecked")
	public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so the namespace of the given QName is ignored; a
        // matching name goes through the named getter and can therefore return null on AxisFault.
        String inputPortName = portName.getLocalPart();
        if ("EPProductEntitlementServiceSoap".equals(inputPortName)) {
            return getEPProductEntitlementServiceSoap();
        }
        else if ("EPProductEntitlementServiceSoap12".equals(inputPortName)) {
            return getEPProductEntitlementServiceSoap12();
        }
        else  {
            // For an unknown port name, the stub is found by interface and then given the caller's
            // QName as its port name; the cast assumes that stub is an Axis Stub.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // Builds a new QName on every call, with the same namespace as the port QNames in
        // getPorts.
        return new QName("http://licensingwebservices.licensing.bradania.com/", "EPProductEntitlementService");
    }

    private HashSet ports = null;

    @SuppressWarnings("unchecked")
	public Iterator getPorts() {
        // The set of two port QNames is built on the first call; later calls return a fresh
        // iterator over the same set.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://licensingwebservices.licensing.bradania.com/", "EPProductEntitlementServiceSoap"));
            ports.add(new QName("http://licensingwebservices.licensing.bradania.com/", "EPProductEntitlementServiceSoap12"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // The port name must match exactly, case included; any other value, null included, throws
        // ServiceException and leaves both addresses unchanged.
        if ("EPProductEntitlementServiceSoap".equals(portName)) {
            setEPProductEntitlementServiceSoapEndpointAddress(address);
        }
        else if ("EPProductEntitlementServiceSoap12".equals(portName)) {
            setEPProductEntitlementServiceSoap12EndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Drops the namespace and dispatches on the local part; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
