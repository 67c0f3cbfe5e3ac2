/*
 * Shows a modal error dialog with an upper block of text, the demo URL as a hyperlink label, an
 * optional lower block of text, and a right-justified Close button. Both constructors create the
 * JDialog, keep the parent and call initGUI. initGUI builds the layout, sets a size calculated
 * from the text and blocks in setVisible(true) until the dialog is hidden. The dialog keeps no
 * result for the caller.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.ui.NewHyperlinkLabel;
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

public class InvalidDemoActivationIDErrorDialog {
   private JDialog dialog;
   /**
    * Used only to position the dialog relative to its owner.
    */
   private Window parent;

   public InvalidDemoActivationIDErrorDialog(JFrame parent, String title, String[] preText, String[] postText, String demoURL) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, demoURL);
   }

   public InvalidDemoActivationIDErrorDialog(JDialog parent, String title, String[] preText, String[] postText, String demoURL) {
      super();
      this.dialog = new JDialog(parent);
      this.parent = parent;

      this.initGUI(title, preText, postText, demoURL);
   }

   /**
    * preText must be non-null. postText may be null, and then it is neither shown nor counted in
    * the height or width.
    */
   private void initGUI(String title, String[] preText, String[] postText, String demoURL) {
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
      // demoURL is passed to NewHyperlinkLabel for both of its constructor arguments.
      NewHyperlinkLabel linkLabel = new NewHyperlinkLabel(demoURL, demoURL);
      labelBox.add(Box.createVerticalStrut(10));
      labelBox.add(GUIFactory.createLeftJustifiedBox(linkLabel));
      labelBox.add(Box.createVerticalStrut(20));
      if (postText != null) {
         labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
      }

      JButton close = new JButton("Close");
      close.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            InvalidDemoActivationIDErrorDialog.this.dialog.dispose();
         }
      });
      close.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            // Pressing Enter on the focused Close button closes the dialog.
            if (keyCode == KeyEvent.VK_ENTER) {
               InvalidDemoActivationIDErrorDialog.this.dialog.dispose();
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
      // Close is right-justified here, with 10 passed as the spacing for the row.
      labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      int postTextLength = 0;
      if (postText != null) {
         postTextLength = postText.length;
      }

      // Width is about 6 pixels per character of the longest text line plus 10, and height is 165
      // plus 15 per line. Two preText lines with the longest at 40 characters and one postText
      // line give 250 by 210. The URL's length is not part of the width.
      this.dialog.setSize(longestText * 6 + 10, 165 + (preText.length + postTextLength) * 15);
      this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
      // Modality must be set before setVisible so that setVisible blocks the constructor until
      // Close or the window's close control disposes the dialog.
      this.dialog.setModal(true);
      this.dialog.setLocationRelativeTo(this.parent);
      this.dialog.setVisible(true);
   }
}
