package com.bradania.licensing.exception;

import com.bradania.licensing.licensingwebservices.ErrorCode;

/**
 * This License exception is thrown whenever an exception 
 * occurs on server during a license operation.
 *
 */

@SuppressWarnings("serial")
public class ServerLicenseException extends Exception {
	
	/**
	 * Set only by the public constructor. No setter exists, so the code never changes after the
	 * exception is thrown.
	 */
	private ErrorCode errorCode;
	
	/**
	 * Don't allow use of base constructor
	 */
	private ServerLicenseException() {
		super();
	}
	
	/**
	 * This method is used to throw exception on server side
	 * 
	 * @param errorCode code used on server side to differentiate the actual cause of exception
	 * @param reason message describing what exact exception occurred
	 */
	public ServerLicenseException(ErrorCode errorCode, String reason) {
		super(reason);
		this.errorCode = errorCode;
	}
	
	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
