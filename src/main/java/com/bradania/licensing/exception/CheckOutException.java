/*
 * Exception that carries the license type and client error code of a failed check-out, with no
 * message text.
 */
package com.bradania.licensing.exception;

import com.bradania.licensing.LicenseType;

public class CheckOutException extends Exception {
	private LicenseType licenseType;
	private ClientErrorCode errorCode;
	
	/**
	 * Reached only through this(), so getMessage returns null.
	 */
	private CheckOutException() {
		super();
	}
	
	public CheckOutException(LicenseType licenseType, ClientErrorCode errorCode) {
		this();
		this.licenseType = licenseType;
		this.errorCode = errorCode;
	}
	
	public LicenseType getLicenseType() {
		return licenseType;
	}
	
	public ClientErrorCode getErrorCode() {
		return errorCode;
	}
}
