package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.ui.SwingWorker;

/**
 * ServerConnectionController class
 */
public class ServerConnectionController extends LicensingController
{
    private WaitingDialog waitingDialog;
    private boolean canConnect = false;
    
    /**
     * Default constructor
     */
    public ServerConnectionController()
    {
        
    }
    
    /**
     * Checks to see if the machine that this product is installed on can connect to the web service.
     * @return True if the machine can connect to the web service, false if otherwise 
     */
    public boolean canConnectToServer()
    {
        waitingDialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_CONNECT_TO_SERVER), LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_CONNECT_TO_SERVER));
        ConnectionTester tester = new ConnectionTester();
        tester.start();
        
        waitingDialog.setModal();
        waitingDialog.show();
        
        return canConnect;
    }
    
    private class ConnectionTester extends SwingWorker
    {
        protected Object construct() throws Exception
        {
            try
            {
                canConnect = service.canConnectToActivationServer();
            }
            catch( Exception e )
            {
                canConnect = false;
            }
            
            waitingDialog.dispose();
            
            return null;
        }
        
        protected void finished()
        {
            
        }
    }
}
