/*
 * Talks to the licensing web service on behalf of the local activator: it opens the registration
 * wizard, requests a demo activation ID, gathers ActivationDetails about this machine and runs the
 * activation exchange. activate first asks the activator for the activation request XML; if that
 * XML lacks trusted host information, a bare server round trip is made whose processed reply must
 * let the activator regenerate XML that has it. A second call then sends that XML with user,
 * system, product and build data, processes the reply, uploads the cancel return XML for the
 * fulfillment and records the fulfillment ID in the license properties. Server and transport
 * failures are reported as ClientLicenseException, or ServerLicenseException for demo requests.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.exception.ServerLicenseException;
import com.bradania.licensing.licensingwebservices.ActivationDetails;
import com.bradania.licensing.licensingwebservices.ActivationResponse;
import com.bradania.licensing.licensingwebservices.Entitlement;
import com.bradania.licensing.licensingwebservices.EntitlementResponse;
import com.bradania.licensing.licensingwebservices.ErrorCode;
import com.bradania.licensing.licensingwebservices.LicensableProduct;
import com.bradania.licensing.licensingwebservices.OrderOrigin;
import com.bradania.licensing.licensingwebservices.SystemInformation;
import com.bradania.licensing.ui.wizard.EPRegistrationWizardController;

import java.net.InetAddress;
import java.rmi.RemoteException;

public class ActivationController extends LicensingController
{
    /**
     * Start the Wizard.
     */
    public void startActivation()
    {
        // Builds the wizard on the product's frame and shows it.
        EPRegistrationWizardController activationWizard =
                new EPRegistrationWizardController(LicensePropertyManager.getInstance().getProductProperties().getFrame());
        activationWizard.showWizard();
    }

    public String getDemoActivationID() throws ServerLicenseException, ClientLicenseException
    {
        try
        {
            //Create Demo Request
            Entitlement entitlement = new Entitlement();
            // The demo request asks for one activation ID with one activation, for the demo
            // feature's product name and version.
            entitlement.setNumberOfActivationIDs(1);
            entitlement.setNumberOfActivations(1);
            entitlement.setProductName(LicensePropertyManager.getInstance().getProductProperties().getDemoLicensableFeature().getProductName());
            entitlement.setProductVersion(LicensePropertyManager.getInstance().getProductProperties().getDemoLicensableFeature().getFeatureVersion());
            entitlement.setOrigin(OrderOrigin.DEMO);
            entitlement.setSoldToOrganization("Other");
            entitlement.setUnservedLicense(true);
            String uniqueMachineName = activator.getUniqueMachineName();
            // A machine name of "-1" is sent to the service as null.
            if ("-1".equals(uniqueMachineName) == true)
            {
                uniqueMachineName = null;
            }
            EntitlementResponse response = service.getDemoProduct(entitlement, uniqueMachineName);
            // A null response and a server error response are reported differently: the former as
            // a client UNKNOW_ERROR with "-1000", the latter as a ServerLicenseException carrying
            // the server's code and details.
            if (response == null)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }
            if (response.getErrorResponse() != null)
            {
                throw new ServerLicenseException(response.getErrorResponse().getCode(), response.getErrorResponse().getDetails());
            }
            // Only the first returned activation ID is used, matching the single ID requested
            // above.
            return response.getActivationIDs()[0];
        }
        catch (RemoteException e)
        {
            // Any RemoteException is reported as a connection failure with an empty message.
            throw new ClientLicenseException(ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER, "");
        }
    }

    public ActivationDetails getActivationDetails(String activationID, boolean demo)
    {
        // Each lookup below has its own try, so a failure leaves only that field null (or unset
        // for the host name) and the rest are still filled.
        ActivationDetails details = new ActivationDetails();
        details.setDemo(demo);
        try
        {
            // If any entry from the activator is null or starts with "-", the parser returns null
            // and no additional IDs are recorded.
            details.setAdditionalActivationIDS(ActivationIDParser.getActivationIDS(activator.getAllActivationIDs()));
        }
        catch (Exception e)
        {
            details.setAdditionalActivationIDS(null);
        }
        try
        {
            details.setUniqueMachineName(activator.getUniqueMachineName());
        }
        catch (Exception e)
        {
            details.setUniqueMachineName(null);
        }
        try
        {
            details.setMachineName(InetAddress.getLocalHost().getHostName());
        }
        catch (Exception ex)
        {
            //Should NEVER happen.
        }
        // In the demo state the duration is 15 minus the days remaining, e.g. 12 days remaining
        // gives 3; any other license type gives -1.
        if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.DEMO_STATE)
        {
            details.setDemoDuration(15 - LicensePropertyManager.getInstance().getLicenseProperties().getDaysRemaining());
        }
        else
        {
            details.setDemoDuration(-1);
        }
        details.setDemoAcquiredFrom(LicensePropertyManager.getInstance().getProductProperties().getDemoAcquiredFrom());
        return details;
    }

    public void activate(String activationID, ActivationDetails activationDetails, LicensableProduct licensableProduct) throws ClientLicenseException
    {
        //Get ASR XML.
        String activationXML = activator.getActivationXML(activationID);
        // A leading "-" marks an activator error string, which becomes the exception message.
        if (activationXML.startsWith("-") == true)
        {
            throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, activationXML);
        }

        // Without TrustedHostInformation in the XML, a bare activation call with no user, details,
        // product or build is made first, so the activator can process the reply and regenerate
        // XML that carries it.
        if (activationXML.indexOf("TrustedHostInformation") == -1)
        {
            //Send request to license server to validate ASR.
            ActivationResponse response = null;
            try
            {
                response = service.activate(activationID, activationXML, null, null, null, null);
            }
            catch (RemoteException e)
            {
                throw new ClientLicenseException(ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER, e.getMessage());
            }
            if (response == null)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }
            if (response.getErrorResponse() != null)
            {
                // Only NO_ACTIVATIONS_REMAINING keeps a specific client code; every other server
                // error becomes UNKNOW_ERROR with "-1000".
                if (response.getErrorResponse().getCode() == ErrorCode.NO_ACTIVATIONS_REMAINING)
                {
                    throw new ClientLicenseException(ClientErrorCode.NO_ACTIVATIONS_LEFT, "");
                }
                else
                {
                    throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
                }
            }
            String responseXML = response.getResponseXML();
            if (responseXML == null)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }

            //Store Server Provided content.
            activator.processActivationResponseXML(responseXML);

            //Get the XML with trusted host.
            activationXML = activator.getActivationXML(activationID);
            if (activationXML.startsWith("-") == true)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, activationXML);
            }
            // If the regenerated XML still lacks the marker, activation stops before the full
            // request is sent.
            if (activationXML.indexOf("TrustedHostInformation") == -1)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }
        }
        //Send the ASR with trusted host information.
        try
        {
            //Generate SystemInformation.
            SystemInformation info = LicensePropertyManager.getInstance().getUserInfo().getSystemInfo();
            // System information is refreshed through the helper and stored back on the user info
            // before that user info is sent; getUserInfo must be non-null here.
            LicensePropertyManager.getInstance().getUserInfo().setSystemInfo(SystemInformationHelper.populateSystemInformation(info));

            // The second call carries the full data set, including the current application build.
            ActivationResponse response = service.activate(activationID,
                                                           activationXML,
                                                           LicensePropertyManager.getInstance().getUserInfo(),
                                                           activationDetails,
                                                           licensableProduct,
                                                           LicensePropertyManager.getInstance().getCurrentApplicationBuild());
            if (response == null)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }
            if (response.getErrorResponse() != null)
            {
                if (response.getErrorResponse().getCode() == ErrorCode.NO_ACTIVATIONS_REMAINING)
                {
                    throw new ClientLicenseException(ClientErrorCode.NO_ACTIVATIONS_LEFT, "");
                }
                else
                {
                    throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
                }
            }
            String responseXML = response.getResponseXML();
            if (responseXML == null)
            {
                throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
            }

            // The fulfillment ID is read from the activation ID only after this reply has been
            // processed, and its cancel return XML is then uploaded.
            activator.processActivationResponseXML(responseXML);

            /* Send the return XML for this fulfillment to the server */
            String fulfillmentID = activator.getFulfillmentIDFromActID(activationID, true);
            String returnXml = activator.getReturnXMLCancel(activationID);
            try
            {
                // A failed upload only prints its stack trace; activation still completes and the
                // fulfillment ID is still recorded.
                service.storeForceReturnXml(fulfillmentID, returnXml);
            }
            catch (RemoteException ex)
            {
                ex.printStackTrace();
            }

            LicensePropertyManager.getInstance().getLicenseProperties().setFulfillmentId(fulfillmentID);
            // Only a non-demo activation marks the license as activated; activationDetails must be
            // non-null here.
            if (activationDetails.isDemo() == false)
            {
                LicensePropertyManager.getInstance().getLicenseProperties().setBeenActivated(true);
            }
        }
        catch (RemoteException e)
        {
            // A RemoteException from the full activation call becomes a connection failure
            // carrying its message.
            throw new ClientLicenseException(ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER, e.getMessage());
        }
    }
}
