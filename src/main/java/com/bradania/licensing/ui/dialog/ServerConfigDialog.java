/*
 * Lets the user enter the license server name and port in a modal dialog prefilled from the client
 * server properties. A caret listener enables the Retry button once the server field has text;
 * Retry stores and saves both values, marks the dialog not cancelled, disposes it and optionally
 * rechecks the license. The Cancel button and the window close control both go through
 * cancelPressed, which asks for confirmation using text under cancelPropertiesIdentifier and then
 * either notifies exit listeners or just disposes, depending on exitOnCancel. Callers read
 * isCancelled after the constructor returns.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.text.MaximumLengthDocument;
import com.bradania.text.NumericDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>Dialog for entering the license server name and port.</p>
 */
public class ServerConfigDialog extends JDialog
{
    // Member Variables.
    private EPTextField serverField;
    /**
     * The port field holds the port as text; it is read back with getText and stored unchanged.
     */
    private EPTextField portField;

    /**
     * False by default; Retry sets it false, and every cancel attempt overwrites it with the
     * confirmation answer.
     */
    private boolean cancelled;
    /**
     * When true, Retry asks the license state controller to check the license after the dialog is
     * disposed.
     */
    private boolean needToCheckLicenseState;
    /**
     * Chooses what a confirmed cancel does: request application exit with
     * CAN_NOT_CONNECT_TO_SERVER, or only close this dialog.
     */
    private boolean exitOnCancel;
    /**
     * Key passed to the text reader for both the title and the body of the cancel confirmation.
     */
    private String cancelPropertiesIdentifier;
    private JButton okButton;

    // Construction
    private ServerConfigDialog()
    {
        // Resolves the owner frame from LicensePropertyManager, so the public constructor only has
        // to chain here and set its flags.
        super(LicensePropertyManager.getInstance().getProductProperties().getFrame());
    }

    public ServerConfigDialog(boolean exitOnCancel, boolean needToCheckLicenseState,
                              String cancelPropertiesIdentifier)
    {
        // The flags must be assigned before initGUI, because initGUI blocks at setVisible and the
        // button handlers read them while the dialog is open.
        this();
        this.exitOnCancel = exitOnCancel;
        this.needToCheckLicenseState = needToCheckLicenseState;
        this.cancelPropertiesIdentifier = cancelPropertiesIdentifier;

        initGUI();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    // Initialization methods.
    private void initGUI()
    {
        // Set the default close operation to do nothing.
        super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // DO_NOTHING_ON_CLOSE plus this listener sends the close control through the same
        // confirmation as Cancel instead of closing at once.
        super.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                cancelPressed();
            }
        });
        setTitle(LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.GENERATE_CLIENT_SERVER_PROPERTIES_CLIENT));

        // Main panel.
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);
        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.GENERATE_CLIENT_SERVER_PROPERTIES_CLIENT);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));

        // Create components.
        serverField = new EPTextField(24);
        // The documents are set before the fields are prefilled below, so the saved name and port
        // are inserted through these documents as well.
        serverField.setDocument(new MaximumLengthDocument(64));
        GUIFactory.setComponentSize(serverField, new Dimension(serverField.getWidth(), 20));
        GUIFactory.formatEPField(serverField);
        portField = new EPTextField(6);
        portField.setDocument(new NumericDocument(6));
        GUIFactory.setComponentSize(portField, new Dimension(portField.getWidth(), 20));
        GUIFactory.formatEPField(portField);
        serverField.setText(LicensePropertyManager.getInstance().getClientServerProperties().getServerName());
        // The listener reads okButton, which is only created further down, so it is attached after
        // the server name has been prefilled; Retry is first enabled by a caret change in this
        // field.
        serverField.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                okButton.setEnabled(serverField.getText() != null &&
                                    serverField.getText().length() > 0);
            }
        });
        portField.setText(LicensePropertyManager.getInstance().getClientServerProperties().getServerPort());
        // Only the server name is marked required; createGrid pairs these labels with comps by
        // index.
        JComponent[] labels = new JComponent[] { new EPRequiredLabel("Server Name:"), new EPLabel("Server Port:") };
        JComponent[] comps = new JComponent[] { serverField, portField };
        labelBox.add(GUIFactory.createGrid(labels, comps, 10, 10));

        // Text shown after the server fields.
        labelBox.add(Box.createVerticalStrut(20));
        text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.SERVER_CONFIG_POST);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));

        // Buttons
        okButton = new JButton("Retry");
        // Starts disabled until the server field listener sees a non-empty name.
        okButton.setEnabled(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okPressed();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelPressed();
            }
        });

        labelBox.add(Box.createVerticalStrut(20));

        // Required field disclaimer.
        Box disclaimerBox = new Box(BoxLayout.Y_AXIS);
        disclaimerBox.add(Box.createVerticalGlue());
        disclaimerBox.add(GUIFactory.createLeftJustifiedBox(new EPRequiredFieldDisclaimer()));
        labelBox.add(disclaimerBox);

        // Button Line.
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));
        JComponent[] buttons = new JComponent[] { okButton, cancelButton };
        labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));

        // Show the dialog.
        setLocationRelativeTo(LicensePropertyManager.getInstance().getProductProperties().getFrame());
        // The size is fixed at 430 by 340, so the reader's text for both blocks has to fit inside
        // it.
        setSize(430, 340);
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10,10,10,10));
        getContentPane().add(panel, BorderLayout.NORTH);
        // Modal is set before setVisible, so the constructor blocks here and isCancelled is
        // settled by the time it returns.
        setModal(true);
        setVisible(true);
    }

    // Utility methods.
    private void okPressed()
    {
        // Save the information to the configuration file.
        LicensePropertyManager.getInstance().getClientServerProperties().setServerName(serverField.getText());
        // Both values are stored first and then written out together by saveProperties.
        LicensePropertyManager.getInstance().getClientServerProperties().setServerPort(portField.getText());
        LicensePropertyManager.getInstance().getClientServerProperties().saveProperties();
        // The license recheck below happens only after the dialog has been disposed.
        cancelled = false;
        dispose();

        // Recheck the license state if necessary.
        if (needToCheckLicenseState)
        {
            LicenseControllerFactory.getLicenseStateController().checkLicense();
        }
    }

    private void cancelPressed()
    {
        // Unlike the registration dialog, this passes no replacement map to getText.
        CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(
          LicensePropertyManager.getInstance().getProductProperties().getFrame(),
          LicenseDialogPropertiesTextReader.getInstance().getTitle(cancelPropertiesIdentifier),
          LicenseDialogPropertiesTextReader.getInstance().getText(cancelPropertiesIdentifier));
        if (dialog.canContinue())
        {
            if (exitOnCancel)
            {
                // Exit.
                LicensePropertyManager.getInstance().getApplicationExitEventManager()
                                      .notifyApplicationExitListeners(ApplicationExitReason.CAN_NOT_CONNECT_TO_SERVER);
            }
            else
            {
                dispose();
            }
        }
        // Runs on every cancel attempt: a declined confirmation leaves cancelled false and the
        // dialog open. In the exit branch the flag is set only after the exit notification call
        // returns.
        cancelled = dialog.canContinue();
    }

}
