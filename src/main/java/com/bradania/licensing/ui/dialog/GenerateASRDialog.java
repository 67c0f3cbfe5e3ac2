/*
 * Shows a modal dialog for phone-based activation or return of a license. It lists the activation
 * ID and ASR code and collects the response code the user is given by phone. The Done button
 * starts disabled, and a caret listener re-checks the response field after each edit, enabling
 * Done only when the field holds exactly 20 characters. The constructor blocks until the dialog is
 * disposed, and getResponseCode() then returns the field's text.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.text.NumericDocument;
import com.bradania.ui.EPLabel;
import com.bradania.ui.EPTextField;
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
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class GenerateASRDialog {
   private JDialog dialog;
   private EPTextField responseField;
   private JButton done;

   /**
    * activate chooses only the title and the first instruction line. The other instructions and
    * the whole layout are the same in both modes.
    */
   public GenerateASRDialog(JFrame parent, String asrCode, String activationID, boolean activate) {
      super();
      String title;
      if (activate) {
         title = "Activate License";
      } else {
         title = "Return License";
      }

      this.dialog = new JDialog(parent, title, true);
      JPanel panel = new JPanel(new BorderLayout());
      Box labelBox = new Box(BoxLayout.Y_AXIS);
      if (activate) {
         labelBox.add(GUIFactory.createLeftJustifiedBox("To activate your product, please call Acme Support at: 1-555-010-0199."));
      } else {
         labelBox.add(GUIFactory.createLeftJustifiedBox("To return your product, please call Acme Support at: 1-555-010-0199."));
      }

      labelBox.add(GUIFactory.createLeftJustifiedBox("You will be asked for your License Number and ASR Code, which"));
      labelBox.add(GUIFactory.createLeftJustifiedBox("can be found below.  You will be given a code, which will be"));
      labelBox.add(GUIFactory.createLeftJustifiedBox("entered into the \"Response\" field.  When complete, press"));
      labelBox.add(GUIFactory.createLeftJustifiedBox("\"Done\" to complete your activation."));
      labelBox.add(Box.createVerticalStrut(20));
      EPLabel actIDLabel = new EPLabel("License Number:");
      EPLabel asrCodeLabel = new EPLabel("ASR Code:");
      EPLabel responseCodeLabel = new EPLabel("Reponse");
      // The labels and values arrays pair by index in the grid, so their order must match: ID, ASR
      // code, response.
      JComponent[] labels = new JComponent[]{actIDLabel, asrCodeLabel, responseCodeLabel};
      EPLabel actID = new EPLabel(activationID);
      EPLabel asr = new EPLabel(asrCode);
      this.responseField = new EPTextField(20);
      this.responseField.setMaxLength(20);
      this.responseField.setDocument(new NumericDocument());
      // Editing text moves the caret, so each insertion or deletion triggers a re-check of the
      // length.
      this.responseField.addCaretListener(new CaretListener() {
         public void caretUpdate(CaretEvent caretEvent) {
            GenerateASRDialog.this.checkResponseField();
         }
      });
      this.responseField.setRequired(true);
      JComponent[] values = new JComponent[]{actID, asr, this.responseField};
      labelBox.add(GUIFactory.createGrid(labels, values, 10, 10));
      this.done = new JButton("Done");
      this.done.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            GenerateASRDialog.this.done();
         }
      });
      this.done.addKeyListener(new KeyListener() {
         public void keyPressed(KeyEvent key) {
            int keyCode = key.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
               GenerateASRDialog.this.done();
            }

         }

         public void keyReleased(KeyEvent key) {
         }

         public void keyTyped(KeyEvent key) {
         }
      });
      // Starts disabled because the response field is empty when the dialog opens.
      this.done.setEnabled(false);
      JComponent[] buttons = new JComponent[]{this.done};
      labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
      panel.add(labelBox, BorderLayout.NORTH);
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.dialog.setLocationRelativeTo(parent);
      // A fixed size is used rather than pack, so longer instruction lines or codes are not
      // allowed for in the layout.
      this.dialog.setSize(360, 285);
      this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
      this.dialog.setVisible(true);
   }

   /**
    * Enables Done only when the length is exactly 20. For example, 19 characters leaves it
    * disabled, and adding one more enables it.
    */
   private void checkResponseField() {
      if (this.responseField.getText() != null && this.responseField.getText().length() == 20) {
         this.done.setEnabled(true);
      } else {
         this.done.setEnabled(false);
      }

   }

   /**
    * Only disposes the dialog. The typed code stays in the field so that getResponseCode can read
    * it after the constructor returns.
    */
   private void done() {
      this.dialog.dispose();
   }

   /**
    * If the dialog was closed through its title bar rather than Done, this returns whatever was
    * typed, which may be fewer than 20 characters.
    */
   public String getResponseCode() {
      return this.responseField.getText();
   }
}
