/*
 * Drives product activation against the licensing web service. startActivation only opens the
 * registration wizard. getDemoActivationID asks the server for a one-seat demo entitlement and
 * returns its first activation ID. getActivationDetails gathers the local facts that go with an
 * activation request. activate exchanges activation XML between the local activator and the server
 * until trusted XML is accepted. Null replies, server error responses and RemoteExceptions are
 * turned into ClientLicenseException or ServerLicenseException, so callers handle one pair of
 * exception types.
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

public class UpgradeController
    extends LicensingController
{


  /**
   * Only opens the wizard on the product frame; no server call is made here.
   */
  public void startActivation()
  {
    EPRegistrationWizardController activationWizard =
        new EPRegistrationWizardController(LicensePropertyManager.getInstance().
                                           getProductProperties().getFrame());
    activationWizard.showWizard();
  }

  /**
   * Returns an activation id for a demo
   * @return the first activation id returned by the license server
   */
  public String getDemoActivationID()
      throws ServerLicenseException, ClientLicenseException
  {
    try
    {
      // Get the activation ids for the demo
      // Need to create a entitlement object of sorts first
      Entitlement requestedEntitlement = new Entitlement();
      // Asks for exactly one activation ID that is good for one activation, marked as a demo order
      // for an unserved license.
      requestedEntitlement.setNumberOfActivationIDs(1);
      requestedEntitlement.setNumberOfActivations(1);
      requestedEntitlement.setProductName(LicensePropertyManager.getInstance().
                                          getProductProperties().
                                          getDemoLicensableFeature().
                                          getProductName());
      requestedEntitlement.setProductVersion(LicensePropertyManager.getInstance().
          getProductProperties().getDemoLicensableFeature().getFeatureVersion());
      requestedEntitlement.setOrigin(OrderOrigin.DEMO);
      requestedEntitlement.setSoldToOrganization("Other");
      requestedEntitlement.setUnservedLicense(true);
      EntitlementResponse returnedEntitlement = null;
      // Get the activation ID for the Demo
      String machineName = activator.getUniqueMachineName();
      // "-1" means no machine name is available
      if ("-1".equals(machineName)) {machineName=null;}
    // The request and the machine name, which may be null, go to the service in one call; if the
    // server cannot be reached, a RemoteException is raised and caught below.
    returnedEntitlement = LicensingController.service.getDemoProduct(
          requestedEntitlement, machineName);

      // A null reply and a reply carrying an error are handled differently: the first becomes a
      // ClientLicenseException with UNKNOW_ERROR, the second a ServerLicenseException carrying the
      // server's own code and details.
      if (null == returnedEntitlement)
      {
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                         "-1000");
      }
      if (returnedEntitlement.getErrorResponse() != null)
      {
        throw new ServerLicenseException(returnedEntitlement.
                                         getErrorResponse().getCode(),
                                         returnedEntitlement.getErrorResponse().
                                         getDetails());
      }
      // Only the first ID is returned, matching the single ID requested above; an empty or null
      // array raises an unchecked exception that leaves this method uncaught.
      return returnedEntitlement.getActivationIDs()[0];

    }
    catch (java.rmi.RemoteException remote)
    {
      // The remote cause is dropped, so callers see only CAN_NOT_CONNECT_TO_LICENSE_SERVER with an
      // empty detail string.
      throw new ClientLicenseException(ClientErrorCode.
                                       CAN_NOT_CONNECT_TO_LICENSE_SERVER, "");
    }
  }

  /**
   * Each activator lookup is wrapped on its own, so a failure in one leaves just that field null
   * while the rest are still filled in.
   */
  public ActivationDetails getActivationDetails(String activationID,
                                                boolean demo)
  {
    ActivationDetails details = new ActivationDetails();
    details.setDemo(demo);
    try
    {
      details.setAdditionalActivationIDS(ActivationIDParser.getActivationIDS(
          activator.getAllActivationIDs()));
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
    if (LicensePropertyManager.getInstance().getLicenseProperties().
        getLicenseType() == LicenseType.DEMO_STATE)
    {
      // In the demo state the duration sent is 15 minus the days remaining; for example, 5 days
      // remaining gives 10. In any other state it is -1.
      details.setDemoDuration(15 -
                              LicensePropertyManager.getInstance().
                              getLicenseProperties().getDaysRemaining());
    }
    else
    {
      details.setDemoDuration( -1);
    }
    details.setDemoAcquiredFrom(LicensePropertyManager.getInstance().
                                getProductProperties().getDemoAcquiredFrom());
    return details;
  }

  /**
   * Runs in two phases. If the local activation XML lacks TrustedHostInformation, a bare activate
   * call first sends only the ID and XML, the activator processes the reply, and the rebuilt XML
   * must then contain TrustedHostInformation. The full activate call then sends user, details,
   * product and build, processes that reply, and marks the license activated unless the details
   * are for a demo.
   */
  public void activate(String activationID, ActivationDetails activationDetails,
                       LicensableProduct licensableProduct)
      throws ClientLicenseException
  {
    String inputXML = activator.getActivationXML(activationID);
    // A result starting with a minus sign is treated as an error from the activator and passed on
    // unchanged as the exception detail.
    if (inputXML.startsWith("-"))
    {
      throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, inputXML);
    }
    else if (inputXML.indexOf("TrustedHostInformation") == -1)
    {

      //If we have not received the trusted activation xml ask the server for it.
      ActivationResponse activationResponse = null;
      try
      {
        // Passing null for user, details, product and build makes this the preliminary call, whose
        // reply is used only to obtain trusted host data.
        activationResponse = LicensingController.service.activate(activationID, inputXML,
            null, null, null,
            null);

      }
      catch (java.rmi.RemoteException remote)
      {
        throw new ClientLicenseException(ClientErrorCode.
                                         CAN_NOT_CONNECT_TO_LICENSE_SERVER,
                                         remote.getMessage());
      }
      if (null == activationResponse)
      {
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                         "-1000");
      }
      if (activationResponse.getErrorResponse() != null)
      {
        // Only NO_ACTIVATIONS_REMAINING keeps its meaning, as NO_ACTIVATIONS_LEFT; every other
        // server code becomes UNKNOW_ERROR with -1000.
        if (activationResponse.getErrorResponse().getCode() ==
            ErrorCode.NO_ACTIVATIONS_REMAINING)
        {
          throw new ClientLicenseException(ClientErrorCode.NO_ACTIVATIONS_LEFT,
                                           "");
        }
        else
        {
          throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                           "-1000");
        }
      }
      String activationResponseXML = activationResponse.getResponseXML();
      if (null == activationResponseXML)
      {
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                         "-1000");
      }
      activator.processActivationResponseXML(activationResponseXML);
      // The XML is read again after the reply is processed, and the same checks are repeated; if
      // it still lacks TrustedHostInformation, activation stops here.
      inputXML = activator.getActivationXML(activationID);
      if (inputXML.startsWith("-"))
      {
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, inputXML);
      }
      else if (inputXML.indexOf("TrustedHostInformation") == -1)
      {
        //well after everything we still did not get trusted activation xml
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                         "-1000");

      }
    }
    ActivationResponse activationResponse = null;
    try
    {
      SystemInformation sys = LicensePropertyManager.getInstance().getUserInfo().getSystemInfo();

      // As in the contact update, system information is refreshed into UserInfo just before it is
      // sent.
      LicensePropertyManager.getInstance().getUserInfo().setSystemInfo(SystemInformationHelper.populateSystemInformation(sys));

      // inputXML here is either the original trusted XML or the XML rebuilt in the first phase.
      activationResponse = LicensingController.service.activate(activationID,
          inputXML, LicensePropertyManager.getInstance().getUserInfo(),
          activationDetails, licensableProduct,
          LicensePropertyManager.getInstance().getCurrentApplicationBuild());

    }
    catch (java.rmi.RemoteException remote)
    {
      throw new ClientLicenseException(ClientErrorCode.
                                       CAN_NOT_CONNECT_TO_LICENSE_SERVER, remote.getMessage());
    }
    if (activationResponse == null)
    {
      throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
    }
    if (activationResponse.getErrorResponse() != null)
    {
      // Same error mapping as in the first phase.
      if (activationResponse.getErrorResponse().getCode() ==
          ErrorCode.NO_ACTIVATIONS_REMAINING)
      {
        throw new ClientLicenseException(ClientErrorCode.NO_ACTIVATIONS_LEFT,
                                         "");
      }
      else
      {
        throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR,
                                         "-1000");
      }
    }

    String activationResponseXML = activationResponse.getResponseXML();
    if (null == activationResponseXML)
    {
      throw new ClientLicenseException(ClientErrorCode.UNKNOW_ERROR, "-1000");
    }
    activator.processActivationResponseXML(activationResponseXML);
    // Demo activations still have their reply processed, but they leave the been-activated flag
    // untouched.
    if (!activationDetails.isDemo())
    {
      LicensePropertyManager.getInstance().getLicenseProperties()
          .setBeenActivated(true);
    }
  }

}
