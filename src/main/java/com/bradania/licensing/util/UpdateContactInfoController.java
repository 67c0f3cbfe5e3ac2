/*
 * Lets the user refresh the contact details that the licensing server holds.
 * updateContactInformation first checks that an activation ID is stored. It then either starts a
 * background worker that fetches the current details and opens the UpdateRegInfoWizardController,
 * or falls back to a ManualRegistrationDialog when the server cannot be reached.
 * sendUpdatedContactInformation starts a second worker that sends the UserInfo bean from
 * LicensePropertyManager back to the server. Each worker shows a WaitingDialog while construct
 * runs and stops its progress bar at the end of construct, then in finished disposes the dialog
 * and reports the outcome through an ErrorDialog or the wizard.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.licensingwebservices.ErrorResponse;
import com.bradania.licensing.licensingwebservices.SystemInformation;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.ManualRegistrationDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.licensing.ui.wizard.UpdateRegInfoWizardController;
import com.bradania.ui.SwingWorker;

public class UpdateContactInfoController extends LicensingController
{
  public void updateContactInformation()
  {
    // Without an activation ID there is nothing to look the contact record up by, so the user only
    // gets the UNABLE_TO_LOCATE_ACTIVATION_ID title and text, and no worker is started.
    if (LicensePropertyManager.getInstance().getLicenseProperties().getActivationID() == null)
    {
      ErrorDialog error = new ErrorDialog(LicensePropertyManager.getInstance()
          .getProductProperties().getFrame(),
          LicenseDialogPropertiesTextReader.getInstance()
          .getTitle(LicenseDialogPropertiesTextReader.
                    UNABLE_TO_LOCATE_ACTIVATION_ID),
          LicenseDialogPropertiesTextReader.getInstance()
          .getText(LicenseDialogPropertiesTextReader.
                   UNABLE_TO_LOCATE_ACTIVATION_ID));
    }
    else
    {
      // The reachability check runs before any worker exists, so a user who cannot connect never
      // sees the waiting dialog.
      if (LicenseControllerFactory.getServerConnectionController().
          canConnectToServer())
      {
        GetContactInformationWorker getContactInformationWorker = new
            GetContactInformationWorker();
        // start returns at once, and the outcome is reported later from the worker's finished
        // method.
        getContactInformationWorker.start();
      }
      else
      {
        //If the customer cant connect have them manually update
        ManualRegistrationDialog manualRegistrationDialog = new
            ManualRegistrationDialog(LicensePropertyManager.getInstance().
                                     getProductProperties().getFrame(),
                                     LicensePropertyManager.getInstance().
                                     getLicenseProperties().getActivationID());

      }
    }
  }

  /**
   * Nothing is passed in: the worker reads the activation data and UserInfo from
   * LicensePropertyManager when it runs, so the caller must have filled in the UserInfo bean
   * before calling.
   */
  public void sendUpdatedContactInformation()
  {
    //used to update the contact information with the licensing server based off of the
    //licenseProperties and the UserInfo bean
    UpdateContactInformationWorker updateContactInformationWorker = new
    UpdateContactInformationWorker();
    updateContactInformationWorker.start();
  }

  /**
   * Sends the stored activation ID, fulfillment ID, short code request and UserInfo to the license
   * service, and keeps in ableToUpdate whether the server accepted them.
   */
  private class UpdateContactInformationWorker
      extends SwingWorker
  {
    private WaitingDialog dialog = null;
    /**
     * Stays false unless the service call returns true, so any exception or refusal leads to the
     * failure message in finished.
     */
    private boolean ableToUpdate = false;

    /**
     * The dialog is built here, before start, so that construct and finished work on the same
     * instance.
     */
    public UpdateContactInformationWorker()
    {
      dialog = new WaitingDialog(LicensePropertyManager.getInstance().
                                 getProductProperties().getFrame(),
                                 LicenseDialogPropertiesTextReader.
                                 getInstance().getTitle(
          LicenseDialogPropertiesTextReader.WAITING_SAVE_REG_INFO),
                                 LicenseDialogPropertiesTextReader.
                                 getInstance().getText(
          LicenseDialogPropertiesTextReader.WAITING_SAVE_REG_INFO));
    }

    protected Object construct ()
      throws Exception
    {
      // Showing the dialog is handed to the Swing event thread with invokeLater, so construct
      // carries on to the server call without waiting for the dialog.
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          dialog.setModal();
          dialog.show();
        }
      });
      try
      {
        SystemInformation sys = LicensePropertyManager.getInstance().getUserInfo().getSystemInfo();

        // System information is refreshed into the UserInfo bean before the call, so the server
        // receives current values together with the contact details.
        LicensePropertyManager.getInstance().getUserInfo().setSystemInfo(
            SystemInformationHelper.populateSystemInformation(sys));
      ableToUpdate = LicensingController.service.updateContactInformation(LicensePropertyManager.getInstance().
          getLicenseProperties().getActivationID(),

          LicensePropertyManager.getInstance().getLicenseProperties().getFulfillmentId(),

          LicensePropertyManager.getInstance().getLicenseProperties().
          getShortCodeRequest(),

          LicensePropertyManager.getInstance().getUserInfo());
      }
      catch(java.rmi.RemoteException re)
      {
        // RemoteException and every other exception are handled alike: the update counts as failed
        // and no detail of the cause is kept.
        ableToUpdate = false;
      }
      catch(Exception e)
      {
        ableToUpdate = false;
      }
      // Runs after success and failure alike, because both catch blocks fall through to here.
      dialog.stopProgressBar();
      return null;
    }

    /**
     * Dispose comes first, so the waiting dialog is gone before the result dialog appears.
     */
    protected void finished()
    {
      dialog.dispose();
      // Both outcomes use ErrorDialog and differ only in the text key:
      // UPDATE_CONTACT_INFO_SUCCESSFULL when the server accepted the update,
      // UNABLE_TO_UPDATE_CONTACT_INFO otherwise.
      if (ableToUpdate)
      {
        ErrorDialog error = new ErrorDialog(LicensePropertyManager.getInstance().
                                            getProductProperties().getFrame(),
                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getTitle(
            LicenseDialogPropertiesTextReader.
            UPDATE_CONTACT_INFO_SUCCESSFULL),
                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getText(
            LicenseDialogPropertiesTextReader.
            UPDATE_CONTACT_INFO_SUCCESSFULL));
      }
      else
      {
        ErrorDialog error = new ErrorDialog(LicensePropertyManager.getInstance().
                                            getProductProperties().getFrame(),
                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getTitle(
            LicenseDialogPropertiesTextReader.UNABLE_TO_UPDATE_CONTACT_INFO),
                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getText(
            LicenseDialogPropertiesTextReader.UNABLE_TO_UPDATE_CONTACT_INFO));
      }
    }
  }

  /**
   * Fetches the current contact record through the activation information controller and, if that
   * lookup does not throw, prepares the wizard that lets the user edit it.
   */
  private class GetContactInformationWorker
      extends SwingWorker
  {
    private WaitingDialog dialog = null;
    /**
     * Holds the lookup's error result; null means the controller reported no error.
     */
    private ErrorResponse errorResponse;

    UpdateRegInfoWizardController wizard = null;

    public GetContactInformationWorker()
    {
      dialog = new WaitingDialog(LicensePropertyManager.getInstance().
                                 getProductProperties().getFrame(),
                                 LicenseDialogPropertiesTextReader.
                                 getInstance().getTitle(
          LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO),
                                 LicenseDialogPropertiesTextReader.
                                 getInstance().getText(
          LicenseDialogPropertiesTextReader.WAITING_GET_REG_INFO));
    }

    protected Object construct ()
      throws Exception
    {
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          dialog.setModal();
          dialog.show();
        }
      });

      try
      {
        errorResponse = LicenseControllerFactory.
            getActivationInformationController().getContactInformation();
        // The wizard is created only after getContactInformation returns, so an exception from the
        // lookup leaves wizard null.
        wizard = new UpdateRegInfoWizardController();

      }
      catch (Exception e)
      {
        // The stack trace is printed, and the worker then continues to stopProgressBar just as it
        // does on success.
        e.printStackTrace();
      }
      dialog.stopProgressBar();
      return null;
    }

    /**
     * Failure is either a non-null errorResponse or a null wizard. For example, a lookup that
     * returns an error response still has its wizard built, but the user sees
     * UNABLE_TO_RETRIEVE_CONTACT_INFO instead.
     */
    protected void finished()
    {
      // a failed lookup leaves no wizard to show
      if(errorResponse!=null || wizard==null)
      {
        dialog.dispose();
        ErrorDialog error = new ErrorDialog(LicensePropertyManager.getInstance().
                                            getProductProperties().getFrame(),

                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getTitle(
            LicenseDialogPropertiesTextReader.
            UNABLE_TO_RETRIEVE_CONTACT_INFO),
                                            LicenseDialogPropertiesTextReader.
                                            getInstance().getText(
            LicenseDialogPropertiesTextReader.
            UNABLE_TO_RETRIEVE_CONTACT_INFO));
      }
      else
      {
        dialog.dispose();
        // Reached only when the lookup returned no error and the wizard was built.
        wizard.showWizard();
      }

    }
  }
}
