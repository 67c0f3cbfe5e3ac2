/*
 * Builds a Licensing menu for served licenses with Borrow and Return items, both disabled at
 * first. Clicks on them are forwarded to the borrowable license controller from
 * LicenseControllerFactory. The menu registers for license type changes and enables one of the two
 * items for the types it handles.
 */
package com.bradania.licensing.ui;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.event.LicenseTypeChangeEvent;
import com.bradania.licensing.event.LicenseTypeChangeListener;
import com.bradania.licensing.util.LicenseControllerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ServedLicenseMenu extends JMenu implements LicenseTypeChangeListener {
	
	/**
     * This menu represents check out license
     */
    private JMenuItem checkOutLicense;
    
    /**
     * This menu represents check in license
     */
    private JMenuItem checkInLicense;
    
    /**
     * This menu represents borrow license
     */
    private JMenuItem borrowLicense = new JMenuItem("Borrow");
    
    /**
     * This menu represents return license
     */
    private JMenuItem returnLicense;
    
    /**
     * This menu represents server configuration
     */
    private JMenuItem serverConfig;
        
    /**
     * Creates the menu that is used for served licenses.
     * By default, all of the menu items are disabled.
     */
    public ServedLicenseMenu()
    {
        super( "Licensing" );
        borrowLicense.setEnabled( false );
        borrowLicense.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				borrow();
			}
        });
        
        returnLicense = new JMenuItem("Return");
        returnLicense.setEnabled( false );
        returnLicense.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				returnBorrowed();
			}});
        
        add(borrowLicense);
        add(returnLicense);
        // Registration comes after both items are built and added, so an immediate change event
        // finds them ready.
        LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().addLicenseTypeChangeListener( this );
    }

    private void borrow(){
    	// The controller is looked up from the factory again on every click.
    	LicenseControllerFactory.getBorrowableLicenseController().borrowLicense();
    }

    private void returnBorrowed(){
    	LicenseControllerFactory.getBorrowableLicenseController().returnBorrowedLicense();
    }
    
    

	/* (non-Javadoc)
	 * @see com.bradania.licensing.event.LicenseTypeChangeListener#licenseTypeChanged(com.bradania.licensing.event.LicenseTypeChangeEvent)
	 */
	public void licenseTypeChanged(LicenseTypeChangeEvent event) {
		// Licensed and unlicensed states allow borrowing only, and the served state allows
		// returning only. Any other type leaves both items as they were, so both stay disabled
		// until one of these three types arrives.
		if (event.getLicenseType() == LicenseType.LICENSED_STATE) {
			borrowLicense.setEnabled(true);
			returnLicense.setEnabled(false);
		} else if (event.getLicenseType() == LicenseType.SERVED_STATE) {
			borrowLicense.setEnabled(false);
			returnLicense.setEnabled(true);
		} else if (event.getLicenseType() == LicenseType.UNLICENSED_STATE) {
			borrowLicense.setEnabled(true);
			returnLicense.setEnabled(false);
		}
	}
}
