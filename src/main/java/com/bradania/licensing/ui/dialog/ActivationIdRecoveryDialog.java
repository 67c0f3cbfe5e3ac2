/*
 * Builds a modal dialog that asks for an e-mail address and sends a recovery request for
 * productName through the activation-information controller. The public constructor stores its
 * options, then initGUI lays out the form and blocks in setVisible until the dialog is disposed.
 * Send starts a RecoverActivationIdWorker, which calls the server in the background and reports
 * the outcome on the event thread. Cancel and the window close button both go through
 * cancelPressed, which can either notify the exit listeners or just close the dialog.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.text.MaximumLengthDocument;
import com.bradania.ui.EPRequiredFieldDisclaimer;
import com.bradania.ui.EPRequiredLabel;
import com.bradania.ui.EPTextField;
import com.bradania.ui.GUIFactory;
import com.bradania.ui.SwingWorker;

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
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>Dialog for entering the e-mail address that the licensing server sends a forgotten license
 * number to.</p>
 */
public class ActivationIdRecoveryDialog extends JDialog
{
    // Member Variables.
    private EPTextField emailField;

    /**
     * When true, a successful send is followed by a license state check.
     */
    private boolean needToCheckLicenseState;
    /**
     * Decides what a confirmed cancel does: notify the application exit listeners when true,
     * otherwise dispose this dialog.
     */
    private boolean exitOnCancel;
    /**
     * Property key of the title and text of the cancel confirmation dialog.
     */
    private String cancelPropertiesIdentifier;
    /**
     * Sent along with the e-mail address in the recovery request.
     */
    private String productName;
    /**
     * Kept as a field because the caret listener and the worker enable and disable it from event
     * handlers.
     */
    private JButton okButton;

    // Construction
    private ActivationIdRecoveryDialog()
    {
        // The product's frame owns this dialog.
        super(LicensePropertyManager.getInstance().getProductProperties().getFrame());
    }

    public ActivationIdRecoveryDialog(boolean exitOnCancel, boolean needToCheckLicenseState,
                                      String cancelPropertiesIdentifier, String productName)
    {
        // this() must come first, to set the owner frame.
        this();
        // Set before initGUI, which shows the modal dialog and blocks.
        this.exitOnCancel = exitOnCancel;
        this.needToCheckLicenseState = needToCheckLicenseState;
        this.cancelPropertiesIdentifier = cancelPropertiesIdentifier;
        this.productName = productName;

        initGUI();
    }

