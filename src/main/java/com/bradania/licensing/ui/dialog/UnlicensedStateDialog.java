package com.bradania.licensing.ui.dialog;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.util.ActivationController;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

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
 * Shows the dialog when the product is not licensed: either it has not been
 * activated yet or its activation has expired.
 *
 * The dialog shows a text depending on the license state, two buttons
 * [Where to Buy] and [Activate License], and a [Close] button that lets the
 * user continue with the product in degraded mode.
 */
public class UnlicensedStateDialog 
{
	/**
	 * Created in the constructor and disposed by the Activate License and Close handlers.
	 */
	private JDialog dialog = null;
	/**
	 * Only the Close button sets this to true. Closing the window or starting activation leaves it
	 * false.
	 */
	private boolean useClose = false;
	
	/**
	 * Builds and shows a modal dialog, so the constructor does not return until the dialog is
	 * disposed. Callers read useClose() only after construction has finished.
	 */
	public UnlicensedStateDialog(JFrame parent)
	{
		//Text to be read from propeties file
		String title;
		String[] text;
		/*
		 * Check which text should be displayed 
		 */
		if (LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated() || LicensePropertyManager.getInstance().getLicenseProperties().getDemoActivationID() != null)
		{
			// A beta release always gets the beta text, whether or not the product was ever
			// activated.
			if(LicensePropertyManager.getInstance().isForBetaRelease())
			{
				title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNLICENSED_BETA);
				text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNLICENSED_BETA);
			} else
			{
				// Activated, or holding a demo activation ID: an expired demo gets its own text.
				// Any other last known type gets the generic activated text with the product name
				// filled in.
				if (LicensePropertyManager.getInstance().getLicenseProperties().getLastKnownLicenseType() == LicenseType.DEMO_STATE)
				{
					title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE_N);
					text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE_N);
				} else
				{
					//Put the product product name into the parameter map
					HashMap<String, String> map = new HashMap<String,String>();
					// The map is passed only to getText, so PRODUCT_DISPLAY_NAME is substituted
					// into the body text and never into the title.
					map.put("PRODUCT_DISPLAY_NAME", LicensePropertyManager.getInstance().getProductDisplayName());
					title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNLICENSED_DEMO_ACTIVATED);
					//Read in the text fields and substitute in the product product name
					text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNLICENSED_DEMO_ACTIVATED,  map);
				}
			}
		} else
		{
			// Never activated and no demo activation ID.
			if (LicensePropertyManager.getInstance().isForBetaRelease())
			{
				title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNLICENSED_BETA);
				text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNLICENSED_BETA);
			} else
			{
				//Put the product product name into the parameter map
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("PRODUCT_DISPLAY_NAME", LicensePropertyManager.getInstance().getProductDisplayName());
				title = LicenseDialogPropertiesTextReader.getInstance().getTitle(LicenseDialogPropertiesTextReader.UNLICENSED);
				text = LicenseDialogPropertiesTextReader.getInstance().getText(LicenseDialogPropertiesTextReader.UNLICENSED, map);
			}
		}
		//Create the modal dialog
		dialog = new JDialog(parent, title, true);
		//Create a panel to hold all the lines and borders
		JPanel panel = new JPanel(new BorderLayout());
		//We need all lines to be left justified
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));	
		labelBox.add(Box.createVerticalStrut(20));

		JButton purchase = new JButton("Where to Buy");
		purchase.setEnabled(true);
		purchase.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e) 
				{
					purchaseProduct();
				}
			});
		// Enter on a focused button runs the same action as a click. keyPressed fires again on
		// each auto-repeat while Enter is held.
		purchase.addKeyListener(new KeyListener()
			{
					public void keyPressed(KeyEvent key)
					{
						int keyCode = key.getKeyCode();
						if (keyCode == KeyEvent.VK_ENTER)
							purchaseProduct();
						
					}
					
					public void keyReleased(KeyEvent key) 
					{
					}

					public void keyTyped(KeyEvent key)
					{
					}
				});
		
		// Closing the window tells listeners that nothing changed and re-announces the current
		// license type. useClose stays false on this path.
		dialog.addWindowListener(new WindowAdapter()
		{
    		public void windowClosing(WindowEvent e)
			{	
				//Notify the state change listeners that the state has not changed.
				LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature(), false);
				//Notify the license type listeners of the current license type.
				LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
	    	}
		});
       
		JButton register = new JButton("Activate License");
		register.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e) 
				{
					registerProduct();
				}
			});
		register.addKeyListener(new KeyListener()
			{
					public void keyPressed(KeyEvent key)
					{
						int keyCode = key.getKeyCode();
						if (keyCode == KeyEvent.VK_ENTER)
							registerProduct();
							
					}
					
					public void keyReleased(KeyEvent key) 
					{
					}

					public void keyTyped(KeyEvent key)
					{
					}
				});

		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e) 
				{
					runDegradedProduct();
				}

			});
		close.addKeyListener(new KeyListener()
			{
			public void keyPressed(KeyEvent key)
			{
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER)
					runDegradedProduct();
			}

			public void keyReleased(KeyEvent key) 
					{
					}

					public void keyTyped(KeyEvent key)
					{
					}
				});
		
		// Close is kept apart from these two buttons, below a separator and right aligned.
		JComponent[] buttons = {purchase, register};
		labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
		labelBox.add(Box.createVerticalStrut(10));
		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));
		labelBox.add(GUIFactory.createRightJustifiedComponentLine(close));
		labelBox.add(Box.createVerticalStrut(5));
		panel.add(labelBox, BorderLayout.NORTH);

		//Set a border for the panel
		panel.setBorder(new EmptyBorder(10,10,10,10));
		dialog.setLocationRelativeTo(parent);
		dialog.getContentPane().add(panel, BorderLayout.NORTH);
		dialog.pack();
		//Show the dialog
		dialog.setVisible(true);
	}
	
	/**
	 * Leaves this dialog open, so the user can still activate or close afterwards.
	 */
	private void purchaseProduct()
	{
		LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
	}
	
	/**
	 * The modal dialog is disposed before activation starts, so it no longer blocks input to
	 * whatever the activation flow opens.
	 */
	private void registerProduct()
	{
		//Get rid of the live dialog
		dialog.dispose();
		//Start activation process
		ActivationController controller = new ActivationController();
		controller.startActivation();
	}
	
	//Runs the product in a degraded state
	private void runDegradedProduct()
	{
		//Set the flag to tell the caller to continue in degraded mode
		useClose=true;
		dialog.dispose();
	}
	
	/**
	 * Retrieves whether the close button should be used to continue in degraded mode
	 * @return true if the close button should be used
	 */
	public boolean useClose()
	{
		return useClose;
	}

}
