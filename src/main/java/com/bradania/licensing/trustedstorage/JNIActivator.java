/*
 * Loads two native licensing libraries when the class is first used and exposes their functions as
 * native methods, so every call on an instance goes straight into native code with no Java logic
 * in between. Building an instance runs the native initialize step once. The other methods pass
 * strings, flags and IDs in and return status codes, XML or short-code strings, or ID arrays from
 * the native side.
 */
package com.bradania.licensing.trustedstorage;

/**
 * Activator class. It keeps the native function declarations
 * implemented in the native licensing libraries.
 * 
 */
public class JNIActivator
{
    
    /**
    * Loads the native licensing libraries. Remember that the library files must also be
    * in the PATH for the native methods to load correctly.
    */
    static
    {
       // The libraries load in this order when the class is initialized. If either cannot be
       // found, loadLibrary throws UnsatisfiedLinkError and the class cannot be used at all.
       System.loadLibrary( "Licensing" ); 
       System.loadLibrary( "Licensing_libFNP" );
    }
        
    public JNIActivator()
    {
        // The int returned by initialize is not kept, so the constructor gives callers no status
        // from the native setup.
        initialize();
    }
    

    /**
     * JNI links each native method by its class, package and name. Renaming or moving any of these
     * declarations, or changing the class's package, makes the call fail with UnsatisfiedLinkError
     * unless the native libraries change with it.
     */
    private native int initialize(); 
    
    public native int cleanUp();
    
   
    public native String getActivationXML(String activationID);
    
    public native String getReturnXML(String activationID);
    
    public native String getReturnXMLCancel(String activationID);
    
    public native int processReturnResponseXML(String returnResponseXML);
    
    public native int processActivationResponseXML(String activationResponseXML);
      
        
    public native String getShortCodeASR(String asrFile);
    
    public native int processShortCodeASR(String shortCode, String activationID);
    
    public native String getReturnShortCodeASR(String asrFile, String fulfillmentID);
    
    public native int returnShortCodeASR(String shortCode);
    
    public native int cancelShortCodeReturn(String asrFile, String fulfillmentID);
        

    public native String getFulfillmentIDFromActID(String productID, boolean subscription); 
    
    public native int processGracePeriodASR(String productID);
    
    public native boolean hasDemoBeenActivated(String productID);

    public native String[] getAllActivationIDs();
    
    public native String getRepairXML(String productID);
    
    public native int processRepairResponseXML(String repairResponse);
    
    public native boolean doesTSNeedToBeRepaired(String productID, boolean demo);
    
    public native String getRepairShortCode(String asrFile, String fulfillmentID);

    public native int processRepairShortCode(String productID, String shortCode);
    
    public native int checkOut(String featureName, String featureVersion, boolean permanent);
    
    public native String getUniqueMachineName();
    
    public native String borrowLicense(String productID, String returnDate,
            String serverName);
    
    public native int returnBorrowedLicense(String fulfillmentID, String serverName); 
    
    public native int repairBorrowedLicense(String fulfillmentID, String serverName);
    
    
    public native String[] getAllFeatureLinesForFeature(String featureName);
    
    public native String getExpirationDateForFeatureLine(String featureLine);
    
    public native String getActivationIDForFeatureLine(String featureLine);
    
    public native String getProductIDForFeatureLine(String featureLine);
    
    public native String getFulfillmentIDForProductID(String productID, boolean isSubscription);
    
    public native String getActivationIDForProductID(String productID);

    public native String getExpirationDateForProductID(String productID);
    
    public native int deleteFulfillmentForProductID(String productID);

    public native int getTrustedStorageFlag(String productID);
    
}
