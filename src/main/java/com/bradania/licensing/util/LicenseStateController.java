/*
 * Works out which kind of license the application holds (purchased, subscription, demo, served or
 * none), checks the license out through the inherited activator or a license server, and drives
 * the dialogs and listener events that follow. checkLicense starts a CheckoutWorker. Its construct
 * step calls checkOut, which scans the activator's demo feature lines, tests whether storage needs
 * repair and then calls checkOutForWindows. In served mode construct can fall back to
 * checkServedLicense. The worker's finished step turns the resulting type and ClientErrorCode into
 * stored properties, dialogs and state-change and type-change events, and when a demo is active it
 * starts a background worker that calls recheckLicenseState every 30 seconds. Shared state lives
 * in the LicensePropertyManager singleton and in a static startup flag that suppresses some
 * dialogs on the first check only.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicenseType;
import com.bradania.licensing.config.LicensableFeature;
import com.bradania.licensing.config.LicenseProperties;
import com.bradania.licensing.event.ApplicationExitReason;
import com.bradania.licensing.exception.CheckOutException;
import com.bradania.licensing.exception.ClientErrorCode;
import com.bradania.licensing.gepproInfo;
import com.bradania.licensing.licensingwebservices.CurrentApplicationBuild;
import com.bradania.licensing.macrovision.LicenseHeartbeat;
import com.bradania.licensing.ui.dialog.CorruptedDemoLicenseDialog;
import com.bradania.licensing.ui.dialog.DemoDialog;
import com.bradania.licensing.ui.dialog.ErrorDialog;
import com.bradania.licensing.ui.dialog.InvalidActivationIDErrorDialog;
import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.dialog.NoFeatureDialog;
import com.bradania.licensing.ui.dialog.ServedModelRegistrationDialog;
import com.bradania.licensing.ui.dialog.ServedStateDialog;
import com.bradania.licensing.ui.dialog.ServerConfigDialog;
import com.bradania.licensing.ui.dialog.UnlicensedStateDialog;
import com.bradania.licensing.ui.dialog.WaitingDialog;
import com.bradania.ui.SwingWorker;
import com.macrovision.flexlm.ConnectionDataAdapter;
import com.macrovision.flexlm.Feature;
import com.macrovision.flexlm.FeatureSpecifier;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.License;
import com.macrovision.flexlm.LicenseSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Uses the activator and service fields inherited from LicensingController. Its methods read and
 * write the singleton LicensePropertyManager rather than holding license state, apart from the
 * four fields below.
 */
public class LicenseStateController extends LicensingController {
	/**
	 * Static, so every instance shares it. It stays true until the first CheckoutWorker finishes
	 * without an early return. While it is true, a licensed check shows no dialog and a
	 * subscription check shows one only at 30, 15 or at most 7 days.
	 */
	private static boolean isFromStartup = true;
	/**
	 * Fallback for days remaining, written when no LicenseProperties object exists and by the
	 * served-state path; ServedStateDialog shows it. -1 means unknown or no expiry.
	 */
	private int daysUntilLicenseExpires = -1;
	/**
	 * Created at most once, by CheckoutWorker.finished when the stored type is DEMO; the null
	 * check there prevents a second polling worker.
	 */
	private LicenseExpirationValidationWorker licenseExpirationValidationWorker = null;
	/**
	 * Keeps recheckLicenseState from showing the demo repair dialog more than once per controller,
	 * even though the poll may call it many times.
	 */
	private boolean hasShownDemoNeedsRepair = false;


