/*
 * Collects the user's registration details for the license server in a modal form and passes them
 * to ServedModelRegistrationController. Caret movement in the name, phone and email fields calls
 * textChanged, which enables Register only when the phone field has text and the email passes
 * checkEmailAddress. Register saves, disposes and asks the license state controller to check the
 * license again. Cancel opens a confirmation dialog; if the user confirms, this dialog is disposed
 * and the application exit listeners are told DID_NOT_REGISTER. The constructor blocks inside
 * initGUI until the dialog closes, because the dialog is made modal before it is shown.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.licensing.util.ServedModelRegistrationController;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ServedModelRegistrationDialog extends JDialog
{
    /**
     * Shows the operating-system login taken from the user.name property; it cannot be edited, and
     * its text is sent as the user name on Register.
     */
    private EPLabel userName;
    private EPTextField fullName;
    private EPTextField emailAddress;
    private EPTextField project;
    private EPTextField phoneNumber;
    private JButton registerButton;

    // Construction.
    public ServedModelRegistrationDialog(JFrame parent)
    {
        super(parent);
        initGUI();
    }

    // Event handling methods.
    private void textChanged()
    {
        if (emailAddress.getText() != null && emailAddress.getText().length() > 0
              && checkEmailAddress() && phoneNumber.getText() != null && phoneNumber.getText().length() > 0)
        {
            registerButton.setEnabled(true);
        }
        else
        {
            registerButton.setEnabled(false);
        }
    }

    // Initialization methods.
    private void initGUI()
    {
        // Setup internal caret listener.
        InternalCaretListener cl = new InternalCaretListener();

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(
            new EmptyBorder(10, 10, 10, 10) );
        Box mainBox = new Box(BoxLayout.Y_AXIS);
        String[] text =
            { "Please take a moment to register with the License Server.",
              "\nRegistration is required to Check Out and Borrow Licenses.  When you",
              "have completed the following form, please press the \"Register\" button.\"" };
        mainBox.add(GUIFactory.createLeftJustifiedBox(text));
        mainBox.add(Box.createVerticalStrut(10));
        // createGrid pairs labels and components by index, so this order must match the comps
        // array below: user name, name, phone, project, email.
        JComponent[] labels =
            { new EPLabel("User Name:"),
              new EPRequiredLabel("Name:"),
              new EPRequiredLabel("Phone #:"),
              new EPLabel("Project:"),
              new EPRequiredLabel("Email Address:")
            };
        userName = new EPLabel(System.getProperty("user.name"));
        fullName = new EPTextField("", 30);
        GUIFactory.formatEPField(fullName);
        GUIFactory.setComponentSize(fullName, new Dimension(fullName.getWidth(), 20));
        fullName.addCaretListener(cl);
        phoneNumber = new EPTextField("", 30);
        GUIFactory.formatEPField(phoneNumber);
        GUIFactory.setComponentSize(phoneNumber, new Dimension(phoneNumber.getWidth(), 20));
        phoneNumber.addCaretListener(cl);
        emailAddress = new EPTextField("", 30);
        emailAddress.addCaretListener(cl);
        GUIFactory.formatEPField(emailAddress);
        GUIFactory.setComponentSize(emailAddress, new Dimension(emailAddress.getWidth(), 20));
        project = new EPTextField("", 30);
        GUIFactory.formatEPField(project);
        GUIFactory.setComponentSize(project, new Dimension(project.getWidth(), 20));
        JComponent[] comps =
            { userName, fullName, phoneNumber, project, emailAddress };
        mainBox.add(GUIFactory.createGrid(labels, comps, 5, 10));

        // Add main box to panel.
        mainPanel.add(mainBox, BorderLayout.NORTH);

        // Add additional controls.
        Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
        disclaimerBox.add(Box.createVerticalStrut(25));
        disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
        mainBox.add(disclaimerBox);
        registerButton = new JButton("Register");
        // Starts disabled; only textChanged can enable it, so the form cannot be submitted before
        // phone and email are filled in.
        registerButton.setEnabled(false);
        registerButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // save() may already dispose on success; this handler disposes and rechecks the
                // license whatever register returned.
                save();
                dispose();
                LicenseControllerFactory.getLicenseStateController().checkLicense();
            }
        });
        JButton close = new JButton("Cancel");
        close.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        });
        mainBox.add(Box.createVerticalStrut(15));
        mainBox.add(Box.createVerticalGlue());
        mainBox.add(new JSeparator());
        mainBox.add(Box.createVerticalStrut(5));
        JComponent[] buttons = new JComponent[] { registerButton, close };
        mainBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));
        getContentPane().add(mainPanel);

        // Configure dialog properties.
        setTitle("User Registration");
        // Placed at a fixed screen position, not relative to the parent, and given a fixed 450 by
        // 345 size.
        setLocation(250, 300);
        setSize(450, 345);
        // Modal has to be set before setVisible so that the next call blocks until the dialog
        // closes.
        setModal(true);
        setVisible(true);
    }

    // Utility methods.
    private void save()
    {
        // Store registration information.
        if (ServedModelRegistrationController.getInstance().register(userName.getText(), fullName.getText(),
                                                                     phoneNumber.getText(), emailAddress.getText(),
                                                                     project.getText()))
        {
            // Closes only when the controller reports success; on false the dialog stays open
            // here, and the Register handler then disposes anyway.
            dispose();
        }
    }

    private void cancel()
    {
        // Confirm cancellation.
        HashMap<String, String> map = new HashMap<>();
        // Supplies the APP_NAME placeholder, the product display name, which getText substitutes
        // into the cancel confirmation text.
        map.put("APP_NAME", LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature().getProductDisplayName());
        CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
                                                                                               LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.CANCEL_LICENSE_SERVER_REGISTRATION),
                                                                                               LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.CANCEL_LICENSE_SERVER_REGISTRATION, map));
        // If the user declines, nothing changes and the registration form stays open; if
        // confirmed, the form is disposed before exit listeners are notified.
        if (dialog.canContinue())
        {
            dispose();

            // Always exit.
            LicensePropertyManager.getInstance().getApplicationExitEventManager().notifyApplicationExitListeners(ApplicationExitReason.DID_NOT_REGISTER);
        }
    }

    private boolean checkEmailAddress()
    {
        boolean ok = false;
        String email = emailAddress.getText();
        if (email != null && email.length() > 0)
        {
            int atSign = email.indexOf("@");
            if (atSign != -1 && atSign > 0 && atSign == email.lastIndexOf("@"))
            {
                int dot = email.lastIndexOf(".");
                if (dot > atSign + 1 && dot < email.length() - 1)
                {
                    // Assume email address is valid.
                    ok = true;
                }
            }
        }
        return ok;
    }

    /**
     * Non-static, so it reaches the outer dialog's fields through textChanged on every caret
     * update.
     */
    private class InternalCaretListener implements CaretListener
    {
        public void caretUpdate(CaretEvent e)
        {
            // Check text.
            textChanged();
        }
    }
}
