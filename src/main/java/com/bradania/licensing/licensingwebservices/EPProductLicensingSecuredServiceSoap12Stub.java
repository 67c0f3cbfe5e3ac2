/*
 * Binds the licensing calls of the shared base to the secured port over SOAP 1.2 by passing the
 * Axis SOAP 1.2 constants; it adds no methods of its own.
 */
package com.bradania.licensing.licensingwebservices;

import org.apache.axis.AxisFault;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client stub of the EPProductLicensingSecuredServiceSoap port, SOAP 1.2.
 */
public class EPProductLicensingSecuredServiceSoap12Stub extends EPProductLicensingSoapStubBase implements EPProductLicensingSecuredServiceSoap {
    public EPProductLicensingSecuredServiceSoap12Stub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super(endpointURL, service, SOAPConstants.SOAP12_CONSTANTS);
    }
}
