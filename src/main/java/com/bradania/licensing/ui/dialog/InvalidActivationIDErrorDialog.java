/*
 * Shows a modal error dialog with an upper block of text, the activation ID in a read-only field,
 * an optional lower block of text, and one Close button. Both constructors create the JDialog,
 * keep the parent and call initGUI. initGUI lays out the content, sizes it with pack and blocks in
 * setVisible(true) until Close or the window's close control hides the dialog. The dialog keeps no
 * result for the caller.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.ui.ActivationIDField;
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

public class InvalidActivationIDErrorDialog {
   private JDialog dialog;
   /**
    * Used only to position the dialog relative to its owner.
    */
   private Window parent;

   public InvalidActivationIDErrorDialog(JFrame parent, String title, String[] preText, String[] postText, String activationID) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, activationID);
   }

   public InvalidActivationIDErrorDialog(JDialog parent, String title, String[] preText, String[] postText, String activationID) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, activationID);
   }

   /**
    * preText must be non-null, since it is iterated and added unconditionally. postText may be
    * null, and then the lower text block is omitted.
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
      // Disabling the field and turning off editing keeps it display-only, so the ID shown cannot
      // be altered.
      ActivationIDField field = new ActivationIDField();
      field.setEnabled(false);
      field.setEditable(false);
      field.setText(activationID);
      labelBox.add(GUIFactory.createLeftJustifiedBox(field.getPanel()));
      labelBox.add(Box.createVerticalStrut(20));
      if (postText != null) {
         labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
      }

      JButton close = new JButton("Close");
      close.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            InvalidActivationIDErrorDialog.this.dialog.dispose();
         }
      });
      close.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            // Pressing Enter on the focused Close button closes the dialog.
            if (keyCode == KeyEvent.VK_ENTER) {
               InvalidActivationIDErrorDialog.this.dialog.dispose();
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
      JComponent[] buttons = new JComponent[]{close};
      // The single Close button is centered on its own row below the separator.
      labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
      // Modality is set before setVisible, so the constructor blocks until the dialog is disposed.
      this.dialog.setModal(true);
      this.dialog.setLocationRelativeTo(this.parent);
      // pack after adding the content makes the window fit the text and ID field. The longestText
      // value is not used for sizing here.
      this.dialog.pack();
      this.dialog.setVisible(true);
   }
}
