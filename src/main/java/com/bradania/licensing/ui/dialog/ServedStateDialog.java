/*
 * Tells the user how many days remain on a borrowed license in a modal dialog and offers to return
 * it. The title and text come from the reader under BORROWED_LICENSED, with the DAYS placeholder
 * filled in from daysRemaining. Return License disposes the dialog and then calls
 * returnBorrowedLicense on the borrowable license controller; Close only disposes. The constructor
 * blocks until the dialog is dismissed.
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

public class ServedStateDialog
{
    // Variables declaration.
    private JDialog dialog;

    // Construction.
    public ServedStateDialog(JFrame parent, int daysRemaining)
    {
        // Setup the dialog.
        dialog = new JDialog(parent,
                             LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.BORROWED_LICENSED),
                             true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);
        // Maps the DAYS placeholder to the count as text, so daysRemaining 7 is substituted as
        // "7".
        HashMap<String, String> replaceValues = new HashMap<>();
        replaceValues.put("DAYS", daysRemaining + "");
        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.BORROWED_LICENSED,
                                                                                        replaceValues);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));
        JButton returnLicenseButton = new JButton("Return License");
        returnLicenseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                returnLicense();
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
        // Return License sits alone on a centred line, apart from Close, which sits under the
        // separator.
        JComponent[] comps = new JComponent[] { returnLicenseButton };
        labelBox.add(GUIFactory.createCenteredComponentLine(comps, 10));
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(close));
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10,10,10,10));

        // Show the dialog.
        dialog.setLocationRelativeTo(parent);
        // The height grows with the number of text lines, 140 plus 15 per line, so three lines
        // give 185 pixels; the width stays 400.
        dialog.setSize(400, 140 + text.length*15);
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        dialog.setVisible(true);
    }

    // Utility methods.
    private void returnLicense()
    {
        // The window is disposed before the controller is called, so the return runs with this
        // dialog already gone.
        dialog.dispose();
        LicenseControllerFactory.getBorrowableLicenseController().returnBorrowedLicense();
    }

}
