package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.licensingwebservices.ServedLicenseTrackerServiceLocator;
import com.bradania.licensing.licensingwebservices.ServedLicenseTrackerServiceSoap;
import com.bradania.licensing.licensingwebservices.ServedLicenseUser;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Date;

import javax.xml.rpc.ServiceException;

/**
 * Controller class for registering for served model.
 */
public class ServedModelRegistrationController {
	/**
	 * Holds value of property instance.
	 */
	private static ServedModelRegistrationController instance;

	/**
	 * Holds value of property locator.
	 */
	private ServedLicenseTrackerServiceLocator locator;

	/**
	 * Holds value of property service.
	 */
	private ServedLicenseTrackerServiceSoap service;
	
	/**
     *	machineName 
     */
    private String machineName;

	/**
	 * Used to initialize the locator object.
	 */
	private ServedModelRegistrationController() {
		locator = new ServedLicenseTrackerServiceLocator();
		
		try 
     	{
			machineName = InetAddress.getLocalHost().getCanonicalHostName();
		} 
		catch (UnknownHostException e) 
		{
			machineName = "Unknown";
		}
	}

	/**
	 * Returns the instance of this class.
	 * 
	 * @return Returns the instance of this class.
	 */
	public static ServedModelRegistrationController getInstance() {
		if (instance == null)
			instance = new ServedModelRegistrationController();

		return instance;
	}

	/**
	 * Determines if it is possible to connect to the configured served model
	 * server.
	 * 
	 * @return True if we can connect to the server, false if otherwise.
	 */
	public boolean canConnectToServer() {
		boolean canConnect = false;
		String serverName = LicensePropertyManager.getInstance().getClientServerProperties().getServerName();

		if (serverName != null) {
			try {
				service = locator
						.getServedLicenseTrackerServiceSoap(new URL("http://" + serverName
								+ "/ServedLicenseTracker/ServedLicenseTrackerService.asmx?wsdl"));

				canConnect = service.canConnectToServer();
			} catch (ServiceException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (RemoteException e) {

			}
		}

		return canConnect;
	}

	/**
	 * Determines if the active user has registered to use the served model
	 * feature.
	 * 
	 * @return True if the active user has registered, false if otherwise.
	 */
	public boolean hasRegistered() {
		boolean registered = false;

		try {
			registered = service.hasUserRegistered(System.getProperty("user.name"));
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return registered;
	}

	/**
	 * Register the user so that he or she can use the served model
	 * feature of the product.
	 * 
	 * @param userName
	 *            The user name of the user
	 * @param fullName
	 *            The First and Last name of the user
	 * @param phoneNumber
	 *            The phone number for this user
	 * @param emailAddress
	 *            The email address for this user
	 * @param project
	 *            The project that this user will be working on.
	 * @return True if the registration was successful, false if there was a
	 *         problem.
	 */
	public boolean register(String userName, String fullName, String phoneNumber,
			String emailAddress, String project) {
		boolean ok = true;

		try {
			ServedLicenseUser user = service.getNewServedLicenseUser();
			user.setUserName(userName);
			user.setFullName(fullName);
			user.setPhoneNumber(phoneNumber);
			user.setEmailAddress(emailAddress);
			user.setProject(project);

			service.addServedLicenseUser(user);
		} catch (RemoteException e) {
			ok = false;
			e.printStackTrace();
		}

		return ok;
	}

	public void checkOut(String userName, String featureName) {
		try {
			service.checkOut(userName, machineName, featureName, new Date().getTime());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void checkIn(String userName, String featureName) {
		try {
			service.checkIn(userName, featureName, new Date().getTime());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void borrow(String userName, String featureName, String fulfillmentID) {
		try {
			service.borrow(userName, machineName, featureName, fulfillmentID, new Date().getTime());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getFulfillmentIDForUserAndFeature(String userName, String featureName) {
		String fulfillmentID = null;

		try {
			fulfillmentID = service.getFulfillmentIDForUserAndFeature(userName, featureName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return fulfillmentID;
	}

	public void returnBorrow(String userName, String featureName) {
		try {
			service.returnBorrow(userName, featureName, new Date().getTime());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean canCheckout() {
		boolean canCheckout = false;

		try {
			canCheckout = service.canUserCheckOutFeature(System.getProperty("user.name"),
					LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature()
							.getFeatureName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return canCheckout;
	}

	public boolean canBorrow() {
		boolean canBorrow = false;

		try {
			canBorrow = service.canUserBorrowFeature(System.getProperty("user.name"),
					LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature()
							.getFeatureName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return canBorrow;
	}

	public int getBorrowDays() {
		int borrowDays = -1;

		try {
			borrowDays = service.getDaysUserCanBorrowFeature(System.getProperty("user.name"),
					LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature()
							.getFeatureName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return borrowDays;
	}
}
