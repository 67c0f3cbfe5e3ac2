/*
 * Fetches a demo activation ID through the activation controller on one background worker while a
 * second worker animates a progress bar, then shows the ID or an error dialog. aboutToBeShown
 * starts both workers unless an ID was already received, and aboutToBeClosed interrupts them and
 * resets the bar. The valid flag ties the pieces together: the progress loop stops once it turns
 * true, the fetch worker's finished step sets it from the outcome, and fireValidationChange
 * reports it to the wizard. If the request returns no ID and no error, the user is asked whether
 * to wait, and a yes restarts both workers.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.exception.ClientLicenseException;
import com.bradania.licensing.exception.ServerLicenseException;
import com.bradania.licensing.licensingwebservices.ErrorCode;
import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.SwingWorker;
import com.bradania.ui.wizard.EPWizardPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Requests a demo activation ID from the license server while showing
 * progress, then displays the received ID or reports the error.
 */
public class DemoGetActivationIDPanel extends EPWizardPanel {
	private EPLabel activationIDLabel;
	
	private JProgressBar progressBar;

	private ActivationIDField activationIDTF;

	/**
	 * True only after an ID has been received. It also ends the progress loop and stops
	 * aboutToBeShown from requesting again when the panel is shown a second time.
	 */
	private boolean valid = false;

	private ProgressBarUpdater progressBarUpdater;

	private GetDemoActivationIDWorker getDemoActivationIDWorker;

	/**
	 * Owner of the error dialogs raised when the request fails.
	 */
	private JDialog parent;
	
	private String activationID;

	public DemoGetActivationIDPanel(final JDialog parent) {
		this.parent = parent;
	}

	public boolean isValid() {
		return valid;
	}
	
	public String getActivationID(){
		return activationID;
	}

	public String getName() {
		return "DemoGetActivationIDPanel";
	}

	/**
	 * Skipped once valid, so moving back and then forward keeps the received ID instead of
	 * requesting a new one. The fetch worker is created first because its constructor resets the
	 * bar's text.
	 */
	public void aboutToBeShown() {
		if (!valid) {
			getDemoActivationIDWorker = new GetDemoActivationIDWorker();
			getDemoActivationIDWorker.start();

			progressBarUpdater = new ProgressBarUpdater();
			progressBarUpdater.start();
		}

	}

	/**
	 * Interrupts both workers so an unfinished request and the progress loop stop when the panel
	 * closes. The bar returns to 0 so a later visit starts empty. progressBar must already exist,
	 * so createPanel has to run before this.
	 */
	public void aboutToBeClosed() {
		if (getDemoActivationIDWorker != null) {
			getDemoActivationIDWorker.interrupt();
		}
		if (progressBarUpdater != null) {
			progressBarUpdater.interrupt();
		}
		progressBar.setValue(0);
	}

