/*
 * Shows a modal error dialog that stacks lines of text, an optional read-only activation ID field,
 * further text and a centred OK button in one vertical box. Each constructor creates the JDialog
 * with its owner and hands off to initGUI, which builds the content, packs the dialog and makes it
 * visible. Because the dialog is modal, the constructor call returns only after the user closes it
 * with the OK button or the Enter key.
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

public class InvalidForceReturnPinErrorDialog 
{
   /**
    * The window being built; both button listeners dispose of it, which ends the modal wait
    * started in initGUI.
    */
   private JDialog dialog;
   /**
    * Owner the dialog is positioned against before it is shown.
    */
   private Window parent;
	
   public InvalidForceReturnPinErrorDialog(JFrame parent, String title, String[] preText, String[] postText, String activationID)
   {
      dialog = new JDialog(parent);
      this.parent = parent;
      initGUI(title, preText, postText, activationID);
   }
   
   public InvalidForceReturnPinErrorDialog(JDialog parent, String title, String[] preText, String[] postText, String activationID)
   {
      dialog = new JDialog(parent);
      this.parent = parent;
      initGUI(title, preText, postText, activationID);
   }
   
   /**
    * Passes null as the activation ID, so no ID field or its spacing is added and postText follows
    * preText directly.
    */
   public InvalidForceReturnPinErrorDialog(JDialog parent, String title, String[] preText, String[] postText)
   {
      dialog = new JDialog(parent);
      this.parent = parent;
      initGUI(title, preText, postText, null);
   }
   
   /**
    * preText must not be null, since it is iterated without a check; postText and activationID may
    * each be null, which leaves their part out of the layout.
    */
   private void initGUI(String title, String[] preText, String[] postText, String activationID)
   {	
      JPanel panel = new JPanel(new BorderLayout());
      Box labelBox = new Box(BoxLayout.Y_AXIS);
      
      dialog.setTitle(title);
      
      int longestText = 0;
      
      //Find longest line
      for(String aText : preText)
      {
    	  if (aText.length() > longestText)
    		  longestText = aText.length();
      }
      
      if (postText != null)
      {
          for(String aText : postText)
          {
        	  if (aText.length() > longestText)
        		  longestText = aText.length();
          }
    	  
      }
      

      labelBox.add(GUIFactory.createLeftJustifiedBox(preText));
      labelBox.add(Box.createVerticalStrut(10));
      
      // The field is both disabled and not editable, so the ID is shown for reading only.
      if (activationID != null)
      {
          ActivationIDField field = new ActivationIDField();
          
          field.setEnabled(false);
          field.setEditable(false);
          field.setText(activationID);
          labelBox.add(GUIFactory.createLeftJustifiedBox(field.getPanel()));
          labelBox.add(Box.createVerticalStrut(20));
      }
      
      if (postText != null)
         labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
      
      
      
      JButton close = new JButton("OK");
      
      close.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e)
         {
            dialog.dispose();
         }
      });
      
      // Handles Enter pressed while the button has focus, closing the dialog the same way a click
      // does.
      close.addKeyListener(new KeyListener(){
    	  public void keyPressed(KeyEvent key) 
          {
             int keyCode = key.getKeyCode();
   
             if (keyCode == KeyEvent.VK_ENTER)
            	 dialog.dispose();
          }
    	  
    	  public void keyReleased(KeyEvent key){}
    	  public void keyTyped(KeyEvent key){}
      });
      
      
      // Spacing, a separator and smaller spacing divide the text block from the button row.
      labelBox.add(Box.createVerticalStrut(20));
      labelBox.add(new JSeparator());
      labelBox.add(Box.createVerticalStrut(5));
   
      
      JComponent[] buttons = {close};
      labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));      

      
      
      panel.add(labelBox, BorderLayout.NORTH);
      
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
      
      dialog.getContentPane().add(panel, BorderLayout.NORTH);
      // Set before setVisible, so that call blocks the caller until dispose runs.
      dialog.setModal(true);

      dialog.setLocationRelativeTo(parent);
      
      // Sizes the dialog to its content just before it is shown.
      dialog.pack();
      dialog.setVisible(true);
   }
}
