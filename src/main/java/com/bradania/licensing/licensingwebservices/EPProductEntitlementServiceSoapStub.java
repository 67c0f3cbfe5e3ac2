/*
 * Binds the entitlement port calls of the shared base to SOAP 1.1 by passing the Axis SOAP 1.1
 * constants; it adds no methods of its own.
 */
package com.bradania.licensing.licensingwebservices;

import org.apache.axis.AxisFault;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client stub of the EPProductEntitlementServiceSoap port, SOAP 1.1.
 */
public class EPProductEntitlementServiceSoapStub extends EPProductEntitlementSoapStubBase implements EPProductEntitlementServiceSoap {
    public EPProductEntitlementServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super(endpointURL, service, SOAPConstants.SOAP11_CONSTANTS);
    }
}
