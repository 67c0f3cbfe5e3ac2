/*
 * Starts one licence server for the whole class, points the JVM's SSL trust store at its
 * certificate store, then calls the generated SOAP locators against its HTTPS and HTTP ports. Each
 * test checks that a call comes back as a refusal carried in the response rather than as a fault.
 * The server is shared static state set up in start. stop stops it, but the two javax.net.ssl
 * system properties stay set for the rest of the JVM.
 */
package com.bradania.licensing.licensingwebservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.StandInLicenseServer;

/**
 * Calls through the real Locators and Axis stubs reach the local stand-in licence server and come
 * back as the refusals the client shows as errors.
 */
public class LicensingServiceClientTest {
	private static StandInLicenseServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Resolved against the working directory, so the tests must run from a directory whose
		// sibling standin holds the server's files.
		File dir = new File("../standin");
		// Both port arguments are 0. The tests read the real ports back through httpsPort and
		// httpPort instead of naming them.
		server = new StandInLicenseServer(0, 0, dir);
		// JSSE reads these properties when the default SSL context is first built, so they must be
		// set before any HTTPS connection is opened.
		System.setProperty("javax.net.ssl.trustStore", StandInLicenseServer.trustStore(dir).getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", StandInLicenseServer.PASSWORD);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void licensingServiceRefuses() throws Exception {
		EPProductLicensingSecuredServiceSoap service = new EPProductLicensingSecuredServiceLocator().getEPProductLicensingSecuredServiceSoap(
				new URL("https://localhost:" + server.httpsPort() + "/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx"));
		// The server does not accept this activation ID, so the response carries an error code and
		// no response XML.
		ActivationResponse activation = service.activate("1024-63e6-4793-0ca8-41ec-f", "<xml/>", new RegisteredUserInformation(),
				new ActivationDetails(), new LicensableProduct(), new CurrentApplicationBuild());
		assertEquals(ErrorCode.INVALID_ACTIVATION_ID, activation.getErrorResponse().getCode());
		assertNull(activation.getResponseXML());
		RegisteredUserInfoResponse userInfo = service.getRegisteredUserInfo("1024-63e6-4793-0ca8-41ec-f", "P", "1", true,
				new String[] {"1024-63e6-4793-0ca8-41ec-0"});
		assertEquals(ErrorCode.UNABLE_TO_RETRIEVE_REG_INFO, userInfo.getErrorResponse().getCode());
		assertNull(userInfo.getRegisteredUserInfo());
		// Only checks that some answer comes back; its content is not inspected.
		assertNotNull(service.mimicForceReturn("1024-63e6-4793-0ca8-41ec-f", "F", "M", false));
	}

	@Test
	public void trackerDeniesPermissions() throws Exception {
		// This is plain HTTP, unlike the secured licensing service, and the ?wsdl query is part of
		// the endpoint URL as passed.
		ServedLicenseTrackerServiceSoap tracker = new ServedLicenseTrackerServiceLocator().getServedLicenseTrackerServiceSoap(
				new URL("http://localhost:" + server.httpPort() + "/ServedLicenseTracker/ServedLicenseTrackerService.asmx?wsdl"));
		assertFalse(tracker.hasUserRegistered("user"));
		assertFalse(tracker.canUserCheckOutFeature("user", "feature"));
	}
}
