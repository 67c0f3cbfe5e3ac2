/*
 * Shows a modal dialog with the title and text stored under the no-connection modify-registration
 * key, the given license number in a disabled, read-only field, and a Close button. The
 * constructor builds the layout, packs the dialog and shows it. Because the dialog is modal, the
 * constructor returns only once Close or the window close disposes it.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class ManualRegistrationDialog {

    private JDialog dialog;

    public ManualRegistrationDialog(JFrame parent, String activationID) {
        dialog = new JDialog(parent, "Manual Registration", true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        // The title and text both come from the properties reader under the same key.
        String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.MODIFY_REG_INFO_NO_CONNECTION);
        // The dialog stored here is the one that later receives the content, is packed and is
        // shown, and it is the one the Close listener disposes.
        dialog = new JDialog(parent, title, true);
        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.MODIFY_REG_INFO_NO_CONNECTION);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));

        // The field only displays the license number: it is disabled and cannot be edited.
        ActivationIDField activationIDField = new ActivationIDField();
        activationIDField.setEnabled(false);
        activationIDField.setEditable(false);
        activationIDField.setText(activationID);

        // Places the label, a 5-pixel gap and then the field's panel; the trailing glue keeps them
        // against the left edge.
        Box newBox = new Box(BoxLayout.X_AXIS);
        newBox.add(new EPLabel("License Number:"));
        newBox.add(Box.createHorizontalStrut(5));
        newBox.add(activationIDField.getPanel());
        newBox.add(Box.createHorizontalGlue());

        labelBox.add(GUIFactory.createLeftJustifiedBox(newBox));

        JButton closeButton = new JButton("Close");

        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });

        labelBox.add(Box.createVerticalStrut(20));
        JComponent[] buttons = {
            closeButton
        };
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));

        // Close is the only button in this row, right-justified under the separator.
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        dialog.setLocationRelativeTo(parent);
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        // Sized to its content, so the whole license number shows.
        dialog.pack();
        // Blocks until Close disposes the modal dialog.
        dialog.setVisible(true);
    }
}
