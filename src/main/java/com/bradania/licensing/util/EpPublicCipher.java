/*
 * Loads an RSA key from a classpath resource and uses it to decrypt a second classpath resource,
 * returning the plaintext as a String. getAppEntry fixes the algorithm, mode and resource names,
 * then calls readKey followed by publicCipher. Any failure is turned into a printed stack trace
 * and an empty string. The mode chooses both the key encoding and the cipher direction, so readKey
 * and publicCipher must be given the same mode.
 */
package com.bradania.licensing.util;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EpPublicCipher {
	/** Holds value of property algorithm. */
	private static final String algorithm = "RSA";

	/** Holds value of property mode. */
	private static final String mode = "decrypt";

	/** Holds value of property keyFile. */
	private static final String keyFile = "eprsa.pri";

	/** Holds value of property cipherFile. */
	private static final String cipherFile = "epjce.cph";

	/**
	 * Reads the whole resource into a byte array sized by available(). It builds an X.509 public
	 * key for "encrypt" or a PKCS#8 private key for "decrypt"; any other mode throws.
	 */
	private static Key readKey(String algorithm, String mode, String fileName)
			throws Exception {

		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

		// Read from the class path
		InputStream fis = ClassLoader.getSystemResourceAsStream(fileName);

		int kl = fis.available();
		byte[] kb = new byte[kl];
		fis.read(kb);
		fis.close();
		Key ky = null;

		if (mode.equalsIgnoreCase("encrypt")) {
			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(kb);
			ky = keyFactory.generatePublic(pubKeySpec);
		} else if (mode.equalsIgnoreCase("decrypt")) {
			PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(kb);
			ky = keyFactory.generatePrivate(priKeySpec);
		} else {
			throw new Exception("Invalid mode: " + mode);
		}

		return ky;
	}

	/**
	 * LicensingController splits this result on whitespace into a user name and password, so the
	 * empty string returned on failure leaves both credentials empty.
	 */
	public static String getAppEntry() {
		try {
			java.security.Key ky = readKey(algorithm, mode, keyFile);
			return publicCipher(algorithm, mode, ky, cipherFile);
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	private static String publicCipher(String algorithm, String mode,
			java.security.Key ky, String fileName) throws Exception {
		Cipher cf = Cipher.getInstance(algorithm);

		if (mode.equalsIgnoreCase("encrypt")) {
			cf.init(Cipher.ENCRYPT_MODE, ky);
		} else if (mode.equalsIgnoreCase("decrypt")) {
			cf.init(Cipher.DECRYPT_MODE, ky);
		} else {
			throw new Exception("Invalid mode: " + mode);
		}

		// Read from the class path
		InputStream fis = ClassLoader.getSystemResourceAsStream(fileName);

		// The resource is fed through the cipher in chunks of up to 1024 bytes, and doFinal yields
		// the complete output.
		int bufSize = 1024;
		byte[] buf = new byte[bufSize];
		int n = fis.read(buf, 0, bufSize);
		int fisSize = 0;
		byte[] out = null;
		while (n != -1) {
			fisSize = fisSize + n;
			cf.update(buf, 0, n);
			n = fis.read(buf, 0, bufSize);
		}
		out = cf.doFinal();
		// The output bytes are decoded with the platform default charset.
		String result = new String(out);
		fis.close();

		return result;
	}
}
