/*
 * Runs a license repair on a background worker while a modal dialog shows a progress bar. The
 * constructor builds the dialog, then starts ProgressBarUpdater, which steps the bar on a timer,
 * and RepairWorker, which performs the repair and reports the outcome. The unserved flag, shared
 * through a field, chooses both the closing text and which controller does the repair. On success
 * the bar shows completion and Close is enabled; on failure the dialog is disposed and an error
 * dialog follows. Closing the dialog with the window control, the Close button or Enter calls
 * checkLicense.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OnlineRepairDialog {

    private JDialog dialog;
    private JProgressBar progressBar;
    private JButton okButton;
    /**
     * Kept in a field so RepairWorker can interrupt the timed updater once the repair ends.
     */
    private ProgressBarUpdater updater;
    
    private JFrame frame;
    
    /**
     * True selects the processOnlineRepairRequest path and the ONLINE_REPAIR2 text; false selects
     * the borrowed-license repair and the SERVED_ONLINE_REPAIR2 text.
     */
    private boolean unserved;

    public OnlineRepairDialog(JFrame frame, boolean unserved) {
    	
    	this.frame = frame;
    	this.unserved = unserved;
    	
        dialog = new JDialog(frame, 
        		LicenseDialogPropertiesTextReader.getInstance().getTitle(
                LicenseDialogPropertiesTextReader.ONLINE_REPAIR), true);
		// The size is set before setLocationRelativeTo so that centering uses these dimensions.
		dialog.setSize(new Dimension(460, 320));
		JPanel mainPanel = new JPanel();
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.setLocationRelativeTo(frame);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
        Box box = new Box(BoxLayout.Y_AXIS);
        
        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
                LicenseDialogPropertiesTextReader.ONLINE_REPAIR);
        box.add(GUIFactory.createLeftJustifiedBox(text));
        
        box.add(Box.createVerticalStrut(20));
        
        // The window control also triggers checkLicense; disposing the dialog from code does not
        // fire windowClosing, which is why the Close handlers call checkLicense themselves.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent w) {
                LicenseControllerFactory.getLicenseStateController().checkLicense();
            }
        });
        
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(false);
        progressBar.setString("Please wait while we repair your License");
        progressBar.setStringPainted(true);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        
        // The same fixed size is set as minimum, preferred and maximum so the vertical box layout
        // neither stretches nor shrinks the bar.
        Dimension progressBarSize = new Dimension(350, 18);
        progressBar.setSize(progressBarSize);
        progressBar.setMinimumSize(progressBarSize);
        progressBar.setPreferredSize(progressBarSize);
        progressBar.setMaximumSize(progressBarSize);
        box.add(GUIFactory.createLeftJustifiedBox(progressBar));
        
        box.add(Box.createVerticalStrut(20));
        
        text = LicenseDialogPropertiesTextReader.getInstance().getText(
                LicenseDialogPropertiesTextReader.ONLINE_REPAIR1);
        box.add(GUIFactory.createLeftJustifiedBox(text));
        
        box.add(Box.createVerticalStrut(20));
        
        if(unserved) {
	        text = LicenseDialogPropertiesTextReader.getInstance().getText(
	                LicenseDialogPropertiesTextReader.ONLINE_REPAIR2);
        } else {
            text = LicenseDialogPropertiesTextReader.getInstance().getText(
                    LicenseDialogPropertiesTextReader.SERVED_ONLINE_REPAIR2);
        }
        box.add(GUIFactory.createLeftJustifiedBox(text));
        
        box.add(Box.createVerticalStrut(20));
        
        okButton = new JButton("Close");
        // Stays disabled until RepairWorker reports a successful repair, so while the repair runs
        // only the window control closes the dialog.
        okButton.setEnabled(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
                LicenseControllerFactory.getLicenseStateController().checkLicense();
            }
        });
        okButton.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if(keyCode == KeyEvent.VK_ENTER) {
                    dialog.dispose();
                    LicenseControllerFactory.getLicenseStateController().checkLicense();
                }
            }

            public void keyReleased(KeyEvent key) {
                /** Do Nothing */
            }

            public void keyTyped(KeyEvent key) {
                /** Do Nothing */
            }
        });
        
        box.add(Box.createVerticalStrut(10));
        box.add(new JSeparator());
        box.add(Box.createVerticalStrut(5));
        JComponent[] buttons = {okButton};
        box.add(GUIFactory.createRightJustifiedComponentLine(buttons, 0));

        mainPanel.add(box, BorderLayout.NORTH);

        dialog.getContentPane().add(mainPanel, BorderLayout.NORTH);
		
        // Both workers start before setVisible(true), since that call blocks on the modal dialog
        // until it is closed.
        updater = new ProgressBarUpdater();
        updater.start();
        new RepairWorker().start();
        dialog.setVisible(true);
        
    }
    
    /**
     * Shows timed progress that does not track the real repair: every 250 ms it pushes count to
     * the bar through invokeAndWait, so the Swing update happens on the event dispatch thread.
     */
    private class ProgressBarUpdater extends SwingWorker {
        
        private int count = 0;
        
        protected Object construct() throws Exception {
            // Trace: the values 0 through 99 are shown, one step per 250 ms, so the bar reaches 99
            // after about 25 seconds and the loop exits with count at 100; only RepairWorker sets
            // the bar to 100.
            while(count < 100) {
                Thread.sleep(250);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        progressBar.setValue(count);                
                    }
                });
                count++;
            }
            return null;
        }
        
        protected void finished() {
            // Nothing to do, the RepairWorker interrupts this updater
        }
    
    }
    
    /**
     * Performs the repair in construct and acts on the outcome in finished, passing success
     * through the valid field.
     */
    private class RepairWorker extends SwingWorker {
        
        private boolean valid;
        private int errorCode;
        
        public RepairWorker() {
            
        }
        
        protected Object construct() throws Exception {
        	if(unserved) {
	            valid = LicenseControllerFactory.getRepairController().
	                            processOnlineRepairRequest();
        	} else {
        		errorCode = LicenseControllerFactory.getBorrowableLicenseController().
					repairBorrowedLicense();
        		// On the borrowed-license path a returned code of 0 counts as success; any other
        		// code is kept in errorCode for the failure message.
        		valid = (errorCode == 0);
        	}
            return null;
        }

        protected void finished() {
            // Both branches interrupt the updater first so the timed loop stops writing to the
            // bar.
            if(valid) {
                updater.interrupt();
                progressBar.setValue(100);
                progressBar.setIndeterminate(false);
                progressBar.setString("License Repaired");
                okButton.setEnabled(true);
            } else {
                updater.interrupt();
                // On failure the progress dialog is disposed before any error dialog appears; no
                // checkLicense call follows on this path.
                dialog.dispose();
                if(unserved) {
	                String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
	                        LicenseDialogPropertiesTextReader.UNABLE_TO_REPAIR);
	                String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
	                        LicenseDialogPropertiesTextReader.UNABLE_TO_REPAIR);
	                // The unserved failure shows the UNABLE_TO_REPAIR text with the activation ID
	                // read from the current license properties, passing null in place of post
	                // text.
	                new InvalidActivationIDErrorDialog(frame, title, 
	                        				preText,
	                        				null,
	                                        LicensePropertyManager.getInstance()
	                                                    .getLicenseProperties()
	                                                    .getActivationID());
                } else {
                	// A failed connection to the license server ends here with only the progress
                	// dialog disposed; any other code, for example 7, is shown as ERROR_CODE=7 in
                	// the message, and then the exit listeners are notified with
                	// UNABLE_TO_REPAIR_TS.
                	ClientErrorCode clientErrorCode = ClientErrorCode.getClientErrorCode(errorCode);
                	if(clientErrorCode != ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER) {
                    	Map<String, String> map = new HashMap<String, String>();
                        map.put("ERROR_CODE", errorCode + "");
	                    new ErrorDialog(frame, 
                                LicenseDialogPropertiesTextReader.getInstance().getTitle(
                                        LicenseDialogPropertiesTextReader.CAN_NOT_REPAIR_SERVED_CLIENT_LICENSE),
                                LicenseDialogPropertiesTextReader.getInstance().getText(
                                        LicenseDialogPropertiesTextReader.CAN_NOT_REPAIR_SERVED_CLIENT_LICENSE,
                                        map));
                    	LicensePropertyManager.getInstance()
                                      .getApplicationExitEventManager()
                                      .notifyApplicationExitListeners(ApplicationExitReason.UNABLE_TO_REPAIR_TS);
                    }
                }
            }
        }
    }
    
}
