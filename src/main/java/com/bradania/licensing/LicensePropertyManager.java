package com.bradania.licensing;

import com.bradania.licensing.clientserver.ClientServerProperties;
import com.bradania.licensing.config.LicensableProductProperties;
import com.bradania.licensing.config.LicenseProperties;
import com.bradania.licensing.event.ApplicationExitEventManager;
import com.bradania.licensing.event.LicenseStateChangeEventManager;
import com.bradania.licensing.event.LicenseTypeChangeEventManager;
import com.bradania.licensing.licensingwebservices.ContactUpdateInformation;
import com.bradania.licensing.licensingwebservices.CurrentApplicationBuild;
import com.bradania.licensing.licensingwebservices.RegisteredUserInformation;
import com.bradania.licensing.licensingwebservices.SystemInformation;
import com.bradania.licensing.ui.LicenseMenu;
import com.bradania.licensing.ui.ServedLicenseMenu;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.macrovision.flexlm.License;

import javax.swing.JMenu;

/**
 * The licensing state every part reads: the product, license and client-server properties, the
 * three event managers and the flags. The event managers exist from the start, because menus and
 * frames register before any configuration is installed. Building it touches no controller, so no
 * native library is loaded before checkLicense.
 */
public class LicensePropertyManager {
	private static LicensePropertyManager instance;

	private LicenseStateChangeEventManager licenseStateChangeEventManager = new LicenseStateChangeEventManager();
	private LicenseTypeChangeEventManager licenseTypeChangeEventManager = new LicenseTypeChangeEventManager();
	private ApplicationExitEventManager applicationExitEventManager = new ApplicationExitEventManager();

	private LicensableProductProperties productProperties;
	/**
	 * Null in the served model.
	 */
	private LicenseProperties licenseProperties;
	private ClientServerProperties clientServerProperties;
	private CurrentApplicationBuild currentApplicationBuild;
	private String wizardImageName;
	private boolean forBetaRelease = false;
	private boolean forServedModel = false;

	private JMenu licenseMenu;
	private RegisteredUserInformation userInfo;
	private License servedLicense;
	private boolean productLicensed = false;
	private boolean demoActivated = false;

	public static synchronized LicensePropertyManager getInstance() {
		if (instance == null)
			instance = new LicensePropertyManager();
		return instance;
	}

	public LicenseStateChangeEventManager getLicenseStateChangeEventManager() {
		return licenseStateChangeEventManager;
	}

	public LicenseTypeChangeEventManager getLicenseTypeChangeEventManager() {
		return licenseTypeChangeEventManager;
	}

	public ApplicationExitEventManager getApplicationExitEventManager() {
		return applicationExitEventManager;
	}

	public LicensableProductProperties getProductProperties() {
		return productProperties;
	}

	void setProductProperties(LicensableProductProperties productProperties) {
		this.productProperties = productProperties;
	}

	public LicenseProperties getLicenseProperties() {
		return licenseProperties;
	}

	void setLicenseProperties(LicenseProperties licenseProperties) {
		this.licenseProperties = licenseProperties;
	}

	public ClientServerProperties getClientServerProperties() {
		return clientServerProperties;
	}

	/**
	 * Installs a served configuration: license properties stay null.
	 */
	public void setServerProperties(LicensableProductProperties productProperties,
			ClientServerProperties clientServerProperties) {
		this.productProperties = productProperties;
		this.clientServerProperties = clientServerProperties;
		forServedModel = true;
	}

	public CurrentApplicationBuild getCurrentApplicationBuild() {
		return currentApplicationBuild;
	}

	void setCurrentApplicationBuild(CurrentApplicationBuild currentApplicationBuild) {
		this.currentApplicationBuild = currentApplicationBuild;
	}

	/**
	 * An image resource name, or null for the callers' default.
	 */
	public String getWizardImageName() {
		return wizardImageName;
	}

	void setWizardImageName(String wizardImageName) {
		this.wizardImageName = wizardImageName;
	}

	public boolean isForBetaRelease() {
		return forBetaRelease;
	}

	void setForBetaRelease(boolean forBetaRelease) {
		this.forBetaRelease = forBetaRelease;
	}

	public boolean isForServedModel() {
		return forServedModel;
	}

	public void setIsForServedModel(boolean forServedModel) {
		this.forServedModel = forServedModel;
	}

	public String getProductDisplayName() {
		if (productProperties == null || productProperties.getLicensableFeature() == null)
			return null;
		return productProperties.getLicensableFeature().getProductDisplayName();
	}

	/**
	 * Built once and kept, because each menu registers itself as a type listener.
	 */
	public synchronized JMenu getLicenseMenu() {
		if (licenseMenu == null)
			licenseMenu = forServedModel ? new ServedLicenseMenu() : new LicenseMenu();
		return licenseMenu;
	}

	/**
	 * Starts the license check; it returns at once and reports through the event managers.
	 */
	public void checkLicense() {
		LicenseControllerFactory.getLicenseStateController().checkLicense();
	}

	/**
	 * Kept in memory only. Until the web service has filled it, a default record is made.
	 */
	public RegisteredUserInformation getUserInfo() {
		if (userInfo == null) {
			userInfo = new RegisteredUserInformation();
			ContactUpdateInformation contact = new ContactUpdateInformation();
			contact.setViaEmail(true);
			userInfo.setContactUpdateInformation(contact);
			userInfo.setSystemInfo(new SystemInformation());
		}
		return userInfo;
	}

	public void setUserInfo(RegisteredUserInformation userInfo) {
		this.userInfo = userInfo;
	}

	public License getServedLicense() {
		return servedLicense;
	}

	public void setServedLicense(License servedLicense) {
		this.servedLicense = servedLicense;
	}

	public void setIsProductLicensed(boolean productLicensed) {
		this.productLicensed = productLicensed;
	}

	public boolean getDemoActivated() {
		return demoActivated;
	}

	public void setDemoActivated(boolean demoActivated) {
		this.demoActivated = demoActivated;
	}
}
