/*
 * Builds the Licensing menu with five items, all disabled at first, and keeps their enabled state
 * in step with the license type. Each item only forwards its click to a controller obtained from
 * LicenseControllerFactory, so the menu holds no licensing logic of its own. The menu registers
 * itself with LicensePropertyManager for license type changes, and each change event then decides
 * which items are usable.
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

/**
 * 
 * This class represents the "Licensing" menu. Its items are
 * enabled according to the current license type.
 */
public class LicenseMenu extends JMenu implements LicenseTypeChangeListener
{
    /**
     * This menu item shows the license details.
     */
    private JMenuItem licenseState;

    /**
     * This menu represents the activate menu.
     */
    private JMenuItem activate;

    /**
     * This menu represents the deactivate menu.
     */
    private JMenuItem deactivate;

    /**
     * This menu represents the update contact information menu item.
     */
    private JMenuItem updateContactInfo;

    /**
     * This menu represents the where to buy menu item.
     */
    private JMenuItem whereToBuy;

    /**
     * Creates the menu that is used for licensing wizards.
     * By default, all of the menu items are disabled.
     */
    public LicenseMenu()
    {
        super( "Licensing" );

        createMenus();

        // Registration comes after createMenus so that every item already exists if a change event
        // is delivered straight away.
        LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().addLicenseTypeChangeListener( this );
    }

    /**
     * This creates the actual menu items for this menu.
     */
    private void createMenus()
    {
        licenseState = new JMenuItem( "License Details..." );

        // The item stays disabled until the first license type change event arrives and enables
        // it.
        licenseState.setEnabled( false );
        add( licenseState );
        licenseState.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // In the demo state the license is rechecked before the details are shown. Other
                // types are shown as they stand.
                if ( LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.DEMO_STATE )
                {
                    LicenseControllerFactory.getLicenseStateController().recheckLicenseState( LicenseType.DEMO_STATE );
                }

                // The license type is read again here rather than reused from the check above.
                LicenseControllerFactory.getLicenseStateController().showLicenseState(
                                LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() );
            }
        } );

        addSeparator();

        activate = new JMenuItem( "Activate..." );
        activate.setEnabled( false );
        activate.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                LicenseControllerFactory.getActivationController().startActivation();
            }
        } );

        deactivate = new JMenuItem( "Deactivate" );
        deactivate.setEnabled( false );
        deactivate.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                LicenseControllerFactory.getDeactivationController().returnLicense();
            }
        } );

        // These are added after both items are built. The resulting order is details, separator,
        // activate, deactivate, separator, update contact information, where to buy.
        add( activate );
        add( deactivate );

        addSeparator();

        updateContactInfo = new JMenuItem( "Update Contact Information..." );
        updateContactInfo.setEnabled( false );
        updateContactInfo.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                LicenseControllerFactory.getUpdateContactInfoController().updateContactInformation();
            }
        } );

        whereToBuy = new JMenuItem( "Where to Buy" );

        whereToBuy.setEnabled( false );
        whereToBuy.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                LicenseControllerFactory.getPurchaseProductController().purchaseProduct();
            }
        } );

        add( updateContactInfo );
        add( whereToBuy );

    }

    /* 
     * Implements: LicenseTypeChangeListener.licenseTypeChanged(LicenseTypeChangeEvent)
     */
    public void licenseTypeChanged( LicenseTypeChangeEvent event )
    {
        // Demo, grace and unlicensed states allow activation only. Licensed and subscription
        // states allow deactivation and contact updates only. An expired subscription allows none
        // of the three. Any other type, such as SERVED_STATE, matches no branch and leaves those
        // three items as they were.
        if ( event.getLicenseType() == LicenseType.DEMO_STATE )
        {
            activate.setEnabled( true );
            deactivate.setEnabled( false );
            updateContactInfo.setEnabled( false );
        }
        else if ( event.getLicenseType() == LicenseType.GRACE_STATE )
        {
            activate.setEnabled( true );
            deactivate.setEnabled( false );
            updateContactInfo.setEnabled( false );
        }
        else if ( event.getLicenseType() == LicenseType.LICENSED_STATE || event.getLicenseType() == LicenseType.SUBSCRIPTION_STATE )
        {
            activate.setEnabled( false );
            deactivate.setEnabled( true );
            updateContactInfo.setEnabled( true );

            LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
        }
        else if ( event.getLicenseType() == LicenseType.UNLICENSED_STATE )
        {
            activate.setEnabled( true );
            deactivate.setEnabled( false );
            updateContactInfo.setEnabled( false );
        }
        else if ( event.getLicenseType() == LicenseType.EXPIRED_SUBSCRIPTION_STATE )
        {
            activate.setEnabled( false );
            deactivate.setEnabled( false );
            updateContactInfo.setEnabled( false );
        }

        // Where to Buy and License Details are enabled after any event, whatever its type, and
        // nothing in this class disables them again.
        whereToBuy.setEnabled( true );
        licenseState.setEnabled( true );
    }

}
