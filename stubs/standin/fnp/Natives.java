// Stand-in for the licence vendor's native trusted-storage libraries: stubs/native/fnpshim.c
// forwards each native of trustedstorage.JNIActivator / JNIServerActivator to the method here
// named <Class>_<method>, with the calling object first: every native of JNIServerActivator and the
// natives of JNIActivator that have a caller have one.
// No licence server here issues a fulfillment, so this trusted storage holds none, ever: it keeps
// no state, every processor and checkout refuses, look-ups answer "none", no storage needs repair,
// and requests are computed from their inputs and this machine's host name.
package standin.fnp;

import com.bradania.licensing.exception.ClientErrorCode;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Natives {
	private static final String NONE = "-5";

	private static String host() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "-1";
		}
	}

	// 24 upper-case base-32 characters of a SHA-256 over the inputs and the host name
	private static String shortCode(String... inputs) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		for (String s : inputs)
			md.update((s + "\n").getBytes(StandardCharsets.UTF_8));
		byte[] d = md.digest(host().getBytes(StandardCharsets.UTF_8));
		StringBuilder code = new StringBuilder();
		for (int bit = 0; bit < 120; bit += 5)
			code.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(((d[bit / 8] & 0xff) << 8 | (d[bit / 8 + 1] & 0xff)) >> (11 - bit % 8) & 31));
		return code.toString();
	}

	private static void callBack(Object self, String method) {
		try {
			self.getClass().getMethod(method).invoke(self);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(method, e);
		}
	}

	// client: JNIActivator

	public static int JNIActivator_initialize(Object self) { return 0; }

	public static String JNIActivator_getUniqueMachineName(Object self) { return host(); }

	public static String JNIActivator_getActivationXML(Object self, String actID) {
		return "<ActivationRequest activationId=\"" + actID + "\"><TrustedHostInformation machine=\"" + host() + "\"/></ActivationRequest>";
	}

	public static String JNIActivator_getReturnXML(Object self, String actID) {
		return "<ReturnRequest activationId=\"" + actID + "\" machine=\"" + host() + "\" kind=\"return\"/>";
	}

	public static String JNIActivator_getReturnXMLCancel(Object self, String actID) {
		return "<ReturnRequest activationId=\"" + actID + "\" machine=\"" + host() + "\" kind=\"cancel\"/>";
	}

	public static String JNIActivator_getRepairXML(Object self, String productID) {
		return "<RepairRequest productId=\"" + productID + "\" machine=\"" + host() + "\"/>";
	}

	public static String JNIActivator_getShortCodeASR(Object self, String asrFile) { return shortCode("activation", asrFile); }

	public static String JNIActivator_getReturnShortCodeASR(Object self, String asrFile, String fid) { return shortCode("return", asrFile, fid); }

	// "-50030": the ASR file for a manual repair is not found
	public static String JNIActivator_getRepairShortCode(Object self, String asrFile, String fid) {
		return asrFile != null && new File(asrFile).isFile() ? shortCode("repair", asrFile, fid) : "-50030";
	}

	// -1000 / -1001: invalid activation / deactivation XML
	public static int JNIActivator_processActivationResponseXML(Object self, String xml) { return ClientErrorCode.INVALID_ACTIVATION_XML; }

	public static int JNIActivator_processReturnResponseXML(Object self, String xml) { return ClientErrorCode.INVALID_DEACTIVATION_XML; }

	// 50020: invalid short code (or repair response)
	public static int JNIActivator_processShortCodeASR(Object self, String response, String actID) { return 50020; }

	public static int JNIActivator_returnShortCodeASR(Object self, String response) { return 50020; }

	public static int JNIActivator_processRepairResponseXML(Object self, String response) { return 50020; }

	// 50011: no fulfillment to return or repair; 50033: no licence to borrow
	public static int JNIActivator_cancelShortCodeReturn(Object self, String asrFile, String fid) { return 50011; }

	public static String JNIActivator_borrowLicense(Object self, String productID, String returnDate, String server) { return "50033"; }

	public static int JNIActivator_returnBorrowedLicense(Object self, String fid, String server) { return 50011; }

	public static int JNIActivator_repairBorrowedLicense(Object self, String fid, String server) { return 50011; }

	// -1: no licence in trusted storage
	public static int JNIActivator_checkOut(Object self, String featureName, String featureVersion, boolean permanent) { return -1; }

	public static boolean JNIActivator_doesTSNeedToBeRepaired(Object self, String productID, boolean demo) { return false; }

	public static int JNIActivator_deleteFulfillmentForProductID(Object self, String productID) { return -5; }

	public static int JNIActivator_getTrustedStorageFlag(Object self, String productID) { return 0; }

	public static String[] JNIActivator_getAllActivationIDs(Object self) { return new String[0]; }

	public static String[] JNIActivator_getAllFeatureLinesForFeature(Object self, String feature) { return new String[0]; }

	public static String JNIActivator_getFulfillmentIDFromActID(Object self, String id, boolean flag) { return NONE; }

	public static String JNIActivator_getFulfillmentIDForProductID(Object self, String productID, boolean checkAll) { return NONE; }

	public static String JNIActivator_getActivationIDForProductID(Object self, String productID) { return NONE; }

	public static String JNIActivator_getExpirationDateForProductID(Object self, String productID) { return NONE; }

	public static String JNIActivator_getProductIDForFeatureLine(Object self, String line) { return NONE; }

	public static String JNIActivator_getActivationIDForFeatureLine(Object self, String line) { return NONE; }

	public static String JNIActivator_getExpirationDateForFeatureLine(Object self, String line) { return NONE; }

	// server: JNIServerActivator

	public static int JNIServerActivator_initialize(Object self) { return 0; }

	public static int JNIServerActivator_cleanUp(Object self) { return 0; }

	public static int JNIServerActivator_getActivationsRemainingForActID(Object self, String actID) { return -5; }

	public static String JNIServerActivator_createActivationXML(Object self, String productID, int count) {
		return "<ActivationRequest productId=\"" + productID + "\" count=\"" + count + "\"><TrustedHostInformation machine=\"" + host() + "\"/></ActivationRequest>";
	}

	public static String JNIServerActivator_createDeactivationXML(Object self, String fid) {
		return "<ReturnRequest fulfillmentId=\"" + fid + "\" machine=\"" + host() + "\" kind=\"return\"/>";
	}

	public static String JNIServerActivator_createRepairActivationXML(Object self, String actID) {
		return "<RepairRequest activationId=\"" + actID + "\" machine=\"" + host() + "\"/>";
	}

	public static int JNIServerActivator_processResponseXML(Object self, String xml) { return -1000; }

	public static int JNIServerActivator_doesTSNeedToBeRepaired(Object self, String folder) { return 0; }

	public static String JNIServerActivator_getStatusOfActivationID(Object self, String productName) { return NONE; }

	public static int JNIServerActivator_checkOut(Object self, String productName, String feature) { return -1; }

	// a load with no record
	public static void JNIServerActivator_getTSRecords(Object self) {
		callBack(self, "startAddingTSRecords");
		callBack(self, "endAddingTSRecords");
	}

	// an empty users list
	public static int JNIServerActivator_getUsersList(Object self, String feature) {
		callBack(self, "startGetUsersList");
		return 0;
	}
}