    // Initialization methods.
    private void initGUI()
    {
        // Closing the window goes through cancelPressed and its confirmation.
        super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        super.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                cancelPressed();
            }
        });
        // The title and the text below are both read under the ACTIVATION_ID_RECOVER key.
        setTitle(LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER));

        // Main panel.
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);
        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(20));

        // Create components.
        emailField = new EPTextField(24);
        emailField.setDocument(new MaximumLengthDocument(50));
        GUIFactory.setComponentSize(emailField, new Dimension(emailField.getWidth(), 20));
        GUIFactory.formatEPField(emailField);
        emailField.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent e)
            {
                // Runs on every caret move, so typing or deleting toggles Send. trim keeps an
                // address of only spaces from enabling it.
                okButton.setEnabled(emailField.getText().trim().length() > 0);
            }
        });
        JComponent[] labels = new JComponent[] { new EPRequiredLabel("E-mail Address:") };
        JComponent[] comps = new JComponent[] { emailField };
        labelBox.add(GUIFactory.createGrid(labels, comps, 10, 10));

        // Buttons
        okButton = new JButton("Send");
        // Stays disabled until the caret listener sees non-blank text.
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
        panel.add(labelBox, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10,10,10,10));
        getContentPane().add(panel, BorderLayout.NORTH);
        // pack sizes the dialog to its content before it is placed relative to the frame.
        pack();
        setLocationRelativeTo(LicensePropertyManager.getInstance().getProductProperties().getFrame());
        setModal(true);
        // Modal, so this blocks until dispose.
        setVisible(true);
    }

    // Utility methods.
    private void okPressed()
    {
        // Disabled while the request runs, so it cannot be sent twice. finished enables it again
        // only on failure.
        okButton.setEnabled(false);
        // The trimmed address is captured now, so later edits do not change the request in flight.
        new RecoverActivationIdWorker(emailField.getText().trim()).start();
    }

    private void cancelPressed()
    {
        // The confirmation texts come from cancelPropertiesIdentifier. If canContinue is false,
        // the user stays in this dialog.
        CancelRegistrationConfirmationDialog dialog = new CancelRegistrationConfirmationDialog(
          LicensePropertyManager.getInstance().getProductProperties().getFrame(),
          LicenseDialogPropertiesTextReader.getInstance().getTitle(cancelPropertiesIdentifier),
          LicenseDialogPropertiesTextReader.getInstance().getText(cancelPropertiesIdentifier));
        if (dialog.canContinue())
        {
            // This branch does not dispose the dialog.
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
    }

    /**
     * Sends the request behind a waiting dialog. A reply without an error response closes this
     * dialog; an error response (refused) or an exception (server not reached) leaves it open for
     * another try or Cancel.
     */
    private class RecoverActivationIdWorker extends SwingWorker
    {
        /**
         * Created in the constructor, shown by construct and disposed in finished.
         */
        private WaitingDialog dialog;
        private String emailAddress;
        /**
         * Property key of the message to show: SENT, FAILED or the cannot-connect key. It is set
         * in construct and read in finished.
         */
        private String outcome;

        public RecoverActivationIdWorker(String emailAddress)
        {
            this.emailAddress = emailAddress;
            // Built when Send is pressed, on the event thread, with this dialog as owner.
            dialog = new WaitingDialog(ActivationIdRecoveryDialog.this,
                    LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.WAITING_RECOVER_ACTIVATION_ID),
                    LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.WAITING_RECOVER_ACTIVATION_ID));
        }

        // Runs on background
        protected Object construct() throws Exception
        {
            // construct runs off the event thread, so showing the waiting dialog is queued onto
            // that thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    dialog.setModal();
                    dialog.show();
                }
            });
            try
            {
                // A null reply means no error response, which gives SENT. Any non-null reply means
                // the server refused, which gives FAILED.
                outcome = LicenseControllerFactory.getActivationInformationController()
                                                  .recoverActivationId(productName, emailAddress) == null
                          ? LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER_SENT
                          : LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER_FAILED;
            }
            catch (Exception e)
            {
                // Any exception, from the controller lookup or from the call, is reported as not
                // reaching the server.
                outcome = LicenseDialogPropertiesTextReader.CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED;
            }
            return null;
        }

        // Runs on event dispatch thread
        protected void finished()
        {
            // Closed before the message dialog appears.
            dialog.dispose();
            // The same message dialog class is used for all three outcomes, success included.
            new ErrorDialog(ActivationIdRecoveryDialog.this,
                    LicenseDialogPropertiesTextReader.getInstance().getTitle(outcome),
                    LicenseDialogPropertiesTextReader.getInstance().getText(outcome));
            if (LicenseDialogPropertiesTextReader.ACTIVATION_ID_RECOVER_SENT.equals(outcome))
            {
                // Only a sent request closes this dialog. Disposing ends initGUI's blocked
                // setVisible, so the constructor returns.
                dispose();
                // Recheck the license state if necessary.
                if (needToCheckLicenseState)
                {
                    // Runs after dispose, once the form is gone.
                    LicenseControllerFactory.getLicenseStateController().checkLicense();
                }
            }
            else
            {
                // Enabled again from the field's current text, which the user may have changed
                // while waiting.
                okButton.setEnabled(emailField.getText().trim().length() > 0);
            }
        }
    }

}
