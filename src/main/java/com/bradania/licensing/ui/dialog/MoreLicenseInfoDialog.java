package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.ui.NewHyperlinkLabel;
import com.bradania.licensing.util.ActivationIDParser;
import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * This class is used to inform a user of the state of their license. It shows
 * the license type, the product and the date of the current activation. If
 * days remain on the license, the dialog also shows how many.
 * 
 * <h3>Messages provided by this class</h3>
 * <ul>
 * <li>LICENSE_INFO</li>
 * <li>LICENSE_INFO1</li>
 * </ul>
 * 
 */
public class MoreLicenseInfoDialog {
	/**
	 * The dialog to display on screen to the user
	 */
	private JDialog dialog;

	/**
	 * The constructor for this class
	 * 
	 * @param parent
	 *            The JFrame that is parent of this dialog. It will be used when
	 *            centering this dialog on the screen
	 * @param activationID
	 *            The activation ID whose license type is shown in this dialog
	 * @param fulfillmentDate
	 *            The date fulfillment was made for an activation ID
	 * @param productName
	 *            The product name for the activation id
	 */
	public MoreLicenseInfoDialog(JFrame parent, String activationID,
			String fulfillmentDate, String productName) {
		String title = LicenseDialogPropertiesTextReader.getInstance()
				.getTitle(LicenseDialogPropertiesTextReader.LICENSE_INFO);
		// The dialog is modal and made visible as the constructor's last step, so the constructor
		// does not return until the user closes the dialog.
		dialog = new JDialog(parent, title, true);
		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(
				LicenseDialogPropertiesTextReader.LICENSE_INFO);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(10));

		EPLabel productDescription = new EPLabel("Product:");
		EPLabel productTypeLabel = new EPLabel("License Type:");
		EPLabel fulfilledLabel = new EPLabel("Date of Current Activation:");

		// Stays "Unknown" if parsing throws or the parsed type matches none of the branches below.
		EPLabel productTypeValue = new EPLabel("Unknown");

		new NewHyperlinkLabel("More License Details", "");

		try {
			LicenseType licenseType = ActivationIDParser
					.getLicenseTypeForActivationID(activationID);
			// An expired subscription is still labelled "Subscription"; its expiry shows in the
			// Days Remaining row instead.
			if (licenseType == LicenseType.DEMO_STATE) {
				productTypeValue.setText("Demonstration");
			} else if (licenseType == LicenseType.SUBSCRIPTION_STATE) {
				productTypeValue.setText("Subscription");
			} else if (licenseType == LicenseType.LICENSED_STATE) {
				// A licensed state reads "Beta" whenever the product is a beta release.
				if (LicensePropertyManager.getInstance().isForBetaRelease()) {
					productTypeValue.setText("Beta");
				} else {
					productTypeValue.setText("Permanent");
				}
			} else if (licenseType == LicenseType.EXPIRED_SUBSCRIPTION_STATE) {
				productTypeValue.setText("Subscription");
			}
		} catch (Exception e) {
			// We do not want to bother the user of this error here, it is not
			// that important in the grand scheme of things.
		}

		ActivationIDField actID = new ActivationIDField();
		actID.setText(activationID);
		actID.setEditable(false);
		actID.setEnabled(false);

		// A null date is replaced so the label always has text.
		if (fulfillmentDate == null) {
			fulfillmentDate = "Unknown";
		}
		EPLabel fulfilled = new EPLabel(fulfillmentDate);

		EPLabel productDescriptionValue = new EPLabel(productName);

		JPanel propPanel = new JPanel();
		propPanel.setLayout(new BorderLayout());
		propPanel.setBorder(BorderFactory.createTitledBorder(
				"License Details"));

