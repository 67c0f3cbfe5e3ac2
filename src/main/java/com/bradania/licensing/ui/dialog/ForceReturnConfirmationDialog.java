/*
 * Shows a modal OK/Cancel confirmation with the given title and lines of text, and records the
 * user's choice in canContinue. The JDialog is created modal through its constructor, so
 * setVisible(true) blocks. The constructor therefore returns only when a button or the window's
 * close control has hidden the dialog. The caller then reads canContinue() to decide whether to go
 * on.
 */
package com.bradania.licensing.ui.dialog;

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

public class ForceReturnConfirmationDialog {
   private JDialog dialog;
   /**
    * Defaults to false, so closing the window through its title bar counts as Cancel. It is set to
    * true only through the OK button, by click or by Enter.
    */
   private boolean canContinue;

   public ForceReturnConfirmationDialog(JFrame parent, String title, String[] text) {
      super();
      this.dialog = new JDialog(parent, title, true);
      JPanel panel = new JPanel(new BorderLayout());
      Box labelBox = new Box(BoxLayout.Y_AXIS);
      labelBox.add(Box.createVerticalStrut(20));
      labelBox.add(GUIFactory.createLeftJustifiedBox(text));
      labelBox.add(Box.createVerticalStrut(10));
      JButton yes = new JButton("OK");
      yes.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The flag is set before dispose, so its value is already in place when the blocked
            // setVisible call in the constructor returns.
            ForceReturnConfirmationDialog.this.canContinue = true;
            ForceReturnConfirmationDialog.this.dialog.dispose();
         }
      });
      yes.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            // Pressing Enter on a focused button has the same effect as clicking it.
            if (keyCode == KeyEvent.VK_ENTER) {
               ForceReturnConfirmationDialog.this.canContinue = true;
               ForceReturnConfirmationDialog.this.dialog.dispose();
            }

         }

         public void keyReleased(KeyEvent key) {
         }

         public void keyTyped(KeyEvent key) {
         }
      });
      JButton no = new JButton("Cancel    ");
      no.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            ForceReturnConfirmationDialog.this.canContinue = false;
            ForceReturnConfirmationDialog.this.dialog.dispose();
         }
      });
      no.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
               ForceReturnConfirmationDialog.this.canContinue = false;
               ForceReturnConfirmationDialog.this.dialog.dispose();
            }

         }

         public void keyReleased(KeyEvent key) {
         }

         public void keyTyped(KeyEvent key) {
         }
      });
      labelBox.add(Box.createVerticalStrut(20));
      labelBox.add(new JSeparator());
      labelBox.add(Box.createVerticalStrut(10));
      // OK and Cancel are placed together on one centered row below the separator, OK on the left.
      JComponent[] buttons = new JComponent[]{yes, no};
      labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
      labelBox.add(Box.createVerticalStrut(10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.dialog.setLocationRelativeTo(parent);
      this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
      // pack runs after the panel is added, so the window fits the text and buttons.
      this.dialog.pack();
      this.dialog.setVisible(true);
   }

   /**
    * Meaningful only after the constructor returns. It reports false unless OK was chosen.
    */
   public boolean canContinue() {
      return this.canContinue;
   }
}
