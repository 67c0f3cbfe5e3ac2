package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceLocator;
import com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap;
import com.bradania.licensing.trustedstorage.JNIActivator;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Abstract class that acts as a base class for all the LicensingControllers 
 * It contains references to common data used by most all the controllers.
 */
public abstract class LicensingController
{
	/**
	 * activator
	 */
	protected static final JNIActivator activator = new JNIActivator();

	/**
	 * Holds value of service.
	 */
	protected static EPProductLicensingSecuredServiceSoap service;
	/**
	 * Flag for if we are running on a MacIntosh computer
	 */
	protected static boolean IS_MAC = System.getProperty("os.name").toLowerCase().startsWith("mac os x");

	/**
	 * Default constructor for LicensingController
	 */
	public LicensingController()
	{
        
        if( service == null )
        {
            EPProductLicensingSecuredServiceLocator locator = new EPProductLicensingSecuredServiceLocator();
           
            try
            {
				// Setup access to the Web Service
				String url = "https://" + LicensePropertyManager.getInstance().getProductProperties().getServerName()
						+ "/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx";
				service = locator.getEPProductLicensingSecuredServiceSoap(new URL(url));
				// Setup security
				ClientSecurityCredentials cliSecurity = new ClientSecurityCredentials(service);
				
				String appname = "";
				String apppassword = "";
				// Read Credentials
				String appEntry = EpPublicCipher.getAppEntry();
				if((appEntry != null) && (appEntry.length() > 1))
				{
		            String[] apps = appEntry.split("\\s");
		            if (apps.length > 1)
		            {
		            	appname = apps[0].trim();
		            	apppassword = apps[1].trim();
		            }
				}
				// Set Credentials
				cliSecurity.setUsername(appname);
				cliSecurity.setPassword(apppassword);
            }
            catch( ServiceException e )
            {
                e.printStackTrace();
            }
            catch( MalformedURLException e )
            {
                e.printStackTrace();
            }
            catch( Exception ex )
            {
            	ex.printStackTrace();
            }
        }
	}
}
