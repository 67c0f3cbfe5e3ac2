/*
 * Builds and shows a modal dialog that lists an activation ID's existing fulfillments as radio
 * buttons, with an extra "use current available activation" choice when
 * numberOfActivationRemaining is above zero. Because the dialog is modal, the constructor blocks
 * until it is disposed, and only then should the caller read canContinue, noForceReturn and the
 * selected fulfillment ID and computer name. Confirming the available choice closes the dialog at
 * once. Confirming a fulfillment asks the service whether a reset is allowed, gets user
 * confirmation, and starts a worker that fetches the registered user's email and asks the service
 * to create and email a PIN. The worker closes this dialog only when that succeeds.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap;
import com.bradania.licensing.licensingwebservices.ForceReturnValidationResponse;
import com.bradania.licensing.licensingwebservices.Fulfillment;
import com.bradania.licensing.licensingwebservices.RegisteredUserInfoResponse;
import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This dialog lists the existing activations of an activation ID and lets the user either use a currently available
 * activation or reset one of the listed activations. The title and the texts are passed by the caller.
 * 
 */
public class ActiveFulfillmentInfoDialog
{

	private JDialog dialog;

	private Window parent;

	/**
	 * Starts false and is set true only when the available activation is chosen or a PIN is
	 * emailed; closing the window any other way leaves it false.
	 */
	private boolean canContinue;

	/**
	 * True only when the user confirmed the available activation rather than a reset.
	 */
	private boolean noForceReturn;

	private EPProductLicensingSecuredServiceSoap service;

	/**
	 * Holds the action command of the selected radio button, which is either AVAILABLE_ACTIVATION
	 * or a fulfillment ID.
	 */
	private String selectedForceReturnFulfillmentId;

	/**
	 * Machine name of the fulfillment whose ID matches the selection; it is null if that
	 * fulfillment had no machine name.
	 */
	private String selectedForceReturnComputerName;

	/**
	 * Zero unless the third constructor is used. Above zero it adds the available-activation
	 * choice and switches the button labels from "Reset Activation"/"Try Another License Number"
	 * to "OK"/"Cancel".
	 */
	private int numberOfActivationRemaining;

	/**
	 * Serves as the action command that handleForceReturnOption compares against, so a fulfillment
	 * whose ID equals this string would be treated as the available choice.
	 */
	private final String AVAILABLE_ACTIVATION = "AVAILABLE_ACTIVATION";

	/**
	 * Shown in place of a fulfillment's machine name when that name is null.
	 */
	private final String UNKNOWN_MACHINE = "Unknown Machine";

	/**
	 * Displays an ActiveFulfillmentInfoDialog
	 * 
	 * @param parent
	 *            Parent component of the message
	 * @param title
	 *            Title of the dialog
	 * @param activationID
	 *            activation ID of the message
	 * @param activeFulfillments
	 *            This is an array of fulfillments to be displayed. The Fulfillment will display the machine name and the fulfillment date in the 'force
	 *            return' window.
	 */
	public ActiveFulfillmentInfoDialog(JFrame parent, String title, String[] preText, String[] postText, String activationID, Fulfillment[] activeFulfillments,
			EPProductLicensingSecuredServiceSoap service)
	{
		// initGUI ends by showing the modal dialog, so this constructor returns only after the
		// dialog is disposed.
		this.dialog = new JDialog(parent);
		this.parent = parent;
		this.service = service;
		initGUI(title, preText, postText, activationID, activeFulfillments);

	}

	public ActiveFulfillmentInfoDialog(JDialog parent, String title, String[] preText, String[] postText, String activationID, Fulfillment[] activeFulfillments,
			EPProductLicensingSecuredServiceSoap service)
	{
		this.dialog = new JDialog(parent);
		this.parent = parent;
		this.service = service;
		initGUI(title, preText, postText, activationID, activeFulfillments);

	}

