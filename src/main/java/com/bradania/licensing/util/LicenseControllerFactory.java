package com.bradania.licensing.util;

/**
 * This factory is used to provide an easy way for other classes to access the
 * various controller classes.
 */
public class LicenseControllerFactory
{
    private final static LicenseStateController stateController = new LicenseStateController();
    private final static ServerConnectionController serverConnectionController = new ServerConnectionController();
    
    /**
     * Returns an instance of the ActivationController
     * @return ActivationController
     */
    public static ActivationController getActivationController()
    {
        return new ActivationController();
    }
    
    /**
     * Returns an instance of the UpgradeController
     * @return UpgradeController
     */
    public static UpgradeController getUpgradeController()
    {
        return new UpgradeController();
    }
    
    /**
     * Returns an instance of the DeactivationController
     * @return DeactivationController
     */
    public static DeactivationController getDeactivationController()
    {
        return new DeactivationController();
    }
    
    /**
     * Returns an instance of the ActivationInformationController
     * @return ActivationInformationController
     */
    public static ActivationInformationController getActivationInformationController()
    {
        return new ActivationInformationController();
    }
    
    /**
     * Returns an instance of the LicenseStateController
     * @return LicenseStateController 
     */
    public static LicenseStateController getLicenseStateController()
    {
        return stateController;
    }
    
    /**
     * Returns an instance of the PurchaseProductController
     * @return PurchaseProductController
     */
    public static PurchaseProductController getPurchaseProductController()
    {
        return new PurchaseProductController();
    }
    
    /**
     * Returns an instance of the ServerConnectionController
     * @return ServerConnectionController
     */
    public static ServerConnectionController getServerConnectionController()
    {
        return serverConnectionController;
    }
    
    /**
     * Returns an instance of the ShortCodeASRController
     * @return ShortCodeASRController
     */
    public static ShortCodeASRController getShortCodeASRController()
    {
        return new ShortCodeASRController();
    }
    
    /**
     * Returns an instance of the UpdateContactInfoController
     * @return UpdateContactInfoController
     */
    public static UpdateContactInfoController getUpdateContactInfoController()
    {
        return new UpdateContactInfoController();
    }
    
    /**
     * Returns an instance of the RepairController
     * @return RepairController
     */
    public static RepairController getRepairController()
    {
        return new RepairController();
    }
    
    /**
     * Returns an instance of the BorrowableLicenseController
     * @return BorrowableLicenseController
     */
    public static BorrowableLicenseController getBorrowableLicenseController()
    {
        return new BorrowableLicenseController();
    }
}
