/*
 * Builds and shows a modal dialog that explains a problem with a demo license, shows the
 * activation ID read-only between an upper and an optional lower block of text, and offers Where
 * to Buy, Activate License and Close. Each constructor creates the JDialog, keeps the parent for
 * positioning and calls initGUI, which ends in setVisible(true). Because the dialog is modal, that
 * call blocks, so a constructor returns only after the dialog is hidden. The caller then reads
 * useClose(), which is true only when the Close button was clicked or Enter was pressed on it.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.ui.ActivationIDField;
import com.bradania.licensing.util.ActivationController;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Window;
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

public class CorruptedDemoLicenseDialog {
   private JDialog dialog;
   private Window parent;
   /**
    * Set to true only by runDegradedProduct. It stays false when the dialog ends through Activate
    * License or through the window's own close control, which hides a JDialog by default.
    */
   private boolean useClose = false;

   public CorruptedDemoLicenseDialog(JFrame parent, String title, String[] preText, String[] postText, String activationID) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, activationID);
   }

   public CorruptedDemoLicenseDialog(JDialog parent, String title, String[] preText, String[] postText, String activationID) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, activationID);
   }

   /**
    * preText must be non-null, since it is iterated and its length is read. postText may be null;
    * then its block is left out and it adds no lines to the height. longestText counts characters,
    * not pixels, and is used only to size the window.
    */
   private void initGUI(String title, String[] preText, String[] postText, String activationID) {
      JPanel panel = new JPanel(new BorderLayout());
      Box labelBox = new Box(BoxLayout.Y_AXIS);
      this.dialog.setTitle(title);
      int longestText = 0;
      for (String aText : preText) {
         if (aText.length() > longestText) {
            longestText = aText.length();
         }
      }

      if (postText != null) {
         for (String aText : postText) {
            if (aText.length() > longestText) {
               longestText = aText.length();
            }
         }
      }

      labelBox.add(GUIFactory.createLeftJustifiedBox(preText));
      labelBox.add(Box.createVerticalStrut(10));
      // The field only displays the ID. Disabling it and turning off editing keeps the user from
      // changing the value shown.
      ActivationIDField field = new ActivationIDField();
      field.setEnabled(false);
      field.setEditable(false);
      field.setText(activationID);
      labelBox.add(GUIFactory.createLeftJustifiedBox(field.getPanel()));
      labelBox.add(Box.createVerticalStrut(20));
      if (postText != null) {
         labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
      }

      JButton purchase = new JButton("Where to Buy");
      purchase.setEnabled(true);
      purchase.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            CorruptedDemoLicenseDialog.this.purchaseProduct();
         }
      });
      purchase.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            // Pressing Enter on a focused button does the same as clicking it.
            if (keyCode == KeyEvent.VK_ENTER) {
               CorruptedDemoLicenseDialog.this.purchaseProduct();
            }

         }

         public void keyReleased(KeyEvent key) {
         }

         public void keyTyped(KeyEvent key) {
         }
      });
      JButton register = new JButton("Activate License");
      register.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            CorruptedDemoLicenseDialog.this.registerProduct();
         }
      });
      register.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
               CorruptedDemoLicenseDialog.this.registerProduct();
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
            CorruptedDemoLicenseDialog.this.runDegradedProduct();
         }
      });
      close.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
               CorruptedDemoLicenseDialog.this.runDegradedProduct();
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
      // The array order sets the left-to-right order of the buttons in the right-justified row,
      // with 10 passed as the gap between them.
      JComponent[] buttons = new JComponent[]{purchase, register, close};
      labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      int postTextLength = 0;
      if (postText != null) {
         postTextLength = postText.length;
      }

      // Width is about 6 pixels per character of the longest line plus 10, and height is 165 plus
      // 15 per text line. For example, three preText lines with the longest at 50 characters and a
      // null postText give 310 by 210.
      this.dialog.setSize(longestText * 6 + 10, 165 + (preText.length + postTextLength) * 15);
      this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
      // Modality must be set before setVisible so that setVisible blocks the constructor until the
      // dialog is disposed.
      this.dialog.setModal(true);
      this.dialog.setLocationRelativeTo(this.parent);
      this.dialog.setVisible(true);
   }

   /**
    * Leaves this dialog open, so after purchasing the user can still activate or close.
    */
   private void purchaseProduct() {
      LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
   }

   /**
    * Disposes the dialog before starting activation and leaves useClose false. A caller therefore
    * cannot tell this path apart from the window being closed by its title bar.
    */
   private void registerProduct() {
      this.dialog.dispose();
      ActivationController controller = new ActivationController();
      controller.startActivation();
   }

   /**
    * Meaningful only after the constructor has returned, because the modal dialog blocks until
    * then.
    */
   public boolean useClose() {
      return this.useClose;
   }

   /**
    * The flag is set before dispose, so it is already true when the blocked setVisible call in
    * initGUI returns.
    */
   private void runDegradedProduct() {
      this.useClose = true;
      this.dialog.dispose();
   }
}
