/*
 * Builds and shows a modal license information dialog from values handed in by the caller: product
 * name, license number, current activation date, remaining activations, online activations on
 * other machines, and a history of license events. The constructor does all the work. It lays out
 * a vertical box holding introductory text, a details grid, the activations area and a history
 * table, then wraps everything in a scroll pane, packs it and shows it. Which rows and buttons
 * appear depends on whether the stored license properties report an expired subscription, on their
 * days remaining, and on whether the activation count is known. The Deactivate License and Update
 * Contact Info buttons dispose the dialog before handing control to controllers from
 * LicenseControllerFactory.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.licensingwebservices.Fulfillment;
import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.util.ActivationIDParser;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.EPLabel;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class LicenseInfoDialog {

    /**
     * Held in a field so the anonymous button listeners created in the constructor can dispose it.
     */
    private JDialog dialog;
    /**
     * Upper bound on the visible rows of the other-machine activations area; any entries beyond it
     * are reached by scrolling.
     */
    private static final int MAX_SIZE = 10;

    /**
     * A null fulfillments array shows an error message, and a null licenseEvents array shows a
     * single placeholder history row. An activationsRemaining of -1 switches to the reduced layout
     * further down. uniqueMachineName is matched as a substring to leave this machine out of the
     * activations list.
     */
    public LicenseInfoDialog(JFrame parent, final String activationID, String fulfillmentDate, int activationsRemaining, final String productName, Fulfillment[] fulfillments, String[] licenseEvents, String uniqueMachineName) {
        String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.LICENSE_INFO);
        dialog = new JDialog(parent, title, true);
        JPanel panel = new JPanel(new BorderLayout());
        Box labelBox = new Box(BoxLayout.Y_AXIS);

        String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.LICENSE_INFO);
        labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        labelBox.add(Box.createVerticalStrut(10));

        EPLabel productDescription = new EPLabel("Product:");
        EPLabel productTypeLabel = new EPLabel("License Type:");
        EPLabel actIDLabel = new EPLabel("License Number:");
        EPLabel actsRemainingLabel = new EPLabel("Activations Remaining:");
        EPLabel fulfilledLabel = new EPLabel("Date of Current Activation:");
        EPLabel productTypeValue = new EPLabel("Unknown");
        EPLabel fulfillmentHistory = new EPLabel("Activation and Deactivation History: ");
        // Bold 12-point font in the dialog's own font family, shared by the two section headings.
        Font currentFont = new Font(dialog.getFont().getFontName(), Font.BOLD, 12);
        fulfillmentHistory.setFont(currentFont);
        EPLabel fulfilledOnOtherMachineLabel = new EPLabel("Current Online Activation on Other Machine: ");
        fulfilledOnOtherMachineLabel.setFont(currentFont);

        JTextArea activeFulfillmentArea = new JTextArea();
        JScrollPane fulfillmentScrollPane = new JScrollPane(activeFulfillmentArea);
        // The area does not enable line wrapping, so with no horizontal bar any line longer than
        // the area's width is clipped.
        fulfillmentScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        activeFulfillmentArea.setEditable(false);
        // 54 columns fixes the width the text area asks for when the dialog is packed.
        activeFulfillmentArea.setColumns(54);
        String activeFulfillments = "";

        if (fulfillments != null) {
            // Leaves one spare row below the entries. For example, 3 fulfillments give 4 rows,
            // while 10 or more are capped at 10 and the rest scroll.
            if (fulfillments.length >= MAX_SIZE) {
                activeFulfillmentArea.setRows(MAX_SIZE);
            } else {
                activeFulfillmentArea.setRows(fulfillments.length + 1);
            }
            for (Fulfillment f : fulfillments) {
                // Named machines are listed only when their unique machine name does not contain
                // this machine's, which skips the current machine. Entries with a null or blank
                // name are always listed as Unknown Machine.
                if (f.getMachineName() != null && !f.getMachineName().trim().equals("")) {
                    if (!f.getUniqueMachineName().contains(uniqueMachineName)) {
                        activeFulfillments += f.getMachineName() + " Activated on " + f.getFulfillmentDate() + "\n";
                    }
                } else {
                    activeFulfillments += "Unknown Machine" + " " + " Activated on " + f.getFulfillmentDate() + "\n";
                }
            }
        } else {
            activeFulfillments = "Your information could not be retrieved.";
        }
        // Reached when the array was empty or every entry belonged to this machine. A null array
        // has already set the error text, so it is not overwritten here.
        if (activeFulfillments.equals("")) {
            activeFulfillments = "No online activation on other machine.";
        }
        activeFulfillmentArea.setText(activeFulfillments);

        String[] columnNames = new String[]{
            "Action Type", "Machine Name", "Time",};

        Object[][] rowData = null;

        if (licenseEvents != null) {
            int i = 0;
            // One row per event. The columns come from splitting each event string on tab
            // characters, in the order action type, machine name, time.
            rowData = new Object[licenseEvents.length][];

            for (String s : licenseEvents) {

                rowData[i++] = s.split("\\t");
            }
        } else {
            rowData = new Object[1][];
            String[] r = new String[]{
                "No license event found",
                "",
                ""
            };
            rowData[0] = r;
        }

        JTable historyTable = new JTable(rowData, columnNames);
        JScrollPane historyScrollPane = new JScrollPane(historyTable);
        // 16 pixels per event, capped at 100. For example, 4 events give 64, and 7 or more give
        // 100. A null or empty list keeps 16, enough for the one placeholder row.
        int hisHeight = 16;
        if (licenseEvents != null && licenseEvents.length > 0) {
            hisHeight *= licenseEvents.length;
        }
        if (hisHeight > 100) {
            hisHeight = 100;
        }
        historyTable.setPreferredScrollableViewportSize(new Dimension(350, hisHeight));
        historyTable.setSize(new Dimension(300, 550));
        historyTable.setShowGrid(false);
        // Disabling the table and removing its header makes it read as a plain list, so the column
        // names are never displayed.
        historyTable.setEnabled(false);
        historyTable.setTableHeader(null);
        historyScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The type comes from parsing the activation ID. If parsing throws, or the type matches
        // none of the branches, the value label keeps Unknown.
        try {
            LicenseType licenseType = ActivationIDParser.getLicenseTypeForActivationID(activationID);

            if (licenseType == LicenseType.DEMO_STATE) {
                productTypeValue.setText("Demonstration");
            } else if (licenseType == LicenseType.SUBSCRIPTION_STATE) {
                productTypeValue.setText("Subscription");
            } else if (licenseType == LicenseType.LICENSED_STATE) {
                // A licensed state reads as Beta when the property manager marks this as a beta
                // release, and as Permanent otherwise.
                if (LicensePropertyManager.getInstance().isForBetaRelease()) {
                    productTypeValue.setText("Beta");
                } else {
                    productTypeValue.setText("Permanent");
                }
            } else if (licenseType == LicenseType.EXPIRED_SUBSCRIPTION_STATE) {
                // An expired subscription is still labelled Subscription; its expiry appears in
                // the Days Remaining row instead.
                productTypeValue.setText("Subscription");
            }
        } catch (Exception e) {
        }

        // Disabled, read-only field showing the license number; its panel, not the field itself,
        // goes into the grid.
        ActivationIDField actID = new ActivationIDField();
        actID.setText(activationID);
        actID.setEditable(false);
        actID.setEnabled(false);

        // an activationsRemaining of -1 means the number of remaining activations is unknown
        EPLabel actsRemaining = new EPLabel(activationsRemaining + "");
        if (activationsRemaining == -1) {
            actsRemaining.setText("Unknown");
        }
        // A null date is displayed as Unknown.
        if (fulfillmentDate == null) {
            fulfillmentDate = "Unknown";
        }
        EPLabel fulfilled = new EPLabel(fulfillmentDate);
        EPLabel productDescriptionValue = new EPLabel(productName);

        JPanel propPanel = new JPanel();
        propPanel.setLayout(new BorderLayout());
        propPanel.setBorder(BorderFactory.createTitledBorder("License Details"));

        JPanel internalBorderPanel = new JPanel();
        internalBorderPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        internalBorderPanel.setLayout(new BorderLayout());

        // Days remaining and the expired check are read from the stored license properties, not
        // from the activationID argument. The grid layout is therefore chosen independently of the
        // type label computed above.
        int daysRemaining = LicensePropertyManager.getInstance().getLicenseProperties().getDaysRemaining();

        boolean expired = (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.EXPIRED_SUBSCRIPTION_STATE);
        // Three layouts: an expired subscription adds a Days Remaining row reading Expired, zero
        // or more days show the count, and a negative count drops that row entirely.
        if (expired) {
            JComponent[] labels = {
                productTypeLabel,
                new EPLabel("Days Remaining"),
                productDescription,
                actIDLabel,
                actsRemainingLabel};

            JComponent[] values = {
                productTypeValue,
                new EPLabel("Expired"),
                productDescriptionValue,
                actID.getPanel(),
                actsRemaining, fulfilled};

            internalBorderPanel.add(GUIFactory.createGrid(labels, values, 10, 10), BorderLayout.NORTH);
        } else if (daysRemaining >= 0) {
            // For example, 30 days shows as 30, or on a beta release as "30 days until beta
            // expiration date".
            String daysRemainingString = daysRemaining + "";
            if (LicensePropertyManager.getInstance().isForBetaRelease()) {
                daysRemainingString += " days until beta expiration date";
            }
            JComponent[] labels = {
                productTypeLabel,
                new EPLabel("Days Remaining"),
                productDescription,
                actIDLabel,
                actsRemainingLabel, fulfilledLabel};

            JComponent[] values = {
                productTypeValue,
                new EPLabel(daysRemainingString),
                productDescriptionValue,
                actID.getPanel(),
                actsRemaining, fulfilled};

            internalBorderPanel.add(GUIFactory.createGrid(labels, values, 10, 10), BorderLayout.NORTH);
        } else {
            JComponent[] labelsNoDays = {
                productTypeLabel,
                productDescription,
                actIDLabel,
                actsRemainingLabel, fulfilledLabel};

            JComponent[] valuesNoDays = {
                productTypeValue,
                productDescriptionValue,
                actID.getPanel(),
                actsRemaining, fulfilled};

            internalBorderPanel.add(GUIFactory.createGrid(labelsNoDays, valuesNoDays, 10, 10), BorderLayout.NORTH);
        }

        propPanel.add(internalBorderPanel, BorderLayout.NORTH);

        labelBox.add(GUIFactory.createLeftJustifiedBox(propPanel));

        // Expired licenses skip the activations and history sections and the second text block,
        // showing only the details grid.
        if (!expired) {
            labelBox.add(Box.createVerticalStrut(10));
            // With an unknown activation count, the headings, scroll pane and history table are
            // replaced by the bare text area, which still holds the message built above.
            if (activationsRemaining != -1) {
                labelBox.add(GUIFactory.createLeftJustifiedBox(fulfilledOnOtherMachineLabel));
                labelBox.add(Box.createVerticalStrut(10));
                labelBox.add(GUIFactory.createLeftJustifiedBox(fulfillmentScrollPane));
                labelBox.add(Box.createVerticalStrut(10));
                labelBox.add(GUIFactory.createLeftJustifiedBox(fulfillmentHistory));
                labelBox.add(Box.createVerticalStrut(10));
                labelBox.add(historyScrollPane);
            } else {
                labelBox.add(GUIFactory.createLeftJustifiedBox(activeFulfillmentArea));
            }
            labelBox.add(Box.createVerticalStrut(10));

            text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.LICENSE_INFO1);
            labelBox.add(GUIFactory.createLeftJustifiedBox(text));
        }
        labelBox.add(Box.createVerticalStrut(10));

        JButton deactivateLicense = new JButton("Deactivate License");
        // Disposes this modal dialog first, then starts returning the license through the
        // deactivation controller.
        deactivateLicense.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
                LicenseControllerFactory.getDeactivationController().returnLicense();
            }
        });

        // Pressing Enter while this button has focus runs the same steps as a click.
        deactivateLicense.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    dialog.dispose();
                    LicenseControllerFactory.getDeactivationController().returnLicense();
                }
            }

            public void keyReleased(KeyEvent key) {
            }

            public void keyTyped(KeyEvent key) {
            }
        });


        JButton updateContactInfo = new JButton("Update Contact Info");
        // Closes this dialog, then asks the contact-info controller to update the contact
        // information.
        updateContactInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
                LicenseControllerFactory.getUpdateContactInfoController().updateContactInformation();
            }
        });
        // Enter on the focused button mirrors the click handler.
        updateContactInfo.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    dialog.dispose();
                    LicenseControllerFactory.getUpdateContactInfoController().updateContactInformation();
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
        // Enter on the focused Close button disposes the dialog, like a click.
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

        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));

        // An expired license offers only Close; otherwise Deactivate License and Update Contact
        // Info come first in the row.
        if (expired) {
            JComponent[] buttonComps = {
                close
            };
            labelBox.add(GUIFactory.createCenteredComponentLine(buttonComps, 10));
        } else {
            JComponent[] buttonComps = {
                deactivateLicense,
                updateContactInfo,
                close
            };
            labelBox.add(GUIFactory.createCenteredComponentLine(buttonComps, 10));
        }
        panel.add(labelBox, BorderLayout.NORTH);

        panel.setBorder(new EmptyBorder(10, 10, 10, 10));

//      Make the UI scrollable in case there is a long license history
        JScrollPane mainPanel = new JScrollPane(panel);
        dialog.setLocationRelativeTo(parent);
        dialog.getContentPane().add(mainPanel);
        // Packing sizes the dialog from the preferred sizes set above, including the history
        // viewport height; the outer scroll pane covers content taller than the screen.
        dialog.pack();
        dialog.setResizable(true);
        // Because the dialog is modal, this call blocks, and the constructor returns only after
        // the dialog is disposed.
        dialog.setVisible(true);
    }
}
