/*
 * Shows a modal dialog for a product that is already licensed, containing the caller's text lines,
 * Activation Details and Deactivate License buttons, and a Close button. Both action buttons go
 * through the private deactivate and getInfo helpers, so clicking and pressing Enter run the same
 * code. Each helper disposes the dialog before calling a controller from LicenseControllerFactory.
 * Instead of packing, the dialog is sized from the length of its longest text line and the number
 * of lines.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.util.ActivationInformationController;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class LicensedStateDialog {

    /**
     * Kept in a field so the listeners and the private helpers can dispose it.
     */
    private JDialog dialog;

    public LicensedStateDialog(JFrame parent, String title, String[] text) {
        dialog = new JDialog(parent, title, true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        // Longest line length in characters, used only for the width estimate below; an empty
        // array leaves it at 0.
        int longestText = 0;
        for (String aText : text) {
            if (aText.length() > longestText) {
                longestText = aText.length();
            }
        }

        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));

        JButton deactivate = new JButton("Deactivate License");
        deactivate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                deactivate();
            }
        });

        // Pressing Enter while this button has focus deactivates, just as a click does.
        deactivate.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    deactivate();
                }
            }

            public void keyReleased(KeyEvent key) {
            }

            public void keyTyped(KeyEvent key) {
            }
        });

        JButton getActivationInfo = new JButton("Activation Details");
        getActivationInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getInfo();
            }
        });

        // Enter on the focused button opens the activation details, like a click.
        getActivationInfo.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    getInfo();
                }
            }

            public void keyReleased(KeyEvent key) {
            }

            public void keyTyped(KeyEvent key) {
            }
        });

        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });

        // Enter on the focused Close button disposes the dialog.
        close.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    dialog.dispose();
                }
            }

            public void keyReleased(KeyEvent key) {
            }

            public void keyTyped(KeyEvent key) {
            }
        });

        // Close is kept out of this centered row and placed right-justified below the separator.
        JComponent[] buttons = {
            getActivationInfo,
            deactivate
        };

        labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(close));
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        dialog.setLocationRelativeTo(parent);

        // "bodge" the dialog so that it will be an appropriate size.
        dialog.setSize((longestText * 6) + 20, 195 + (text.length * 10));
        dialog.getContentPane().add(panel, BorderLayout.NORTH);

        // Modal, so this call blocks until one of the buttons disposes the dialog.
        dialog.setVisible(true);
    }

    /**
     * Disposes first, so this modal dialog is gone before the deactivation controller returns the
     * license.
     */
    private void deactivate() {
        dialog.dispose();
        LicenseControllerFactory.getDeactivationController().returnLicense();
    }

    /**
     * Closes this dialog, then asks the activation information controller to show the activation
     * details.
     */
    private void getInfo() {
        dialog.dispose();
        ActivationInformationController controller = LicenseControllerFactory.getActivationInformationController();
        controller.showActivationDetails();
    }
}