	/**
	 * Maps a license type to its dialog, each parented on the product frame. Unlicensed and demo
	 * get their own dialogs, licensed defers to the activation-information controller, and served
	 * passes the daysUntilLicenseExpires field. Any other type falls through without a dialog.
	 */
	public void showLicenseState(LicenseType currentType) {
		if (currentType == LicenseType.UNLICENSED_STATE) {
			new UnlicensedStateDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame());
		} else if (currentType == LicenseType.LICENSED_STATE) {
			LicenseControllerFactory.getActivationInformationController().showActivationDetails();
		} else if (currentType == LicenseType.DEMO_STATE) {
			// Demo days come from the stored properties, as set by the checkout methods, not from
			// the local fallback field.
			new DemoDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
					LicensePropertyManager.getInstance().getLicenseProperties().getDaysRemaining());
		} else if (currentType == LicenseType.SERVED_STATE) {
			new ServedStateDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
					daysUntilLicenseExpires);
		}
	}

	/**
	 * Looks up the fulfillment ID the activator holds for the product and returns true only when
	 * it begins with "SC"; checkAllRecords is passed straight to the lookup.
	 */
	public boolean wasLicenseActivatedManually(String productID, boolean checkAllRecords) {
		String fulfillmentID = activator.getFulfillmentIDForProductID(productID, checkAllRecords);
		return fulfillmentID.startsWith("SC");
	}

	/**
	 * Reads the main and demo features from product properties and hands them to a new
	 * CheckoutWorker. The call returns at once, and all results arrive later through the worker's
	 * finished step.
	 */
	public void checkLicense() {
		LicensableFeature feature = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature();
		LicensableFeature demoFeature = LicensePropertyManager.getInstance().getProductProperties()
				.getDemoLicensableFeature();
		CheckoutWorker checkOutWorker = new CheckoutWorker(feature, demoFeature);
		checkOutWorker.start();
	}

	/**
	 * Re-verifies a running demo; LicenseExpirationValidationWorker calls it every 30 seconds on
	 * the event thread, and synchronized stops overlapping calls from interleaving state changes.
	 * The decision uses the stored type, not the argument, so once either failure branch stores
	 * UNLICENSED, later calls return true without work. It returns false only when the demo
	 * checkout failed.
	 */
	public synchronized boolean recheckLicenseState(LicenseType expectedLicenseType) {
		boolean licenseOK = true;
		LicenseType previousLicenseType = LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType();
		ClientErrorCode clientErrorCode = ClientErrorCode.NO_ERROR;

		if (previousLicenseType == LicenseType.DEMO_STATE) {
			LicenseType currentLicenseType;

			try {
				// Checks out the demo feature. A CheckOutException supplies both the resulting
				// type and the error code in place of a return value.
				currentLicenseType = checkOut(LicensePropertyManager.getInstance().getProductProperties()
						.getDemoLicensableFeature(), expectedLicenseType);
			} catch (CheckOutException e) {
				currentLicenseType = e.getLicenseType();
				clientErrorCode = e.getErrorCode();
			}

			// A failure needs a non-licensed result and a real error code. TERMINAL_SERVICE and
			// CORRUPTED_DEMO come back from checkOutForWindows without an exception, so they leave
			// the code at NO_ERROR and the demo stays active.
			if (currentLicenseType != LicenseType.LICENSED_STATE && clientErrorCode != ClientErrorCode.NO_ERROR) {
				// On date rollback the expired-demo error is shown, the type drops to UNLICENSED,
				// and state listeners (with false) and type listeners are told. The polling worker
				// keeps running, but later rechecks find the type is no longer DEMO.
				if (clientErrorCode == ClientErrorCode.DATE_ROLLBACK) {
					new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
							LicenseDialogPropertiesTextReader.getInstance().getTitle(
									LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE), LicenseDialogPropertiesTextReader
							.getInstance().getText(LicenseDialogPropertiesTextReader.EXPIRED_DEMO_LICENSE));
					LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(LicenseType.UNLICENSED_STATE);
					LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
							LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature(), false);
					LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
							LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
					licenseOK = false;
				} else {
					String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.DEMO_NEEDS_REPAIR);
					String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.DEMO_NEEDS_REPAIR);
					// Shows the repair dialog with the demo activation ID only on the first
					// failure; nothing in this class resets the flag.
					if (hasShownDemoNeedsRepair == false) {
						hasShownDemoNeedsRepair = true;
						new InvalidActivationIDErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
								title, preText, null, LicensePropertyManager.getInstance().getLicenseProperties()
										.getDemoActivationID());
					}
					licenseOK = false;
					// Calls interrupt() on the polling worker when one exists; the null check
					// covers a recheck made before any worker was started.
					if (licenseExpirationValidationWorker != null)
						licenseExpirationValidationWorker.interrupt();
					LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(LicenseType.UNLICENSED_STATE);
					LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
							LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature(), false);
					LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
							LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
				}
			}

		}
		return licenseOK;
	}

	/**
	 * Returns the held served license, then reports UNLICENSED and false to listeners and records
	 * the check-in with the registration controller under the OS user name. With no served license
	 * nothing happens, and if checkin throws a FlexlmException the notifications and the record
	 * are skipped.
	 */
	public void checkInServedLicense() {
		License servedLicense = LicensePropertyManager.getInstance().getServedLicense();
		LicensableFeature feature = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature();

		if (servedLicense != null) {
			try {
				servedLicense.checkin();
				LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
						LicenseType.UNLICENSED_STATE);
				LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(feature,
						false);
				ServedModelRegistrationController.getInstance().checkIn(System.getProperty("user.name"),
						feature.getFeatureName());
			} catch (FlexlmException e) {
			}
		}
	}

	/**
	 * Classifies a vendor string by the text after its first '='. The tests use contains and run
	 * in a fixed order, so the order settles overlaps: "SALES_GRACE" is tested before "GRACE",
	 * which it contains, and "DEMO" beats every other word. For example "TYPE=SALES_GRACE" gives
	 * SALES_GRACE_STATE and "TYPE=DEMO_PURCHASED" gives DEMO_STATE. Null, a missing '=' or no
	 * known word gives UNLICENSED_STATE.
	 */
	public LicenseType getLicensedState(String vendorString) {
		LicenseType type = LicenseType.UNLICENSED_STATE;
		String value;
		if (vendorString != null) {
			int index = vendorString.indexOf("=");
			if (index != -1) {
				value = vendorString.substring(index + 1, vendorString.length());
				if (value.contains("DEMO")) {
					type = LicenseType.DEMO_STATE;
				} else if (value.contains("SALES_GRACE")) {
					type = LicenseType.SALES_GRACE_STATE;
				} else if (value.contains("GRACE")) {
					type = LicenseType.GRACE_STATE;
				} else if (value.contains("SUBSCRIPTION")) {
					type = LicenseType.SUBSCRIPTION_STATE;
				} else if (value.contains("PURCHASED")) {
					type = LicenseType.LICENSED_STATE;
				} else if (value.contains("SERVED")) {
					type = LicenseType.SERVED_STATE;
				}

			}
		}
		return type;
	}

	/**
	 * Checks out the main feature from a license server. The registration controller must report
	 * the server reachable and checkout permitted; otherwise the method announces UNLICENSED and
	 * returns NO_CLIENT_SERVER_PROPERTIES_FILE or NO_PERMISSIONS_TO_CHECK_OUT. It returns NO_ERROR
	 * on success, or a code mapped from a FlexlmException's major number.
	 */
	private ClientErrorCode checkServedLicense() {
		ClientErrorCode errorCode = ClientErrorCode.NO_ERROR;
		LicensableFeature feature = LicensePropertyManager.getInstance().getProductProperties().getLicensableFeature();
		if (ServedModelRegistrationController.getInstance().canConnectToServer()) {
			if (ServedModelRegistrationController.getInstance().canCheckout()) {
				try {
					// LicenseHeartbeat is the connection adapter handed to the license source; the
					// server string comes from the client-server properties.
					ConnectionDataAdapter connectionData = new LicenseHeartbeat();
					FeatureSpecifier fs = new FeatureSpecifier(feature.getFeatureName(), feature.getFeatureVersion());
					String server = LicensePropertyManager.getInstance().getClientServerProperties().getServerString();
					LicenseSource ls = LicenseSource.createLicenseSource(server, new gepproInfo(), connectionData);
					License servedLicense = new License(fs, ls);
					// The new License is stored in the property manager before checkout, so
					// checkInServedLicense can later find it and release it.
					LicensePropertyManager.getInstance().setServedLicense(servedLicense);
				} catch (FlexlmException e) {
					e.printStackTrace();
					errorCode = ClientErrorCode.getClientErrorCode(e.getMajor());
				} catch (Exception e) {
					e.printStackTrace();
					errorCode = ClientErrorCode.UNKNOW_ERROR;
				}

				try {
					// Checks out one unit of the feature. On success, listeners hear
					// LICENSED_STATE and true, and the checkout is recorded under the OS user
					// name.
					LicensePropertyManager.getInstance().getServedLicense().checkout(1);
					LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
							LicenseType.LICENSED_STATE);
					LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
							feature, true);
					ServedModelRegistrationController.getInstance().checkOut(System.getProperty("user.name"),
							feature.getFeatureName());
				} catch (FlexlmException e) {
					LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
							LicenseType.UNLICENSED_STATE);
					LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
							feature, false);
					// A failed checkout announces UNLICENSED and false, and returns the code
					// mapped from the exception's major number.
					errorCode = ClientErrorCode.getClientErrorCode(e.getMajor());
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				errorCode = ClientErrorCode.NO_PERMISSIONS_TO_CHECK_OUT;
				LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
						LicenseType.UNLICENSED_STATE);
				LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(feature,
						false);

			}
		} else {
			errorCode = ClientErrorCode.NO_CLIENT_SERVER_PROPERTIES_FILE;
			LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().notifyLicenseTypeChangeListeners(
					LicenseType.UNLICENSED_STATE);
			LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(feature,
					false);

		}

		return errorCode;
	}

	/**
	 * Infers the last known type from the stored activation IDs. A demo ID other than "NONE" (any
	 * case) on a never-activated install means DEMO, and a purchase ID on an activated install
	 * means LICENSED. Anything else, including null properties, means UNLICENSED. This coarse
	 * result is saved on the properties before any refinement.
	 */
	public LicenseType getLastKnownLicenseType(LicenseProperties licenseProperties) {
		String demoActID;
		String purchActID;
		LicenseType licenseType = LicenseType.UNLICENSED_STATE;

		if (licenseProperties != null) {
			demoActID = licenseProperties.getDemoActivationID();
			purchActID = licenseProperties.getActivationID();
			if (demoActID != null && !demoActID.equalsIgnoreCase("NONE") && !licenseProperties.hasBeenActivated())
				licenseType = LicenseType.DEMO_STATE;
			else if (purchActID != null && licenseProperties.hasBeenActivated())
				licenseType = LicenseType.LICENSED_STATE;
			licenseProperties.setLastKnownLicenseType(licenseType);

		}
		// A LICENSED result is replaced by whatever ActivationIDParser derives from the activation
		// ID, while the saved last-known type stays LICENSED. Reaching this line with LICENSED
		// implies the properties were non-null.
		if (licenseType == LicenseType.LICENSED_STATE) {
			licenseType = ActivationIDParser.getLicenseTypeForActivationID(licenseProperties.getActivationID());
		}

		return licenseType;
	}

	/**
	 * Checks out a feature through the activator, permanently only when LICENSED is expected.
	 * NO_FEATURE_EXISTS and NO_FILES_IN_TRUSTED_STORAGE return UNLICENSED without an exception,
	 * which lets CheckoutWorker move on to the demo feature. NO_ERROR, TERMINAL_SERVICE and
	 * CORRUPTED_DEMO count as success and return the expected type; any other code throws
	 * CheckOutException carrying UNLICENSED.
	 */
	private LicenseType checkOutForWindows(LicensableFeature feature, LicenseType expectedLicenseType)
			throws CheckOutException {
		String activationID;
		boolean permanent;
		int checkOutStatus;
		String dateString;
		LicenseType licenseType = LicenseType.UNLICENSED_STATE;
		ClientErrorCode clientErrorCode;

		int daysTillExpiration = -1;
		if (expectedLicenseType == LicenseType.LICENSED_STATE) {
			permanent = true;
		} else {
			permanent = false;
		}

		checkOutStatus = activator.checkOut(feature.getFeatureName(), feature.getFeatureVersion(), permanent);
		// A raw status of -157 also resets the last-known type to UNLICENSED and deletes the
		// fulfillment for the feature's product ID before the status is mapped.
		if (checkOutStatus == -157) {
			LicensePropertyManager.getInstance().getLicenseProperties().setLastKnownLicenseType(LicenseType.UNLICENSED_STATE);
			activator.deleteFulfillmentForProductID(feature.getProductIDForCheckedOutFeature());
		}
		clientErrorCode = ClientErrorCode.getClientErrorCode(checkOutStatus);
		if (clientErrorCode == ClientErrorCode.NO_FEATURE_EXISTS
				|| clientErrorCode == ClientErrorCode.NO_FILES_IN_TRUSTED_STORAGE) {
			licenseType = LicenseType.UNLICENSED_STATE;
		} else if (clientErrorCode != ClientErrorCode.NO_ERROR && clientErrorCode != ClientErrorCode.TERMINAL_SERVICE
				&& clientErrorCode != ClientErrorCode.CORRUPTED_DEMO) {
			throw new CheckOutException(licenseType, clientErrorCode);
		} else {
			// basically if there were no errors found
			licenseType = expectedLicenseType;
			// we enter because we got a clean checkout so lets update our
			// activation IDs
			activationID = activator.getActivationIDForProductID(feature.getProductIDForCheckedOutFeature());
			// IDs that are null or begin with "-" are not stored. Otherwise the ID goes into the
			// purchase or demo slot according to the type, and other types store nothing.
			if (activationID != null && !activationID.startsWith("-")) {
				if (licenseType == LicenseType.LICENSED_STATE) {
					LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(activationID);
				} else if (licenseType == LicenseType.DEMO_STATE) {
					LicensePropertyManager.getInstance().getLicenseProperties().setDemoActivationID(activationID);
				}
			}

			// check our days remaining
			if (licenseType != LicenseType.LICENSED_STATE || LicensePropertyManager.getInstance().isForBetaRelease()) {
				// Expiry is read only for non-licensed types or beta builds, so a licensed
				// non-beta checkout keeps -1. A date string beginning with "-" also leaves -1.
				dateString = activator.getExpirationDateForProductID(feature.getProductIDForCheckedOutFeature());
				if (!dateString.startsWith("-")) {
					daysTillExpiration = getDaysDifference(dateString);
				}
			}
			// Days go to the stored properties when they exist, otherwise to
			// daysUntilLicenseExpires.
			if (LicensePropertyManager.getInstance().getLicenseProperties() != null)
				LicensePropertyManager.getInstance().getLicenseProperties().setDaysRemaining(daysTillExpiration);
			else
				daysUntilLicenseExpires = daysTillExpiration;

		}

		return licenseType;

	}

	/**
	 * Alternative checkout that reads feature details from a "TRUSTED_STORAGE" license source.
	 * With one entry, that entry is used; with several, it picks the one whose vendor string ranks
	 * highest by LicenseType.compareTo. It checks out through the activator, permanently only for
	 * LICENSED, then stores the matching activation ID and days remaining and returns the chosen
	 * type. If the source cannot be created or the details are null, it returns UNLICENSED.
	 */
	private LicenseType checkOutForWindows2(LicensableFeature feature) throws CheckOutException {
		LicenseType licenseType = LicenseType.UNLICENSED_STATE;
		LicenseSource ls = null;

		try {
			ls = LicenseSource.createLicenseSource("TRUSTED_STORAGE", new gepproInfo(), null);
		} catch (FlexlmException e1) {
		}
		if (ls != null) {
			Feature[] details = new Feature[0];
			try {
				details = ls.getFeatureDetails(feature.getFeatureName());
			} catch (FlexlmException e) {
				e.printStackTrace();
			}
			if (details != null) {

				Feature featureToCheckOut = null;
				LicenseType currentLicenseType = LicenseType.UNLICENSED_STATE;

				if (details.length == 1) {
					featureToCheckOut = details[0];
					currentLicenseType = getLicensedState(featureToCheckOut.getVendorString());
				} else {
					for (Feature detail : details) {
						// Only a strictly greater type replaces the pick, so among equal-ranked
						// entries the first is kept. Entries ranked no higher than UNLICENSED
						// leave featureToCheckOut null.
						if (getLicensedState(detail.getVendorString()).compareTo(currentLicenseType) > 0) {
							currentLicenseType = getLicensedState(detail.getVendorString());
							featureToCheckOut = detail;
						}
					}

				}
				int checkOutStatus = activator.checkOut(feature.getFeatureName(), feature.getFeatureVersion(),
						currentLicenseType == LicenseType.LICENSED_STATE);
				ClientErrorCode clientErrorCode = ClientErrorCode.getClientErrorCode(checkOutStatus);
				// Any error except TERMINAL_SERVICE throws; a previous-major-version error reports
				// UNLICENSED instead of the chosen type.
				if (clientErrorCode != ClientErrorCode.NO_ERROR && clientErrorCode != ClientErrorCode.TERMINAL_SERVICE) {
					if (clientErrorCode == ClientErrorCode.PREVIOUS_MAJOR_VERSION_DETECTED) {
						currentLicenseType = LicenseType.UNLICENSED_STATE;
					}
					throw new CheckOutException(currentLicenseType, clientErrorCode);
				}

				if (LicensePropertyManager.getInstance().getLicenseProperties() != null) {
					String[] allFeatureLines = activator.getAllFeatureLinesForFeature("feature");
					String firstLineOfFeatureLine;
					for (String fline : allFeatureLines) {
						// Keys each feature line by its text up to two characters before the first
						// backslash; with the backslash at index 40, the key is characters 0 to
						// 37. The first line whose key appears in the chosen feature's text
						// supplies the activation ID.
						firstLineOfFeatureLine = fline.substring(0, fline.indexOf('\\') - 2);
						if (featureToCheckOut.toString().indexOf(firstLineOfFeatureLine) != -1) {
							String activationID = activator.getActivationIDForFeatureLine(fline);
							if (!activationID.startsWith("-")) {
								LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(activationID);
							}
							break;
						}
					}
				}

				int daysTillExpiration = -1;
				// Uses the chosen feature's own daysUntilExpiration, or -1 when no feature was
				// chosen.
				if (featureToCheckOut != null) {
					daysTillExpiration = featureToCheckOut.daysUntilExpiration();
				}
				if (LicensePropertyManager.getInstance().getLicenseProperties() != null)
					LicensePropertyManager.getInstance().getLicenseProperties().setDaysRemaining(daysTillExpiration);
				else
					daysUntilLicenseExpires = daysTillExpiration;

				licenseType = currentLicenseType;
			}
		}

		return licenseType;
	}

	/**
	 * Counts whole days from now until a "dd-MMM-yyyy" date as the truncated quotient plus one.
	 * For example, 2.5 days ahead is 216,000,000 ms; divided by 86,400,000 that gives 2, so 3 is
	 * returned. A date at or before now gives 0, and a parse failure gives -1.
	 */
	private int getDaysDifference(String dateString) {
		int daysRemaining;
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");

		try {
			Date expDate = df.parse(dateString);
			Date now = new Date();
			long timeRemaining = expDate.getTime() - now.getTime();
			long dayInMilliseconds = 24 * 60 * 60 * (long) 1000;
			if (timeRemaining > 0) {
				long days = (timeRemaining / dayInMilliseconds) + 1;
				daysRemaining = (int) days;
			} else
				daysRemaining = 0;
		} catch (Exception e) {
			daysRemaining = -1;
		}
		return daysRemaining;
	}

	/**
	 * Gets days remaining for a feature line from the activator's expiry date for that line. A
	 * null line, or a date string beginning with "-", gives -1.
	 */
	private int getDaysRemaining(String featureLine) {
		String dateString;
		int daysRemaining = -1;
		// here is our code to parse the expiration date, and get total days
		// remaining.
		if (featureLine != null) {
			dateString = activator.getExpirationDateForFeatureLine(featureLine);
			if (!dateString.startsWith("-")) {
				daysRemaining = getDaysDifference(dateString);
			}
		}
		return daysRemaining;

	}

	/**
	 * Checkout variant that takes permanence from the product name: permanent unless the name
	 * contains "DEMO". Only two errors throw: previous major version (as UNLICENSED) and date
	 * rollback on a demo product (as DEMO). Any other error except TERMINAL_SERVICE returns
	 * UNLICENSED quietly. On success, the best-ranked matching feature line sets the type, the
	 * activation ID and the days remaining.
	 */
	private LicenseType checkOutForMac(LicensableFeature feature) throws CheckOutException {
		LicenseType licenseType = LicenseType.UNLICENSED_STATE;
		int checkOutStatus = activator.checkOut(feature.getFeatureName(), feature.getFeatureVersion(), feature
				.getProductName().indexOf("DEMO") == -1);
		ClientErrorCode clientErrorCode = ClientErrorCode.getClientErrorCode(checkOutStatus);

		if (clientErrorCode != ClientErrorCode.NO_ERROR && clientErrorCode != ClientErrorCode.TERMINAL_SERVICE) {

			if (clientErrorCode == ClientErrorCode.PREVIOUS_MAJOR_VERSION_DETECTED) {
				licenseType = LicenseType.UNLICENSED_STATE;
				throw new CheckOutException(licenseType, clientErrorCode);
			}
			if (clientErrorCode == ClientErrorCode.DATE_ROLLBACK && feature.getProductName().indexOf("DEMO") != -1) {
				licenseType = LicenseType.DEMO_STATE;
				throw new CheckOutException(licenseType, clientErrorCode);
			}
		} else {
			// basically if there were no errors found
			String[] featureLines = activator.getAllFeatureLinesForFeature("feature");
			LicenseType currentLicenseType = LicenseType.UNLICENSED_STATE;
			String currentFeatureLine = null;

			// Only lines containing the feature name compete, each classified by getLicensedState.
			// A line replaces the pick only when its type ranks strictly higher, starting from
			// UNLICENSED.
			for (String featureLine : featureLines) {
				if (featureLine != null && featureLine.contains(feature.getFeatureName())) {
					currentLicenseType = getLicensedState(featureLine);
					if (currentLicenseType != null) {
						if (currentLicenseType.compareTo(licenseType) > 0) {
							licenseType = currentLicenseType;
							currentFeatureLine = featureLine;
						}
					}
				}
			}
			if (licenseType != LicenseType.UNLICENSED_STATE && currentFeatureLine != null) {
				// The activation ID is filled in only when none is stored yet, so an existing ID
				// is kept.
				if (LicensePropertyManager.getInstance().getLicenseProperties() != null
						&& LicensePropertyManager.getInstance().getLicenseProperties().getActivationID() == null) {
					String activationID = activator.getActivationIDForFeatureLine(currentFeatureLine);
					if (activationID != null && !activationID.startsWith("-"))
						LicensePropertyManager.getInstance().getLicenseProperties().setActivationID(activationID);
				}
				// Demo and subscription store the line's days remaining. Served writes the local
				// fallback field unless the date string begins with "-". Every other type stores
				// -1.
				if (licenseType == LicenseType.DEMO_STATE || licenseType == LicenseType.SUBSCRIPTION_STATE) {
					if (LicensePropertyManager.getInstance().getLicenseProperties() != null) {
						int daysRemaining = getDaysRemaining(currentFeatureLine);
						LicensePropertyManager.getInstance().getLicenseProperties().setDaysRemaining(daysRemaining);
					}
				} else if (licenseType == LicenseType.SERVED_STATE) {
					String dateString = activator.getExpirationDateForFeatureLine(currentFeatureLine);
					if (!dateString.startsWith("-"))
						daysUntilLicenseExpires = getDaysDifference(dateString);
				} else {
					if (LicensePropertyManager.getInstance().getLicenseProperties() != null)
						LicensePropertyManager.getInstance().getLicenseProperties().setDaysRemaining(-1);
				}
			}

		}

		return licenseType;
	}

	/**
	 * Common checkout entry used by CheckoutWorker and recheckLicenseState. Outside the served
	 * model it first marks the demo as activated if any demo feature line's product ID contains
	 * the demo product name. It then throws TS_NEEDS_REPAIR_UNKNOWN_REASON, carrying the last
	 * known type, when that type is not UNLICENSED and the activator reports the product's storage
	 * needs repair. Otherwise it delegates to checkOutForWindows.
	 */
	protected LicenseType checkOut(LicensableFeature feature, LicenseType expectedLicenseType) throws CheckOutException {
		LicenseType licenseType = LicenseType.UNLICENSED_STATE;

		// As a side effect this also saves the coarse type onto the properties. The result decides
		// whether the repair test below treats the product as a demo.
		LicenseType lastKnownLicenseType = getLastKnownLicenseType(LicensePropertyManager.getInstance()
				.getLicenseProperties());

		if (LicensePropertyManager.getInstance().isForServedModel() == false) {
			String[] feathureLines = activator.getAllFeatureLinesForFeature(LicensePropertyManager.getInstance()
					.getProductProperties().getDemoLicensableFeature().getFeatureName());
			for (int i = 0; i < feathureLines.length; i++) {
				String productID = activator.getProductIDForFeatureLine(feathureLines[i]);
				if (productID.contains(LicensePropertyManager.getInstance().getProductProperties()
						.getDemoLicensableFeature().getProductName())) {
					LicensePropertyManager.getInstance().setDemoActivated(true);
				}
			}

		}

		if (lastKnownLicenseType != LicenseType.UNLICENSED_STATE
				&& activator.doesTSNeedToBeRepaired(feature.getProductIDForCheckedOutFeature(),
						lastKnownLicenseType == LicenseType.DEMO_STATE)) {
			throw new CheckOutException(lastKnownLicenseType, ClientErrorCode.TS_NEEDS_REPAIR_UNKNOWN_REASON);
		} else {
			licenseType = checkOutForWindows(feature, expectedLicenseType);
		}

		return licenseType;

	}

	/**
	 * This class validates our license in the background so our end user does
	 * not have to relaunch the application.
	 */
	private class LicenseExpirationValidationWorker extends SwingWorker {

		private boolean canContinue = true;
		/**
		 * The type passed to each recheck; CheckoutWorker.finished creates this worker with
		 * DEMO_STATE.
		 */
		private LicenseType expectedLicenseType;

		private LicenseExpirationValidationWorker(LicenseType expectedLicenseType) {
			super();
			this.expectedLicenseType = expectedLicenseType;
		}

		@Override
		protected Object construct() throws Exception {
			// Sleeps 30,000 ms (30 seconds) before each recheck, then runs recheckLicenseState on
			// the event thread and waits for it, so any dialog it opens is created on that thread
			// before the next sleep begins.
			while (canContinue) {
				Thread.sleep(30000);
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						recheckLicenseState(expectedLicenseType);
					}
				});
			}
			return null;
		}

	}

	/**
	 * Reports the running build to the licensing service only when it has changed. construct
	 * compares the stored last-sent text with "name version build" and, when they differ or
	 * nothing is stored, sends the current build for the purchase activation ID. finished then
	 * stores the text as sent.
	 */
	private class LicenseVersionUpdater extends SwingWorker {
		String applicationVersion;

		@Override
		protected Object construct() throws Exception {

			String currentVersion = LicensePropertyManager.getInstance().getLicenseProperties().getVersionOfBuildSent();
			CurrentApplicationBuild build = LicensePropertyManager.getInstance().getCurrentApplicationBuild();
			// For example, name "App", version "2.1" and build "345" give "App 2.1 345".
			applicationVersion = build.getApplicationName() + " " + build.getApplicationVersion() + " "
					+ build.getBuildNumber();
			if (currentVersion == null || applicationVersion.equals(currentVersion) == false) {
				try {
					String activationID = LicensePropertyManager.getInstance().getLicenseProperties().getActivationID();
					if (activationID != null)
						service.setCurrentBuild(activationID, LicensePropertyManager.getInstance()
								.getCurrentApplicationBuild());
				} catch (Exception e) {
					// Clearing the text makes finished store null, so the next run finds no stored
					// version and sends again.
					applicationVersion = null;
					// service not available, etc...
				}
			}

			return null;
		}

		@Override
		protected void finished() {
			LicensePropertyManager.getInstance().getLicenseProperties().setVersionOfBuildSent(applicationVersion);
		}
	}

	/**
	 * Runs the checkout off the event thread behind a modal waiting dialog. construct leaves its
	 * outcome in licenseType and errorCode. finished reads them to store properties, show dialogs,
	 * notify listeners, start the demo poll and clear the startup flag.
	 */
	private class CheckoutWorker extends SwingWorker {

		private LicensableFeature feature;
		private LicensableFeature demoFeature;
		private WaitingDialog dialog = null;
		private LicenseType licenseType;
		/**
		 * Starts as NO_ERROR and changes only when a check reports a failure, so finished treats
		 * NO_ERROR as success.
		 */
		private ClientErrorCode errorCode = ClientErrorCode.NO_ERROR;

		public CheckoutWorker(LicensableFeature feature, LicensableFeature demoFeature) {
			this.feature = feature;
			this.demoFeature = demoFeature;
			// The dialog is built here but shown from construct; 200 is passed through as
			// WaitingDialog's last argument.
			dialog = new WaitingDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
					LicenseDialogPropertiesTextReader.getInstance().getTitle(
							LicenseDialogPropertiesTextReader.WAITING_VALIDATE_LICENSE),
					LicenseDialogPropertiesTextReader.getInstance().getText(
							LicenseDialogPropertiesTextReader.WAITING_VALIDATE_LICENSE), 200);

		}

		@Override
		protected Object construct() throws Exception {
			try {
				// Shown with invokeLater so the modal dialog opens on the event thread without
				// blocking this worker's checkout.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						dialog.setModal();
						dialog.show();
					}

				});
				// Served model: if storage needs repair, the result is SERVED with
				// TS_NEEDS_REPAIR_UNKNOWN_REASON, which finished hands to the borrowed-license
				// repair. Otherwise a local served checkout is tried, and if it does not yield
				// SERVED the server path sets the code. Registered clients get
				// checkServedLicense's result, unregistered ones
				// CLIENT_NOT_REGISTERED_FOR_SERVED_MODEL, and an unreachable server
				// NO_CLIENT_SERVER_PROPERTIES_FILE.
				if (LicensePropertyManager.getInstance().isForServedModel()) {

					// first check whether trusted storage needs to be repaired
					if (activator.doesTSNeedToBeRepaired(feature.getProductIDForCheckedOutFeature(), false)) {
						licenseType = LicenseType.SERVED_STATE;
						errorCode = ClientErrorCode.TS_NEEDS_REPAIR_UNKNOWN_REASON;
					}

					else {
						licenseType = checkOut(feature, LicenseType.SERVED_STATE);
						if (licenseType != LicenseType.SERVED_STATE) {
							if (ServedModelRegistrationController.getInstance().canConnectToServer()) {
								if (ServedModelRegistrationController.getInstance().hasRegistered()) {
									errorCode = checkServedLicense();
								} else {
									errorCode = ClientErrorCode.CLIENT_NOT_REGISTERED_FOR_SERVED_MODEL;
								}
							} else {
								errorCode = ClientErrorCode.NO_CLIENT_SERVER_PROPERTIES_FILE;
							}
						}
					}

				} else {
					// Non-served: the purchased feature is tried first. Only a plain UNLICENSED
					// result, not an exception, moves on to the demo feature, and only when a demo
					// feature is configured.
					licenseType = checkOut(feature, LicenseType.LICENSED_STATE);

					if (licenseType == LicenseType.UNLICENSED_STATE) {
						if (demoFeature != null) {
							licenseType = checkOut(demoFeature, LicenseType.DEMO_STATE);
						}
					}
				}
			} catch (CheckOutException ceException) {

				// A thrown check supplies both outcome fields, replacing anything set earlier in
				// construct.
				licenseType = ceException.getLicenseType();
				errorCode = ceException.getErrorCode();
			} catch (Exception e) {
				System.out.println("ddd");
				e.printStackTrace();
			}

			// Stops the progress bar whether or not a check threw, before finished disposes the
			// dialog.
			dialog.stopProgressBar();
			return null;
		}

		@Override
		protected void finished() {
			// Disposes the waiting dialog before any result dialog opens.
			dialog.dispose();
			// These flag pairs decide whether listeners are told after an unlicensed or
			// corrupted-demo dialog. Listeners are notified when no such dialog was shown, or when
			// the dialog reports useClose().
			boolean showUnlicensedWindow = false;
			boolean insideUn = false;
			boolean closeCorruptedDemo = false;
			boolean insideCorruptedDemo = false;

			// SERVED with NO_ERROR reports licensed in served mode and is downgraded to UNLICENSED
			// outside it; both cases then show the served-state dialog. SERVED with the repair
			// code starts the borrowed-license repair, and other codes do nothing here.
			if (licenseType == LicenseType.SERVED_STATE) {
				if (errorCode == ClientErrorCode.NO_ERROR) {
					if (LicensePropertyManager.getInstance().isForServedModel()) {
						LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
								feature, true);
						LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
								.notifyLicenseTypeChangeListeners(licenseType);
					} else {
						LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().notifyStateChangeListeners(
								feature, false);
						LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
								.notifyLicenseTypeChangeListeners(LicenseType.UNLICENSED_STATE);
						if (LicensePropertyManager.getInstance().getLicenseProperties() != null)
							LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(
									LicenseType.UNLICENSED_STATE);
					}
					showLicenseState(LicenseType.SERVED_STATE);
				} else if (errorCode == ClientErrorCode.TS_NEEDS_REPAIR_UNKNOWN_REASON) {
					LicenseControllerFactory.getBorrowableLicenseController().startRepairForBorrowedLicense();

				}

			} else {
				if (LicensePropertyManager.getInstance().isForServedModel() == false) {
					// Stores the checked-out type and the feature's product ID first, so the
					// branches below read the stored type.
					LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(licenseType);
					LicensePropertyManager.getInstance().getLicenseProperties().setCheckedOutProductIDForTS(
							feature.getProductIDForCheckedOutFeature());

					boolean licensed = true;
					if (licenseType == LicenseType.UNLICENSED_STATE)
						licensed = false;

					if (errorCode == ClientErrorCode.NO_ERROR) {

						// A demo on an install that has already been activated is stored as
						// UNLICENSED and shows the unlicensed dialog instead of the demo dialog.
						if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.DEMO_STATE) {
							if (LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated()) {
								LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(
										LicenseType.UNLICENSED_STATE);
								licensed = false;
							}

							if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.UNLICENSED_STATE) {
								UnlicensedStateDialog uDialog = new UnlicensedStateDialog(
										(LicensePropertyManager.getInstance().getProductProperties().getFrame()));
								if (uDialog.useClose())
									showUnlicensedWindow = true;
								licensed = false;
								insideUn = true;
							} else {
								showLicenseState(LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							}

						} else if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.SUBSCRIPTION_STATE) {

							LicensePropertyManager.getInstance().getLicenseProperties().setBeenActivated(true);
							int days = LicensePropertyManager.getInstance().getLicenseProperties().getDaysRemaining();
							// At startup, the subscription days decide whether the dialog shows:
							// 30, 15, or 7 and below call showLicenseState, while 20 does not.
							// After startup it is called on every check.
							if (!isFromStartup || days == 30 || days == 15 || days <= 7) {
								showLicenseState(LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							}
						} else if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.LICENSED_STATE) {
							LicensePropertyManager.getInstance().getLicenseProperties().setBeenActivated(true);
							if (!isFromStartup)
								showLicenseState(LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							// Licensed checkouts also start LicenseVersionUpdater to report the
							// build to the service.
							new LicenseVersionUpdater().start();
						} else if (LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType() == LicenseType.UNLICENSED_STATE) {
							UnlicensedStateDialog uDialog = new UnlicensedStateDialog(
									(LicensePropertyManager.getInstance().getProductProperties().getFrame()));
							if (uDialog.useClose())
								showUnlicensedWindow = true;
							licensed = false;
							insideUn = true;
						}

						// Receives false for UNLICENSED results, for demos on activated installs
						// and for the unlicensed-dialog paths.
						LicensePropertyManager.getInstance().setIsProductLicensed(licensed);

						// Skips notification when the unlicensed dialog opened but useClose()
						// returned false.
						if (showUnlicensedWindow || !insideUn) {
							LicensePropertyManager.getInstance().getLicenseStateChangeEventManager()
									.notifyStateChangeListeners(feature, licensed);
							LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
									.notifyLicenseTypeChangeListeners(
											LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
						}
					} else {
						// Beta builds: any checkout error stores UNLICENSED, shows the
						// expired-beta dialog for EXPIRED_LICENSE or the beta-repair dialog
						// otherwise, and notifies listeners. The early return then skips the
						// demo-poll check and the startup-flag reset at the end.
						if (LicensePropertyManager.getInstance().isForBetaRelease()) {
							LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(
									LicenseType.UNLICENSED_STATE);

							if (errorCode == ClientErrorCode.EXPIRED_LICENSE) {
								String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
										LicenseDialogPropertiesTextReader.EXPIRED_BETA_LICENSE);
								String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
										LicenseDialogPropertiesTextReader.EXPIRED_BETA_LICENSE);
								new InvalidActivationIDErrorDialog(LicensePropertyManager.getInstance().getProductProperties()
										.getFrame(), title, preText, null, LicensePropertyManager.getInstance()
										.getLicenseProperties().getActivationID());
							} else {
								String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
										LicenseDialogPropertiesTextReader.BETA_NEEDS_REPAIR);
								String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
										LicenseDialogPropertiesTextReader.BETA_NEEDS_REPAIR);
								new InvalidActivationIDErrorDialog(LicensePropertyManager.getInstance().getProductProperties()
										.getFrame(), title, preText, null, LicensePropertyManager.getInstance()
										.getLicenseProperties().getActivationID());
							}

							LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
									.notifyLicenseTypeChangeListeners(
											LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							LicensePropertyManager.getInstance().getLicenseStateChangeEventManager()
									.notifyStateChangeListeners(feature, false);
							return;
						}
						// Errors that carry a DEMO type store UNLICENSED. An activated install
						// then shows the unlicensed-state dialog, and a never-activated one shows
						// the corrupted-demo dialog with the demo activation ID.
						if (licenseType == LicenseType.DEMO_STATE) {
							LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(
									LicenseType.UNLICENSED_STATE);
							if (LicensePropertyManager.getInstance().getLicenseProperties().hasBeenActivated()) {
								showLicenseState(LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							} else {
								String title = LicenseDialogPropertiesTextReader.getInstance().getTitle(
										LicenseDialogPropertiesTextReader.DEMO_NEEDS_REPAIR);
								String[] preText = LicenseDialogPropertiesTextReader.getInstance().getText(
										LicenseDialogPropertiesTextReader.DEMO_NEEDS_REPAIR);
								CorruptedDemoLicenseDialog cDialog = new CorruptedDemoLicenseDialog(
										LicensePropertyManager.getInstance().getProductProperties().getFrame(), title,
										preText, null, LicensePropertyManager.getInstance().getLicenseProperties()
												.getDemoActivationID());
								if (cDialog.useClose()) {
									closeCorruptedDemo = true;
								}
								insideCorruptedDemo = true;

							}
							if (closeCorruptedDemo || !insideCorruptedDemo) {

								LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
										.notifyLicenseTypeChangeListeners(
												LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
								LicensePropertyManager.getInstance().getLicenseStateChangeEventManager()
										.notifyStateChangeListeners(feature, false);
							}

						} else if (licenseType == LicenseType.SUBSCRIPTION_STATE
								|| licenseType == LicenseType.LICENSED_STATE) {
							// Purchased or subscription errors store UNLICENSED, announce the type
							// and start the repair controller; state listeners are not called in
							// this branch.
							LicensePropertyManager.getInstance().getLicenseProperties().setLicenseType(
									LicenseType.UNLICENSED_STATE);
							LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
									.notifyLicenseTypeChangeListeners(
											LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());

							LicenseControllerFactory.getRepairController().repair();

						} else if (licenseType == LicenseType.UNLICENSED_STATE) {
							// Unlicensed errors show the unlicensed dialog and notify listeners
							// only when it reports useClose().
							licensed = false;
							UnlicensedStateDialog uDialog = new UnlicensedStateDialog(
									(LicensePropertyManager.getInstance().getProductProperties().getFrame()));
							if (uDialog.useClose()) {
								LicensePropertyManager.getInstance().getLicenseStateChangeEventManager()
										.notifyStateChangeListeners(feature, licensed);
								LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager()
										.notifyLicenseTypeChangeListeners(
												LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType());
							}
							licensed = false;
						}
					}
				} else {
					// Served model with a non-SERVED result: each error code selects its own
					// dialog. The no-licenses, no-permission, storage-repair and fallback codes
					// also raise an application-exit event with a matching reason. NO_ERROR does
					// nothing here.
					if (errorCode != ClientErrorCode.NO_ERROR) {
						if (errorCode == ClientErrorCode.NO_LICENSES_REMAINING) {

							// The product display name is passed to the text reader under the key
							// APP_NAME.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("APP_NAME", LicensePropertyManager.getInstance().getProductProperties()
									.getLicensableFeature().getProductDisplayName());
							new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
									LicenseDialogPropertiesTextReader.getInstance().getTitle(
											LicenseDialogPropertiesTextReader.NO_LICENSES_REMAINING),
									LicenseDialogPropertiesTextReader.getInstance().getText(
											LicenseDialogPropertiesTextReader.NO_LICENSES_REMAINING, map));
							LicensePropertyManager.getInstance().getApplicationExitEventManager()
									.notifyApplicationExitListeners(ApplicationExitReason.NO_ACTIVATIONS_AVAILABLE);

						} else if (errorCode == ClientErrorCode.CAN_NOT_CONNECT_TO_LICENSE_SERVER) {
							new ServerConfigDialog(true, true,
									LicenseDialogPropertiesTextReader.CLIENT_CANCEL_SERVER_CONFIG);
						} else if (errorCode == ClientErrorCode.CLIENT_NOT_REGISTERED_FOR_SERVED_MODEL) {
							new ServedModelRegistrationDialog(LicensePropertyManager.getInstance().getProductProperties()
									.getFrame());
						} else if (errorCode == ClientErrorCode.NO_PERMISSIONS_TO_CHECK_OUT) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("APP_NAME", LicensePropertyManager.getInstance().getProductProperties()
									.getLicensableFeature().getProductDisplayName());
							new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
									LicenseDialogPropertiesTextReader.getInstance().getTitle(
											LicenseDialogPropertiesTextReader.NO_PERMISSIONS_TO_CHECKOUT),
									LicenseDialogPropertiesTextReader.getInstance().getText(
											LicenseDialogPropertiesTextReader.NO_PERMISSIONS_TO_CHECKOUT, map));
							LicensePropertyManager.getInstance().getApplicationExitEventManager()
									.notifyApplicationExitListeners(ApplicationExitReason.NO_PERMISSIONS);
						} else if (errorCode == ClientErrorCode.NO_CLIENT_SERVER_PROPERTIES_FILE) {
							new ServerConfigDialog(true, true,
									LicenseDialogPropertiesTextReader.CLIENT_CANCEL_SERVER_CONFIG);
						} else if (errorCode == ClientErrorCode.NO_FEATURE_EXISTS) {
							new NoFeatureDialog();
						} else if (errorCode == ClientErrorCode.TS_NEEDS_REPAIR_UNKNOWN_REASON) {
							new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
									"Unknown Reason", new String[] { "Trusted Storage Needs Repair." });
							LicensePropertyManager.getInstance().getApplicationExitEventManager()
									.notifyApplicationExitListeners(ApplicationExitReason.UNKNOWN);

						} else {
							new ErrorDialog(LicensePropertyManager.getInstance().getProductProperties().getFrame(),
									LicenseDialogPropertiesTextReader.getInstance().getTitle(
											LicenseDialogPropertiesTextReader.UNKNOWN_FATAL_ERROR_FOR_LICENSE_SERVER_CLIENT),
									LicenseDialogPropertiesTextReader.getInstance().getText(
											LicenseDialogPropertiesTextReader.UNKNOWN_FATAL_ERROR_FOR_LICENSE_SERVER_CLIENT));
							LicensePropertyManager.getInstance().getApplicationExitEventManager()
									.notifyApplicationExitListeners(ApplicationExitReason.UNKNOWN);
						}
					}
				}
			}
			// Outside the served model, a stored DEMO type starts the 30-second poll, at most once
			// per controller because of the null check.
			if (LicensePropertyManager.getInstance().isForServedModel() == false) {
				LicenseType lt = LicensePropertyManager.getInstance().getLicenseProperties().getLicenseType();
				if (lt == LicenseType.DEMO_STATE && licenseExpirationValidationWorker == null) {
					licenseExpirationValidationWorker = new LicenseExpirationValidationWorker(LicenseType.DEMO_STATE);
					licenseExpirationValidationWorker.start();
				}
			}
			// Cleared after the first check completes, so later checks show the licensed and
			// subscription dialogs; the beta early return above skips this reset.
			if (isFromStartup)
				isFromStartup = !isFromStartup;

		}

	}

}
