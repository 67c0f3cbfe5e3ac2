/*
 * Shows a modal dialog for an expired subscription, a JDialog subclass whose title and lines of
 * text come from LicenseDialogPropertiesTextReader under the EXPIRED_SUBSCRIPTION_LICENSE key. The
 * constructor builds and shows it and, because it is modal, returns only after it is disposed.
 * Where to Buy disposes the dialog and then hands off to the purchase controller. Close only
 * disposes the dialog. No result is kept for the caller.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.util.LicenseControllerFactory;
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

public class ExpiredSubscriptionDialog extends JDialog {
   private JFrame parent;

   public ExpiredSubscriptionDialog(JFrame parent) {
      super(parent);
      this.parent = parent;
      this.initGUI();
   }

   private void initGUI() {
      JPanel panel = new JPanel(new BorderLayout());
      Box labelBox = new Box(BoxLayout.Y_AXIS);
      this.setTitle(LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.EXPIRED_SUBSCRIPTION_LICENSE));
      String[] text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.EXPIRED_SUBSCRIPTION_LICENSE);
      labelBox.add(GUIFactory.createLeftJustifiedBox(text));
      int longestText = 0;
      for (String aText : text) {
         if (aText.length() > longestText) {
            longestText = aText.length();
         }
      }

      labelBox.add(Box.createVerticalStrut(20));
      JButton purchase = new JButton("Where to Buy");
      purchase.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            ExpiredSubscriptionDialog.this.purchaseProduct();
         }
      });
      JButton close = new JButton("Close");
      close.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            ExpiredSubscriptionDialog.this.dispose();
         }
      });
      // The purchase button sits alone on a centered row above the separator, and Close sits on
      // its own right-justified row below it.
      JComponent[] buttons = new JComponent[]{purchase};
      labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
      labelBox.add(Box.createVerticalStrut(10));
      labelBox.add(new JSeparator());
      labelBox.add(Box.createVerticalStrut(5));
      JComponent[] closeButtons = new JComponent[]{close};
      labelBox.add(GUIFactory.createRightJustifiedComponentLine(closeButtons, 10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.setLocationRelativeTo(this.parent);
      this.getContentPane().add(panel, BorderLayout.NORTH);
      this.setLocationRelativeTo(this.parent);
      this.setModal(true);
      // pack sizes the window to its content after everything has been added, so the text length
      // needs no calculation.
      this.pack();
      this.setVisible(true);
   }

   /**
    * Disposes first, so the purchase flow runs with this dialog already gone.
    */
   private void purchaseProduct() {
      this.dispose();
      LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
   }
}
