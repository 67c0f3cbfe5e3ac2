package com.bradania.licensing.util;

import java.rmi.Remote;

import org.apache.axis.client.Stub;

/**
 * This class is used to set the client security credentials needed to access a
 * secured EP Licensing Web Service.
 */
public class ClientSecurityCredentials {

	private Stub stub;

	public ClientSecurityCredentials(Remote licenseService) {
		// An argument that is not an Axis Stub throws ClassCastException. A null argument leaves
		// stub null, so both setters do nothing.
		stub = ((Stub)licenseService);
	}

	public void setUsername(String username) {
		if (stub != null) {
			stub.setUsername(username);
		}

	}

	public void setPassword(String password) {
		if (stub != null) {
			stub.setPassword(password);
		}

	}
}
