package com.bradania.licensing.exception;

/**
 * This License exception is thrown whenever an exception 
 * occurs on client while doing checkout or check in.
 *
 */

@SuppressWarnings("serial")
public class ClientLicenseException extends Exception {
	
	private ClientErrorCode errorCode;
	
	/**
	 * Private so that every instance carries an error code and a reason; neither is checked for
	 * null.
	 */
	private ClientLicenseException() {
		super();
	}
	
	/**
	 * This method is used to throw exception on client side.
	 * 
	 * @param errorCode can be any custom defined or the LicenseAPI code.
	 * @param reason message describing what exact exception occurred.
	 */
	public ClientLicenseException(ClientErrorCode errorCode, String reason) {
		super(reason);
		this.errorCode = errorCode;
	}

	public ClientErrorCode getErrorCode() {
		return errorCode;
	}	
}
