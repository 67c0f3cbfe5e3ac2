/*
 * Binds the licensing calls of the shared base to the plain port over SOAP 1.1 by passing the Axis
 * SOAP 1.1 constants; it adds no methods.
 */
package com.bradania.licensing.licensingwebservices;

import org.apache.axis.AxisFault;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client stub of the EPProductLicensingServiceSoap port, SOAP 1.1.
 */
public class EPProductLicensingServiceSoapStub extends EPProductLicensingSoapStubBase implements EPProductLicensingServiceSoap {
    public EPProductLicensingServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super(endpointURL, service, SOAPConstants.SOAP11_CONSTANTS);
    }
}
