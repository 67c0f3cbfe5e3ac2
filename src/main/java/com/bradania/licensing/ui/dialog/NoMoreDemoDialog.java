/*
 * Shows a modal dialog with one or two blocks of text lines, a Where to Buy button that hands off
 * to the purchase-product controller, and a Close button that disposes the dialog. Each
 * constructor creates the JDialog owned by the given frame or dialog, keeps that owner for
 * centering, and calls initGUI. initGUI lays out the text, sizes the window from that text and
 * shows it. Since the dialog is made modal before setVisible, construction blocks the caller until
 * the user closes it.
 */
package com.bradania.licensing.ui.dialog;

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

/**
 * 
 * A common modal dialog that shows the given text and lets the user open the
 * purchase options for the product or close the dialog.
 * 
 */
public class NoMoreDemoDialog {
    
    private JDialog dialog;
    
    /**
     * Owner of the dialog, held as a Window so both the JFrame and the JDialog constructor can
     * store it; initGUI centers the dialog on it.
     */
    private Window parent;
	
	private boolean useClose = false;
	
    public NoMoreDemoDialog(JFrame parent, String title, String[] preText, String[] postText) {    	
        dialog = new JDialog(parent);
        this.parent = parent;
		initGUI(title, preText, postText);
    }
    
    public NoMoreDemoDialog(JDialog parent, String title, String[] preText, String[] postText) {
    	dialog = new JDialog(parent);
        this.parent = parent;
        initGUI(title, preText, postText);
    }
    
	/**
	 * preText must not be null, because the for-each loop over it throws NullPointerException on a
	 * null array; postText may be null and is then skipped in both the width scan and the layout.
	 */
	private void initGUI(String title, String[] preText, String[] postText) {
		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		dialog.setTitle(title);
        // Character count of the longest line across both arrays, the only input to the dialog
        // width.
        int longestText = 0;
        for(String aText : preText) {
        	if(aText.length() > longestText) {
        		longestText = aText.length();
        	}
        }
        if(postText != null) {
	        for(String aText : postText) {
	        	if(aText.length() > longestText) {
	        		longestText = aText.length();
	        	}
	        }
        }
        labelBox.add(GUIFactory.createLeftJustifiedBox(preText));
        labelBox.add(Box.createVerticalStrut(10));
        if(postText != null) {
        	labelBox.add(GUIFactory.createLeftJustifiedBox(postText));
        }

        JButton purchase = new JButton("Where to Buy");
        purchase.setEnabled(true);
        purchase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                purchaseProduct();
			}
        });
        // Enter on the focused purchase button does the same as a click; the dialog stays open
        // afterwards.
        purchase.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent key) {
                int keyCode = key.getKeyCode();
                if(keyCode == KeyEvent.VK_ENTER) {
                    purchaseProduct();
                }
            }

            public void keyReleased(KeyEvent key) {
                /** Do Nothing */
            }

            public void keyTyped(KeyEvent key) {
                /** Do Nothing */
            }
        });

        JButton close = new JButton("Close");
	    close.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            dialog.dispose();
	        }
	    });
	    close.addKeyListener(new KeyListener() {
	        public void keyPressed(KeyEvent key) {
	            int keyCode = key.getKeyCode();
	            if(keyCode == KeyEvent.VK_ENTER) {
	                dialog.dispose();
	            }
	        }
	
	        public void keyReleased(KeyEvent key) {
	            // Do Nothing
	        }
	
	        public void keyTyped(KeyEvent key) {
	            // Do Nothing
	        }
	    });
        
        labelBox.add(Box.createVerticalStrut(10));
        labelBox.add(new JSeparator());
        labelBox.add(Box.createVerticalStrut(5));

        JComponent[] buttons = {purchase, close}; 
        
        	labelBox.add(GUIFactory.createRightJustifiedComponentLine(buttons, 10));
        
        panel.add(labelBox, BorderLayout.NORTH);

        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        // Post lines count as zero when postText is null. Example: a longest line of 40 characters
        // with 3 pre and 2 post lines sizes the dialog to 40 * 6 + 10 = 250 wide and 125 + 5 * 15
        // = 200 tall.
        int postTextLength = 0;
        if(postText != null) {
        	postTextLength = postText.length;
        }
        
        // Width from the longest line, height from the number of lines
		dialog.setSize(longestText * 6 + 10, 125 + ((preText.length + postTextLength) * 15));
        
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        
        // Modality is set before showing, so setVisible blocks until Close disposes the dialog;
        // the size is already set, so centering on the owner uses the final dimensions.
        dialog.setModal(true);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);	
	}
    
    private void purchaseProduct() {
    	LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
    }
    
    /**
     * Disposes this dialog before starting activation, so the activation flow begins with this
     * dialog already closed.
     */
    private void registerProduct() {
    	
    	dialog.dispose();
    	ActivationController activationController = new ActivationController();
    	activationController.startActivation();
    	
    }
    
    public boolean useClose() {
    	return useClose;
    }
    
}
