/*
 * Client error codes, plus a lookup that turns a raw integer status into one of them.
 */
package com.bradania.licensing.exception;

public enum ClientErrorCode {
	NO_ERROR,
	INVALID_ACTIVATION_ID,
	NO_ACTIVATIONS_LEFT,
	INVALID_SHORT_CODE,
	DATE_ROLLBACK,
	TS_NEEDS_REPAIR_UNKNOWN_REASON,
	TERMINAL_SERVICE,
	UNKNOW_ERROR,
	NO_LICENSES_REMAINING,
	CAN_NOT_CONNECT_TO_LICENSE_SERVER,
	CLIENT_NOT_REGISTERED_FOR_SERVED_MODEL,
	NO_PERMISSIONS_TO_CHECK_OUT,
	CAN_NOT_BORROW,
	NO_CLIENT_SERVER_PROPERTIES_FILE,
	NO_LICENSES_AVAILABLE_TO_BORROW,
	NO_FEATURE_EXISTS,
	NO_FULFILLMENT_TO_RETURN,
	NO_FILES_IN_TRUSTED_STORAGE,
	PREVIOUS_MAJOR_VERSION_DETECTED,
	SERVED_LICENSE_USED_FOR_UNSERVED,
	EXPIRED_LICENSE,
	CORRUPTED_DEMO;
	
	/**
	 * These two ints are plain constants; getClientErrorCode does not refer to them by name.
	 */
	public static final int INVALID_ACTIVATION_XML = -1000;
	public static final int INVALID_DEACTIVATION_XML = -1001;
	
	/**
	 * Compares the value against each listed number in turn, and any other number, such as 1,
	 * returns UNKNOW_ERROR. TS_NEEDS_REPAIR_UNKNOWN_REASON, CAN_NOT_BORROW,
	 * CLIENT_NOT_REGISTERED_FOR_SERVED_MODEL, NO_PERMISSIONS_TO_CHECK_OUT and
	 * NO_CLIENT_SERVER_PROPERTIES_FILE are never returned.
	 */
	public static ClientErrorCode getClientErrorCode(int error) {
		
		if(error == 0) {
			return NO_ERROR;
		} else if(error == 7109) {
			return INVALID_ACTIVATION_ID;
		} else if(error == 7148) {
			return NO_ACTIVATIONS_LEFT;
		} else if(error == 50020) {
			return INVALID_SHORT_CODE;
		} else if(error == -170) {
			return DATE_ROLLBACK;
		} else if (error == -103) {
			return TERMINAL_SERVICE;
		} else if (error == -4) {
			return NO_LICENSES_REMAINING;
		} else if (error == -15 || error == 50041 || error == -42) {
			return CAN_NOT_CONNECT_TO_LICENSE_SERVER;
		} else if(error == -5) {
			return NO_FEATURE_EXISTS;
		} else if(error == -1) {
			return NO_FILES_IN_TRUSTED_STORAGE;
		} else if(error == 50033) {
			return NO_LICENSES_AVAILABLE_TO_BORROW;
		} else if(error == 50011) {
			return NO_FULFILLMENT_TO_RETURN;
		} else if(error == -21) {
			return PREVIOUS_MAJOR_VERSION_DETECTED;
		} else if(error == -1000) {
			return SERVED_LICENSE_USED_FOR_UNSERVED;
		} else if(error == -10) {
			return EXPIRED_LICENSE;
		} else if(error == -31) {
			return CORRUPTED_DEMO;
		} else {
			return UNKNOW_ERROR;
		}
	}
}