	protected void createPanel() {
		panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		EPLabel titleLabel;
		String text[];

		String title = WizardPropertiesTextReader.getInstance().getTitle(
				WizardPropertiesTextReader.DEMO_GET_ACTIVATION_ID);
		titleLabel = new EPLabel(title);

		titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD,
				titleLabel.getFont().getSize()));
		labelBox.add(GUIFactory.createLeftJustifiedBox(titleLabel));
		labelBox.add(Box.createVerticalStrut(15));

		text = WizardPropertiesTextReader.getInstance().getText(
				WizardPropertiesTextReader.DEMO_GET_ACTIVATION_ID);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(10));

		labelBox.add(Box.createVerticalStrut(20));
		
		progressBar = new JProgressBar();
		progressBar.setIndeterminate(false);
		progressBar.setString("Please wait while we create your Activation ID");
		progressBar.setStringPainted(true);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setValue(0);
		progressBar.setSize(400, (int) progressBar.getSize().getHeight());
		labelBox.add(GUIFactory.createLeftJustifiedBox(progressBar));
		labelBox.add(Box.createVerticalStrut(5));
		labelBox
				.add(GUIFactory
						.createLeftJustifiedBox("Please note that this process will take a few minutes."));
		labelBox.add(Box.createVerticalStrut(40));

		text = WizardPropertiesTextReader.getInstance().getText(
				WizardPropertiesTextReader.DEMO_GET_ACTIVATION_ID2);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(10));

		EPLabel activationIDLabel = new EPLabel("Activation ID:");
	
		this.activationIDLabel = new EPLabel("Please Wait...");
		activationIDTF = new ActivationIDField();		
		// Disabled and read-only, so the field only displays the ID that comes back from the
		// request.
		activationIDTF.setEnabled(false);
		activationIDTF.setEditable(false);
		Box newBox = new Box(BoxLayout.X_AXIS);
		newBox.add(activationIDLabel);
		newBox.add(Box.createHorizontalStrut(5));
		newBox.add(activationIDTF.getPanel());
		newBox.add(Box.createHorizontalGlue());
		labelBox.add(GUIFactory.createLeftJustifiedBox(newBox));
		labelBox.add(Box.createVerticalStrut(10));
		
		panel.add(labelBox, BorderLayout.NORTH);

		Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
		disclaimerBox.add(Box.createVerticalGlue());

		disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
		disclaimerBox.add(Box.createVerticalStrut(25));
		panel.add(disclaimerBox, BorderLayout.SOUTH);

		// A newly built panel always starts unvalidated, so the next aboutToBeShown requests an
		// ID.
		valid = false;

	}

	/**
	 * Advances the bar by 1 every 250 ms, so one sweep from 0 to 99 takes about 25 seconds before
	 * it wraps back to 0.
	 */
	private class ProgressBarUpdater extends SwingWorker {

		private int count = 0;

		protected Object construct() throws Exception {

			// count is reset to 0 when it reaches 100, so count < 100 stays true. The loop ends
			// only when valid turns true or the sleep is interrupted, which throws
			// InterruptedException out of construct.
			while (!valid && count < 100) {
				Thread.sleep(250);
				// invokeAndWait runs the bar update on the Swing event thread and blocks until it
				// is done. The second valid check drops a late step that would otherwise overwrite
				// the 100 set by the fetch worker.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						if (!valid) {
							progressBar.setValue(count);

						}
					}
				});
				count++;
				if (count >= 100) {
					count = 0;
				}
			}
			return null;
		}

		protected void finished() {

		}
	}

	/**
	 * Performs the demo ID request. In finished it turns the outcome into one of four results: an
	 * ID to show, a client error, a server error, or no ID and no error.
	 */
	private class GetDemoActivationIDWorker extends SwingWorker {

		private String activationIDValue;

		public GetDemoActivationIDWorker() {
			progressBar.setString("Please wait while we create your Activation ID");
		}

		private ClientLicenseException clientLicenseException;

		private ErrorCode errorCode;

		/**
		 * Exceptions are stored rather than rethrown so that finished can choose the dialog. A
		 * client failure sets clientLicenseException, a server failure sets errorCode, and success
		 * sets activationIDValue. Other exception types are not caught here.
		 */
		protected Object construct() throws Exception {
			try {
				activationIDValue = LicenseControllerFactory
						.getActivationController().getDemoActivationID();
			} catch (ClientLicenseException e) {
				clientLicenseException = e;
			} catch (ServerLicenseException sle) {
				errorCode = sle.getErrorCode();
			}
			return null;
		}

		/**
		 * 5 * 60 * 1000 = 300000 ms, which is five minutes; the value is exposed through
		 * getTimeout.
		 */
		private final long CONNECT_TIMEOUT = 5 * 60 * 1000;

		public long getTimeout() {
			return CONNECT_TIMEOUT;
		}

		/**
		 * Checks run in a fixed order: client exception first, then the case with no server error
		 * (success or a null result), then the server error code. valid is set true first so the
		 * progress loop and any pending step stop. It is set back to false on every path except a
		 * received ID.
		 */
		protected void finished() {
			progressBarUpdater.interrupt();
			valid = true;
			progressBar.setValue(100);
			progressBar.setIndeterminate(false);

			if (clientLicenseException != null) {
				progressBar.setString("Unable to Create Activation ID");
				valid = false;
				
				// A connection failure gets its own message. Any other client code is shown
				// through the generic template with ERROR_CODE filled in.
				if (clientLicenseException.getErrorCode() == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER){
					
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED);
					
					new ErrorDialog(parent,title,text);	
				}
				else {	
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("ERROR_CODE", clientLicenseException.getErrorCode().toString());				
					
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED,map);
					
					new ErrorDialog(parent,title,text);			
				}
			}
			else if (errorCode == null){
				
				if (activationIDValue != null){
					progressBar.setString("Activation ID Successfully Created");
					activationIDLabel.setText(activationIDValue);
					activationIDTF.setText(activationIDValue);
					valid = true;
				}
				else {
					// A null ID with no exception is treated as a connection still pending, and
					// the user chooses whether to wait again or give up.
					int result = JOptionPane.showConfirmDialog(null, 
							"Still Attempting to connect to the server do you want to continue to wait?",
							"Confirm",  
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.WARNING_MESSAGE);
					
					// Yes restarts both workers from a zeroed bar. The fields are replaced, so
					// aboutToBeClosed interrupts the new workers.
					if (result == JOptionPane.YES_OPTION){
						valid = false;
						progressBar.setValue(0);	
						getDemoActivationIDWorker = new GetDemoActivationIDWorker();
						getDemoActivationIDWorker.start();
						progressBarUpdater = new ProgressBarUpdater();
						progressBarUpdater.start();
					}
					else {
						progressBar.setString("Unable to connect to server due to timeout");
						valid = false;	
					}
				}
			}
			else {
				progressBar.setString("Unable to Create Activation ID");
				valid = false;
				// A machine that has already used a demo gets a dedicated message. Other server
				// codes go to the generic ERROR_CODE template.
				if (errorCode == ErrorCode.DEMO_ALREADY_ACTIVATED_ON_MACHINE){
					
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.DEMO_ALREADY_ACTIVATED);
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.DEMO_ALREADY_ACTIVATED);	
					
					new ErrorDialog(parent,title,text);
					
				}
				else {					
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("ERROR_CODE", errorCode.toString());					
					
					new ErrorDialog(parent,LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED),
							LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED,map));		
				}
			}
			// Copied on every path, so getActivationID returns null after any failure or a retry.
			// fireValidationChange then passes the final valid value to the wizard.
			activationID = activationIDValue;
			fireValidationChange(valid);

		}

	}

}
