package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.ui.dialog.PurchaseDialog;

/**
 * Controller class for the purchase of the product
 */
public class PurchaseProductController extends LicensingController
{
    /**
     * Displays the purchase dialog 
     */
    public void purchaseProduct()
    {
        new PurchaseDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(), LicensePropertyManager.getInstance().getProductProperties().getPurchaseURL() );
    }
}