		JPanel internalBorderPanel = new JPanel();
		internalBorderPanel
				.setBorder(new EmptyBorder(5, 5, 5, 5));
		internalBorderPanel.setLayout(new BorderLayout());
		// Days remaining and expiry come from the current license properties, not from the
		// activationID passed in.
		int daysRemaining = LicensePropertyManager.getInstance()
				.getLicenseProperties().getDaysRemaining();
		boolean expired = LicensePropertyManager.getInstance()
				.getLicenseProperties().getLicenseType() == LicenseType.EXPIRED_SUBSCRIPTION_STATE;
		// There are three layouts. Expired shows "Expired" in the days row. Zero or more days
		// shows the count. A negative count drops the row. Expiry is tested first, so it wins over
		// any days value.
		if (expired) {
			JComponent[] labels = {
					productTypeLabel,
					new EPLabel("Days Remaining"),
					productDescription,
					fulfilledLabel };
			JComponent[] values = {
					productTypeValue,
					new EPLabel("Expired"),
					productDescriptionValue,
					fulfilled };
			internalBorderPanel.add(GUIFactory.createGrid(labels, values, 10,
					10), BorderLayout.NORTH);
			// Heights differ per layout: 350 when expired, since no LICENSE_INFO1 text follows;
			// 450 with a days row; 420 without one.
			dialog.setSize(520, 350);
		} else if (daysRemaining >= 0) {
			// For example, 30 days in a beta release reads "30 days until beta expiration date";
			// outside beta it reads just "30".
			String daysRemainingString = daysRemaining + "";
			if (LicensePropertyManager.getInstance().isForBetaRelease()) {
				daysRemainingString += " days until beta expiration date";
			}
			JComponent[] labels = {
					productTypeLabel,
					new EPLabel("Days Remaining"),
					productDescription,
					fulfilledLabel };
			JComponent[] values = {
					productTypeValue,
					new EPLabel(daysRemainingString),
					productDescriptionValue,
					fulfilled };
			internalBorderPanel.add(GUIFactory.createGrid(labels, values, 10,
					10), BorderLayout.NORTH);
			dialog.setSize(520, 450);
		} else {
			JComponent[] labelsNoDays = {
					productTypeLabel,
					productDescription,
					fulfilledLabel };
			JComponent[] valuesNoDays = {
					productTypeValue,
					productDescriptionValue,
					fulfilled };
			internalBorderPanel.add(GUIFactory.createGrid(labelsNoDays,
					valuesNoDays, 10, 10), BorderLayout.NORTH);
			dialog.setSize(520, 420);
		}

		propPanel.add(internalBorderPanel, BorderLayout.NORTH);

		labelBox.add(GUIFactory.createLeftJustifiedBox(propPanel));

		// Must test the same flag as the layout above, since the expired height leaves no room for
		// this text.
		if (!expired) {
			labelBox.add(Box.createVerticalStrut(10));
			labelBox.add(Box.createVerticalStrut(10));
			text = LicenseDialogPropertiesTextReader.getInstance().getText(
					LicenseDialogPropertiesTextReader.LICENSE_INFO1);
			labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		}
		labelBox.add(Box.createVerticalStrut(10));

		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		// Enter on the focused Close button also closes the dialog.
		close.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent key) {
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER) {
					dialog.dispose();
				}
			}

			public void keyReleased(KeyEvent key) {
				// Do Nothing
			}

			public void keyTyped(KeyEvent key) {
				// Do Nothing
			}
		});

		labelBox.add(Box.createVerticalStrut(10));

		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));
		if (expired) {
			JComponent[] buttonComps = { close };
			labelBox.add(GUIFactory.createRightJustifiedComponentLine(
					buttonComps, 10));
		} else {
			JComponent[] buttonComps = { close };
			labelBox.add(GUIFactory.createRightJustifiedComponentLine(
					buttonComps, 10));
		}

		labelBox.add(Box.createVerticalStrut(10));

		labelBox.add(Box.createVerticalStrut(10));
		panel.add(labelBox, BorderLayout.NORTH);

		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		// The size is already fixed in the branch above, so centring uses the final dimensions.
		dialog.setLocationRelativeTo(parent);

		dialog.getContentPane().add(panel, BorderLayout.NORTH);
		dialog.setVisible(true);
	}
}