	public ActiveFulfillmentInfoDialog(JDialog parent, String title, String[] preText, String[] postText, String activationID, Fulfillment[] activeFulfillments,
			EPProductLicensingSecuredServiceSoap service, int numberOfActivationRemaining)
	{
		// The only constructor that sets numberOfActivationRemaining; the other two leave it at
		// zero, so their dialogs offer only resets.
		this.dialog = new JDialog(parent);
		this.parent = parent;
		this.service = service;
		this.numberOfActivationRemaining = numberOfActivationRemaining;
		initGUI(title, preText, postText, activationID, activeFulfillments);

	}

	/**
	 * preText is iterated without a null check and so must be non-null; postText and
	 * activeFulfillments may be null.
	 */
	private void initGUI(String title, String[] preText, String[] postText, String activationID, Fulfillment[] activeFulfillments)
	{

		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		this.dialog.setTitle(title);
		int longestText = 0;
		for (String aText : preText)
		{
			if (aText.length() > longestText)
			{
				longestText = aText.length();
			}
		}
		if (postText != null)
		{
			for (String aText : postText)
			{
				if (aText.length() > longestText)
				{
					longestText = aText.length();
				}
			}
		}

		final ButtonGroup bg = new ButtonGroup();

		labelBox.add(GUIFactory.createLeftJustifiedBox(preText));
		labelBox.add(Box.createVerticalStrut(10));

		// Shows the activation ID read-only, using the same field type the user types into
		// elsewhere.
		ActivationIDField field = new ActivationIDField();
		field.setEnabled(false);
		field.setEditable(false);
		field.setText(activationID);

		labelBox.add(GUIFactory.createLeftJustifiedBox(field.getPanel()));
		labelBox.add(Box.createVerticalStrut(20));

		if (postText != null)
		{
			labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
		}

		labelBox.add(Box.createVerticalStrut(10));

		//Check to see if the Fulfillments are for old activations
		boolean allOldActivations = true;
		// The reset hint is added only when at least one fulfillment has a machine name and
		// activations remain; a list where every machine name is null counts as old activations.
		if (activeFulfillments != null && activeFulfillments.length > 0)
		{
			for (int i = 0; i < activeFulfillments.length; i++)
			{
				if (activeFulfillments[i].getMachineName() != null)
				{
					allOldActivations = false;
					break;
				}
			}

			if (!allOldActivations && this.numberOfActivationRemaining > 0)
			{
				labelBox.add(
						GUIFactory.createLeftJustifiedBox(new String[] { "If you don't have access to your other computers, you can perform ", "an activation reset: " }));
			}
		}

		String okText = this.numberOfActivationRemaining > 0 ? "OK" : "Reset Activation";

		final JButton yes = new JButton(okText);
		// Starts disabled and is enabled by the first radio button the user fires, or at once when
		// the available choice is preselected below.
		yes.setEnabled(false);

		JPanel fulfillmentPanel = new JPanel(new GridLayout(0, 1));

		fulfillmentPanel.setOpaque(true);

		Box fulfillmentBox = new Box(BoxLayout.Y_AXIS);
		JScrollPane fulfillmentScrollPane = new JScrollPane(fulfillmentBox);
		// At most 15 fulfillment rows are sized for, plus one row for the available choice; more
		// scroll. Example: 20 fulfillments with activations remaining give 16 rows and a height of
		// 28 + 16*16 = 284 pixels.
		int visibleRecordCnt = (activeFulfillments == null) ? 0 : (activeFulfillments.length > 15) ? 15 : activeFulfillments.length;

		if (this.numberOfActivationRemaining > 0)
		{
			visibleRecordCnt++;
		}
		fulfillmentScrollPane.setPreferredSize(new Dimension(380, 28 + (visibleRecordCnt * 16)));

		if (this.numberOfActivationRemaining > 0)
		{
			// The constructor text is replaced by setText below; the action command is what
			// handleForceReturnOption reads back.
			JRadioButton radioButton = new JRadioButton(AVAILABLE_ACTIVATION);
			radioButton.setActionCommand(AVAILABLE_ACTIVATION);
			radioButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					yes.setEnabled(true);
				}
			});

			radioButton.setText("Use Current Available Activation");
			radioButton.setFont(radioButton.getFont().deriveFont(Font.PLAIN, 12));
			radioButton.setOpaque(false);
			radioButton.setForeground(Color.black);
			// Preselected so the user can confirm the available activation without clicking a
			// radio button first.
			radioButton.setSelected(true);
			yes.setEnabled(true);
			bg.add(radioButton);
			labelBox.add(Box.createVerticalStrut(10));
			fulfillmentPanel.add(radioButton);
			fulfillmentBox.add(GUIFactory.createLeftJustifiedBox(radioButton));

		}

		if (activeFulfillments != null)
		{
			if (activeFulfillments.length > 0)
			{
				labelBox.add(Box.createVerticalStrut(10));
				String activatedOnMachine, dateActivated;
				for (int i = 0; i < activeFulfillments.length; i++)
				{
					// The fulfillment ID is the action command, which lets handleForceReturnOption
					// find the matching Fulfillment and its machine name.
					JRadioButton radioButton = new JRadioButton(activeFulfillments[i].getFulfillmentId());
					radioButton.setActionCommand(activeFulfillments[i].getFulfillmentId());
					radioButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							yes.setEnabled(true);
						}
					});

					activatedOnMachine = UNKNOWN_MACHINE;
					dateActivated = "Unknown";

					if (activeFulfillments[i].getMachineName() != null)
					{
						activatedOnMachine = activeFulfillments[i].getMachineName();
					}

					if (activeFulfillments[i].getFulfillmentDate() != null)
					{
						dateActivated = activeFulfillments[i].getFulfillmentDate();
					}
					radioButton.setText(activatedOnMachine + "   Activated Date: " + dateActivated);

					bg.add(radioButton);
					radioButton.setFont(radioButton.getFont().deriveFont(Font.PLAIN, 12));
					radioButton.setOpaque(false);
					radioButton.setForeground(Color.black);

					fulfillmentBox.add(GUIFactory.createLeftJustifiedBox(radioButton));
				}

				// The scroll pane, including any available-activation button inside it, is added
				// only when fulfillments exist.
				labelBox.add(GUIFactory.createLeftJustifiedBox(fulfillmentScrollPane));
			}
			else
			{
				// With no fulfillments the confirm button is hidden, so the only way out is the
				// cancel button or closing the window.
				yes.setVisible(false);
			}
		}
		else
		{
			yes.setVisible(false);
		}

		// A click and Enter both route to the same handler, so every confirm path runs the same
		// checks.
		yes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleForceReturnOption(bg, activeFulfillments, activationID);

			}
		});
		yes.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent key)
			{
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER)
				{
					handleForceReturnOption(bg, activeFulfillments, activationID);
				}
			}

			public void keyReleased(KeyEvent key) {}

			public void keyTyped(KeyEvent key) {}
		});

		String cancelLabel = this.numberOfActivationRemaining > 0 ? "Cancel" : "Try Another License Number";

		JButton no = new JButton(cancelLabel);
		// Cancelling disposes the modal dialog, which lets the constructor return with canContinue
		// false.
		no.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canContinue = false;
				dialog.dispose();
			}
		});

		no.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent key)
			{
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER)
				{
					canContinue = false;
					dialog.dispose();
				}
			}

			public void keyReleased(KeyEvent key)
			{

			}

			public void keyTyped(KeyEvent key)
			{

			}
		});

		labelBox.add(Box.createVerticalStrut(20));
		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(10));

		JComponent[] buttons = { yes, no };
		labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 5));
		panel.add(labelBox, BorderLayout.NORTH);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		this.dialog.getContentPane().add(panel, BorderLayout.NORTH);

		// setVisible on a modal dialog blocks here until dispose is called, so everything above
		// must be built first.
		this.dialog.setModal(true);
		this.dialog.setLocationRelativeTo(parent);
		this.dialog.pack();
		this.dialog.setVisible(true);

	}

	/**
	 * returns boolean indicating if the user can continue or not after this message box is displayed
	 */
	public boolean canContinue()
	{
		return canContinue;
	}

	public boolean noForceReturn()
	{
		return noForceReturn;
	}

	public String getSelectedForceReturnFulfillmentId()
	{
		return selectedForceReturnFulfillmentId;
	}

	public void setSelectedForceReturnFulfillmentId(String selectedForceReturnFulfillmentId)
	{
		this.selectedForceReturnFulfillmentId = selectedForceReturnFulfillmentId;
	}

	/**
	 * Null when the available activation was chosen or the chosen fulfillment had no machine name.
	 */
	public String getSelectedForceReturnComputerName()
	{
		return selectedForceReturnComputerName;
	}

	public void setSelectedForceReturnComputerName(String selectedForceReturnComputerName)
	{
		this.selectedForceReturnComputerName = selectedForceReturnComputerName;
	}

	/**
	 * 
	 * @return Returns true if the service created the force return PIN and sent it by email.
	 */
	public boolean createPinAndEmail(String activationID, String computerNameSelected, String product, String email, String firstName)
	{
		// A RemoteException is swallowed and false is returned. Other exceptions reach the caller,
		// which is the worker's construct step in this class.
		boolean ok = false;
		try
		{
			// The service takes product before computer name, an order that differs from this
			// method's parameters.
			ok = service.createForceReturnPin(activationID, product, computerNameSelected, email, firstName);

		}
		catch (RemoteException ex)
		{

		}
		return ok;
	}

	/**
	 * This method handles the logic when you click the yes/'Force Return' button in the ActiveFulfillmentInfoDialog.
	 * 1.) If the available activation is selected, it sets canContinue to true and closes the dialog
	 * 2.) Otherwise it checks if you are eligible to perform a forceReturn
	 * 3.) If the forceReturn is eligible, it asks for confirmation and then creates and emails the PIN in the background,
	 * setting canContinue to true and closing the dialog on success
	 * 4.) If not eligible, it shows when the next reset will be possible
	 */
	private void handleForceReturnOption(ButtonGroup bg, Fulfillment[] activeFulfillments, String activationID)
	{
		// The confirm button only becomes enabled after a radio button fires, so a selection is
		// expected here.
		this.selectedForceReturnFulfillmentId = bg.getSelection().getActionCommand();
		if (!selectedForceReturnFulfillmentId.equals(AVAILABLE_ACTIVATION))
		{
			// Every fulfillment is checked and the last one with a matching ID wins; if none
			// matches, the computer name keeps its earlier value.
			for (Fulfillment f : activeFulfillments)
			{
				if (f.getFulfillmentId().equals(selectedForceReturnFulfillmentId))
				{
					this.selectedForceReturnComputerName = f.getMachineName();
				}
			}
			ForceReturnValidationResponse fResponse = null;
			try
			{
				// On a RemoteException the response stays null, nothing is shown, and the dialog
				// stays open for another try.
				fResponse = service.isForceReturnEligibleForActivationId(activationID);
			}
			catch (RemoteException ex)
			{

			}

			if (fResponse != null)            //null when the service call failed or returned no result
			{
				if (fResponse.isForceReturnEligible())
				{
					// The confirmation text has THRESHOLD_DAYS and PRODUCT placeholders filled
					// from the service response and the product properties.
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.FORCE_RETURN_CONFIRM);
					HashMap<String, String> replaceValues = new HashMap<String, String>();
					replaceValues.put("THRESHOLD_DAYS", fResponse.getForceReturnThreshold() + "");
					replaceValues.put("PRODUCT", LicensePropertyManager.getInstance().getProductDisplayName() + "");
					String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.FORCE_RETURN_CONFIRM, replaceValues);

					ForceReturnConfirmationDialog fDialog = new ForceReturnConfirmationDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, text);
					// The confirmation result is read immediately after construction, and only on
					// yes is the PIN worker started; this dialog stays open meanwhile.
					if (fDialog.canContinue())
					{
						new CreatePinAndEmailWorker(activationID, this.selectedForceReturnComputerName).start();

					}
				}
				else
				{
					// The dialog is not disposed, so the user can pick another option or cancel
					// after reading why a reset is not possible.
					this.canContinue = false;
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.FORCE_RETURN_NOT_ELIGIBLE);
					HashMap<String, String> replaceValues = new HashMap<String, String>();
					replaceValues.put("THRESHOLD_DAYS", fResponse.getForceReturnThreshold() + "");
					String daysLeft = "";

					// A value of 0 becomes "tomorrow" and 3 becomes "after 3 days", filling the
					// DAYS placeholder.
					if (fResponse.getNumberOfDayToNextForceReturn() == 0)
					{
						daysLeft = "tomorrow";
					}
					else
					{
						daysLeft = "after " + fResponse.getNumberOfDayToNextForceReturn() + " days";
					}
					replaceValues.put("DAYS", daysLeft);
					String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.FORCE_RETURN_NOT_ELIGIBLE, replaceValues);
					String postText[] = new String[] { "" };

					new InvalidForceReturnPinErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title, preText, postText, null);

				}
			}
		}
		else
		{
			// Choosing the available activation needs no service call; the caller sees canContinue
			// and noForceReturn both true.
			this.canContinue = true;
			this.noForceReturn = true;
			this.dialog.dispose();
		}

	}

	/**
	 * Runs the remote calls for PIN creation in construct() and reports the outcome in finished(),
	 * where ok carries the result between them.
	 */
	private class CreatePinAndEmailWorker extends SwingWorker
	{
		private WaitingDialog wdialog = null;

		private int remaining = -1;

		private Fulfillment[] fulfillments;

		private String[] licenseEvents;

		private boolean ok = false;

		private String activationID = "";

		private String computerNameSelected = "";


		public CreatePinAndEmailWorker(String activationID, String computerNameSelected)
		{
			this.activationID = activationID;
			this.computerNameSelected = computerNameSelected;
			// The waiting dialog is created in the constructor on the caller's thread and is shown
			// later from construct().
			wdialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), "Reset Activation PIN",
					new String[] { "We are generating your PIN and will email it to you shortly." });

		}

		@Override
		protected Object construct() throws Exception
		{
			// Shows the waiting dialog through invokeLater so it is made modal and displayed on
			// the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable()
			{

				public void run()
				{
					wdialog.setModal();
					wdialog.show();
				}

			});
			try
			{
				// The user lookup uses the activation ID stored in the license properties, not
				// this worker's activationID. Any failure, including a missing response, lands in
				// the catch and leaves ok false.
				RegisteredUserInfoResponse response = service.getRegisteredUserInfo(LicensePropertyManager.getInstance().getLicenseProperties().getActivationID(),
						LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductName(), LicensePropertyManager.getInstance()
								.getProductProperties().getLicensableFeature().getFeatureVersion(), false, null);
				String email = response.getRegisteredUserInfo().getEmailAddress();
				String firstName = response.getRegisteredUserInfo().getFirstName();
				this.ok = createPinAndEmail(this.activationID, this.computerNameSelected, LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature()
						.getProductDisplayName(), email, firstName);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Runs whether or not the calls succeeded, so the progress bar always stops before
			// finished() runs.
			wdialog.stopProgressBar();

			return null;
		}

		protected void finished()
		{
			// On success it shows a confirmation and closes this dialog with canContinue true. On
			// failure it shows a server error and leaves this dialog open.
			wdialog.dispose();
			if (this.ok)
			{
				String title = "PIN Confirmation";
				String preText[] = {
						"Your PIN has been successfully generated and emailed to you.",
						"You will need the PIN to continue the reset activation process." };
				String postText[] = new String[] { "" };

				new InvalidForceReturnPinErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title,
						preText, postText, null);
				canContinue = true;
				dialog.dispose();
			}
			else
			{
				String title = "Server Error";
				String preText[] = {
						"The Email Server has encountered some errors, ",
						"please try again.  If the errors persist, please contact EP Customer Support." };
				String postText[] = new String[] { "" };

				new InvalidForceReturnPinErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), title,
						preText, postText, null);
				canContinue = false;
			}

		}

	}

}
