/*
 * Wraps the native server licensing libraries and gathers what they report into Java state.
 * Trusted-storage records are collected as a batch: startAddingTSRecords resets a counter, each
 * addTSRecord splits the product and feature strings and passes the record to
 * ServedActivationModelManager, and endAddingTSRecords reports the count and resets it. License
 * users are gathered the same way: startGetUsersList clears a map keyed by feature, addUser
 * appends to it, and getUsersHashMap hands out that same map.
 */
package com.bradania.licensing.trustedstorage;

import com.bradania.licensing.licensingwebservices.MacrovisionUser;
import com.bradania.licensing.server.activation.ServedActivationModelManager;
import com.bradania.licensing.server.activation.TrustedStorageRecordParser;

import java.util.HashMap;
import java.util.Vector;

/**
 * For the server - activates the trusted storage file and handles repairs.
 * 
 *
 */
public class JNIServerActivator
{
    /**
     * Maps a feature name to the users added for it, in the order addUser received them.
     */
    private HashMap<String, Vector<MacrovisionUser>> usersMap;
    /**
     * Counts the records passed to addTSRecord since the last start or end call.
     */
    private int tsRecordCount = 0;

    /**
    * Loads the native server licensing libraries. Remember that the library files must also be
    * in the PATH for the native methods to load correctly.
    */
    static
    {
       System.loadLibrary( "EP_Server_Licensing_libFNP" ); 
       System.loadLibrary( "EP_Server_Licensing" ); 
    }

    public JNIServerActivator()
    {
        initialize();
        usersMap = new HashMap<String, Vector<MacrovisionUser>>();
    }

    private native int initialize(); 
    
    public native int cleanUp();
    
    public native int getActivationsRemainingForActID(String activationID);
    
    public native String createActivationXML(String productID, int numberOfActivations);
    
    public native String createDeactivationXML(String fulfillmentID);
    
    public native String createRepairActivationXML(String actID);
    
    public native int processResponseXML(String responseXMLService);
    
    public native int doesTSNeedToBeRepaired(String folderName);
    
    public native void getTSRecords();

    public void addTSRecord(String actID, String fulfillmentID, final String products, 
    		int activationsRemaining, final String features){
    	// Each of products and features is split into a name and a version by
    	// TrustedStorageRecordParser before the model is updated.
    	ServedActivationModelManager.getInstance().updateLicenseDataInfo(actID, fulfillmentID,
    			TrustedStorageRecordParser.getProductName(products),TrustedStorageRecordParser.getProductVersion(products),
    			activationsRemaining,TrustedStorageRecordParser.getFeatureName(features), TrustedStorageRecordParser.getFeatureVersion(features));
    	// The record is counted only after the update returns, so a record whose update throws is
    	// not included.
    	tsRecordCount++;
    }
    
    public void startAddingTSRecords(){
    	tsRecordCount = 0;
    }
    
    public void endAddingTSRecords(){
    	ServedActivationModelManager.getInstance().finishAddingRecordsFromTrustedStorage(tsRecordCount);
    	// The counter is reset here so a following batch starts from zero even without a call to
    	// startAddingTSRecords.
    	tsRecordCount = 0;
    }
    
    public void errorGettingTSRecords(int errorCode){
    	ServedActivationModelManager.getInstance().errorAddingRecordsFromTrustedStorage(errorCode);
    }
    
    public native String getStatusOfActivationID(String productName);
    
    public native int getUsersList(String feature);
    
    public native int checkOut(String productName, String feature);
    
    public void startGetUsersList(){
    	usersMap.clear();
    }
    
    public void addUser(String feature, String user, String node, long date){
    	// The first user for a feature creates its list. Later users, including repeats of the
    	// same name, are appended to it.
    	if (!usersMap.containsKey(feature)){
    		usersMap.put(feature, new Vector<MacrovisionUser>());
    	}
    	MacrovisionUser u = new MacrovisionUser();
    	u.setUserName(user);
    	u.setMachineName(node);
    	u.setDate(date * 1000); // multiply by 1000 to convert from seconds to milliseconds
    	
    	Vector<MacrovisionUser> v = usersMap.get(feature);
    	v.add(u);
    }
    
    public HashMap<String, Vector<MacrovisionUser>> getUsersHashMap(){
    	return usersMap;
    }
}
