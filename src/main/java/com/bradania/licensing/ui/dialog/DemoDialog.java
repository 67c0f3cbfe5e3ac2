/*
 * Builds a modal demo-license dialog whose title and text come from the dialog text reader, keyed
 * by how many days remain. The "Where to Buy" and "Activate License" buttons hand off to
 * controllers from LicenseControllerFactory. Activating or closing disposes the dialog, which lets
 * the blocked constructor return.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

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
 * Shows the days left on a demo license, with [Where to Buy] and [Activate License] buttons and a
 * [Close] button. The constructor blocks until the dialog is closed.
 */
public class DemoDialog
{
	/**
	 * Kept in a field so the anonymous button listeners can dispose the dialog.
	 */
	private JDialog dialog;

	public DemoDialog(JFrame parent, int daysRemaining)
	{
		// The days are rounded up, so 1 means the demo ends today.
		String key = daysRemaining <= 1 ? LicenseDialogPropertiesTextReader.DEMO_LAST_DAY : LicenseDialogPropertiesTextReader.DEMO_STATE;
		// The text reader fills its DAYS entry from this map; with daysRemaining 5 the value is
		// the string "5".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DAYS", daysRemaining + "");
		String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(key);
		String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(key, map);

		dialog = new JDialog(parent, title, true);
		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(20));

		JButton purchase = new JButton("Where to Buy");
		purchase.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e)
				{
					// The dialog stays open here, so the user can still activate or close
					// afterwards.
					LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
				}
			});

		JButton register = new JButton("Activate License");
		register.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e)
				{
					// Disposed first, so this modal dialog does not block the activation wizard.
					dialog.dispose();
					LicenseControllerFactory.getActivationController().startActivation();
				}
			});

		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e)
				{
					dialog.dispose();
				}
			});

		// Only the purchase and activate buttons share the centered line; Close sits alone at the
		// right, below the separator.
		JComponent[] buttons = {purchase, register};
		labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
		labelBox.add(Box.createVerticalStrut(10));
		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));
		labelBox.add(GUIFactory.createRightJustifiedComponentLine(close));
		labelBox.add(Box.createVerticalStrut(5));
		panel.add(labelBox, BorderLayout.NORTH);

		panel.setBorder(new EmptyBorder(10,10,10,10));
		dialog.setLocationRelativeTo(parent);
		dialog.getContentPane().add(panel, BorderLayout.NORTH);
		dialog.pack();
		// Because the dialog is modal, this call blocks until a button disposes it or the window
		// is closed.
		dialog.setVisible(true);
	}

}
