package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.licensing.ui.wizard.EPManualReturnWizardController;
import com.bradania.ui.SwingWorker;

import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * This class is used to controll the processing of ShortCodes
 */
public class ShortCodeASRController extends LicensingController
{
    /**
     * ShortCodeASRController constructor
     */
    public ShortCodeASRController()
    {
    }
    
    /**
     * This method returns the short code ASR activation request.
     * @return The short code activation request information. 
     */
    public String getShortCodeASRActivationRequest()
    {
    	String activationID = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
    	String shortCodeFile = LicensePropertyManager.getInstance().getProductProperties().getShortCodeASRFile();
    	
    	if(activationID == null)
		{
			activationID = LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID();
			// Check if Demo Activation
			if( activationID != null && activationID.endsWith("0"))
			{
				shortCodeFile = LicensePropertyManager.getInstance().getProductProperties().getDemoShortCodeASRFile();
			}
		}
    	return activator.getShortCodeASR(shortCodeFile);
    }
    
    /**
     * Returns the ASR return request for manual return
     * @return String
     */
    public String getShortCodeASRReturnRequest()
    {
    	String activationID = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
    	String shortCodeFile = LicensePropertyManager.getInstance().getProductProperties().getShortCodeASRFile();
 		// Check if Demo Activation
    	if( activationID != null && activationID.endsWith("0"))
		{
			shortCodeFile = LicensePropertyManager.getInstance().getProductProperties().getDemoShortCodeASRFile();
		}
 		String fulfillmentID = activator.getFulfillmentIDFromActID(LicensePropertyManager.getInstance().getLicenseProperties().getCheckedOutProductIDForTS(), false); 		
 		return activator.getReturnShortCodeASR(shortCodeFile, fulfillmentID);
    }
    
    /**
     * This method is used by the Phone activation controller to process the short code authorization response from the end user.
     * @param shortCodeAuthorizationID   The short code authorization id that was generated from the authorization request method
     * @param shortCodeResponseInfo  The information form the response code.
     * @param dialog A JDialog 
     * @return boolean True if the short code was processed, false if there was an error.
     */
    public boolean processShortCodeASRActivation(String shortCodeAuthorizationID, String shortCodeResponseInfo, JDialog dialog)
    {
        boolean ok = false;
        
        int code = activator.processShortCodeASR(shortCodeResponseInfo, shortCodeAuthorizationID);
        
        ClientErrorCode clientErrorCode = ClientErrorCode.getClientErrorCode(code);
	        
	    if( clientErrorCode == ClientErrorCode.NO_ERROR )
	    {
		   LicensePropertyManager.getInstance().getLicenseProperties().setFulfillmentDate(new Date());
		   ok = true;
		   
		    // Check if license is still valid
		    LicenseControllerFactory.getLicenseStateController().checkLicense();
	    }
	    else if( clientErrorCode == ClientErrorCode.INVALID_SHORT_CODE )
	    {
	        HashMap<String, String> map = new HashMap<String, String>();
	        map.put("ACTIVATION_TYPE", "Phone");
	        
	        String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.INVALID_SHORT_CODE_RESPONSE, map);
	        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.INVALID_SHORT_CODE_RESPONSE, map);
	        
	        new ErrorDialog(dialog, title, text);
	    }
	        
	    return ok;
	     
    } 
    
    /**
     * Processes the ASR return response code in the background.
     * @param responseCode Response code
     * @param requestCode	Request code
     * @param controller  EPManualReturnWizardController
     */
    public void processShortCodeASRReturn(String responseCode, String requestCode, EPManualReturnWizardController controller )
    {
        
    	ReturnASRWorker returnASRWorker = new ReturnASRWorker(responseCode, requestCode, controller);
    	returnASRWorker.start();
    }

    /**
     * Cancels the already entered ASR code
     * @return boolean
     */
    public boolean cancelShortCodeASRReturn()
    {
        activator.cancelShortCodeReturn(LicensePropertyManager.getInstance().getProductProperties().getShortCodeASRFile(), null);
        return true;
    }
    
    private class ReturnASRWorker extends SwingWorker
    {
        private WaitingDialog dialog = null;
        private String responseCode;
        private String requestCode;
        private boolean error;
        private EPManualReturnWizardController controller;
        
        
        public ReturnASRWorker(String responseCode, String requestCode, EPManualReturnWizardController controller )
        {
            this.responseCode = responseCode;
            this.requestCode = requestCode;
            this.controller = controller;
            dialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_RETURN_LICENSE), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_RETURN_LICENSE));
        }
        
        protected Object construct() throws Exception
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    dialog.setModal();
                    dialog.show();
                }
           });
            
            try
            {
                if( responseCode.length() == 12 )
                {
                    int code = activator.returnShortCodeASR(responseCode);

                    if(code != 0 )
                    {
                        error = true;
                    }
                }
                else
                {
                    error = true;
                }
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
            
            dialog.stopProgressBar();
            return null;
        }
        
        protected void finished()
        {
            dialog.dispose();
            
            if( error )
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ACTIVATION_TYPE", "Deactivation");
                
                String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.INVALID_SHORT_CODE_RESPONSE, map);
                String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.INVALID_SHORT_CODE_RESPONSE, map);
                
                new ErrorDialog(controller.getWizard(), title, text);
                 	
                controller.setConfirmation(null);
            }
            else
            {
                controller.setConfirmation(ConfirmationBuilder.buildManualReturnConfirmation(requestCode));
            }
        }
    }
}
