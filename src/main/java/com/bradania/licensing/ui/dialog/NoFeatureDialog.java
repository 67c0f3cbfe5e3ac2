package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * This class is used to inform a user a feature cannot be found on the server.
 * The user has the option to configure the server from this dialog, or to
 * cancel, which asks for confirmation before the application exits.
 * 
 * <h3>Messages provided by this class</h3>
 * <ul>
 * <li>NO_FEATURE_ON_SERVER</li>
 * <li>SERVER_CONFIG_POST</li>
 * <li>CANCEL_NO_FEATURE_ON_SERVER</li>
 * </ul>
 * 
 * @see com.bradania.licensing.ui.dialog.ServerConfigDialog
 * @see com.bradania.licensing.ui.dialog.CancelRegistrationConfirmationDialog
 */

public class NoFeatureDialog extends JDialog {
	/**
	 * The constructor for this dialog
	 */
	public NoFeatureDialog() {
		// The parent is the product frame from the license properties.
		super(LicensePropertyManager.getInstance().getProductProperties()
				.getFrame());
		initGUI();
	}

	/**
	 * This method initializes the gui for the NoFeatureDialog class.
	 * <p>
	 */
	private void initGUI() {

		// Closing from the title bar goes through the same confirmation as Cancel instead of just
		// hiding the dialog.
		super.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		super.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelPressed();
			}
		});

        this.setTitle(LicenseDialogPropertiesTextReader.getInstance()
                .getTitle(
                        LicenseDialogPropertiesTextReader.NO_FEATURE_ON_SERVER));

		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);

		// Supplies the APP_NAME placeholder substituted into the message text.
		Map<String, String> map = new HashMap<String, String>();
        map.put("APP_NAME", LicensePropertyManager.getInstance()
                .getProductProperties().getLicensableFeature()
                .getProductDisplayName());

		String[] text = LicenseDialogPropertiesTextReader.getInstance()
				.getText(LicenseDialogPropertiesTextReader.NO_FEATURE_ON_SERVER,
						map);

		labelBox.add(GUIFactory.createLeftJustifiedBox(text));

		labelBox.add(Box.createVerticalStrut(20));

		labelBox.add(Box.createVerticalStrut(20));
		text = LicenseDialogPropertiesTextReader.getInstance().getText(
				LicenseDialogPropertiesTextReader.SERVER_CONFIG_POST);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));

		JButton configButton = new JButton("Config");
		configButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okPressed();
			}
		});
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelPressed();
			}
		});

		labelBox.add(Box.createVerticalStrut(10));
		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));
        
        JComponent[] buttons = {configButton, cancelButton};
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));

        setLocationRelativeTo(LicensePropertyManager.getInstance()
                .getProductProperties().getFrame());

		setSize(410, 225);

		panel.add(labelBox, BorderLayout.NORTH);

		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		getContentPane().add(panel, BorderLayout.NORTH);

		// Modal is set just before showing, so the constructor blocks until the dialog is
		// disposed.
		setModal(true);
		setVisible(true);
	}

	/**
	 * This method creates a new server configuration dialog and disposes of
	 * this dialog.
	 * <p>
	 */
	private void okPressed() {
		// Disposed first so this modal dialog is gone before the server configuration dialog
		// opens.
		dispose();
		new ServerConfigDialog(true, true, LicenseDialogPropertiesTextReader.CLIENT_CANCEL_SERVER_CONFIG);
	}

	/**
	 * This method asks the user to confirm the cancel and, if confirmed,
	 * notifies the application exit listeners.
	 * <p>
	 */
	private void cancelPressed() {
		// If the user declines the confirmation, nothing happens and this dialog stays open. If
		// they confirm, exit listeners are notified, and this dialog is not disposed here.
		Map<String, String> map = new HashMap<String, String>();
        map.put("APP_NAME", LicensePropertyManager.getInstance()
                .getProductProperties().getLicensableFeature()
                .getProductDisplayName());
		CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(
                LicensePropertyManager.getInstance().getProductProperties()
                        .getFrame(),
                LicenseDialogPropertiesTextReader
                        .getInstance()
                        .getTitle(
                                LicenseDialogPropertiesTextReader.CANCEL_NO_FEATURE_ON_SERVER),
                LicenseDialogPropertiesTextReader.getInstance().getText(
                        LicenseDialogPropertiesTextReader.CANCEL_NO_FEATURE_ON_SERVER,
                        map));
        // Read after the confirmation dialog's constructor has returned.
        if (dialog.canContinue()) {
            LicensePropertyManager.getInstance()
                    .getApplicationExitEventManager()
                    .notifyApplicationExitListeners(ApplicationExitReason.NO_FEATURE_EXISTS);
        }
	}
}
