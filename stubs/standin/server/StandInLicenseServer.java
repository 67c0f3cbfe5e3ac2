/*
 * A stand-in for the licensing web services and the served-licence tracker; always refuses.
 *
 * Serves https://<serverName>/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx
 * and http://<serverName>/ServedLicenseTracker/ServedLicenseTrackerService.asmx on the loopback
 * address. It holds no data and grants nothing, and no setting changes that: the reachability
 * probes answer true so that a request reaches it, the registration, contact and licence-detail
 * look-ups answer UNABLE_TO_RETRIEVE_REG_INFO ("nothing held"), every other reply with an error
 * part carries INVALID_ACTIVATION_ID, other booleans are false, numbers 0, strings absent, arrays
 * empty, and void or other operations get a SOAP fault.
 * The TLS key is a self-signed certificate made with the JDK's keytool in the key directory on the
 * first start; clients trust it through javax.net.ssl.trustStore=<dir>/trust.p12.
 */
package standin.server;

import com.bradania.licensing.licensingwebservices.EPProductLicensingSecuredServiceSoap;
import com.bradania.licensing.licensingwebservices.ErrorResponse;
import com.bradania.licensing.licensingwebservices.ServedLicenseTrackerServiceSoap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInLicenseServer {
	public static final String PASSWORD = "changeit";
	private static final String NS = "http://licensingwebservices.licensing.bradania.com/";
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private final HttpsServer https;
	private final HttpServer http;

	public StandInLicenseServer(int httpsPort, int httpPort, File dir) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir)));
		https.createContext("/EPProductLicenseSecuredService/EPProductLicenseSecuredService.asmx",
				exchange -> answer(exchange, EPProductLicensingSecuredServiceSoap.class));
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/ServedLicenseTracker/ServedLicenseTrackerService.asmx",
				exchange -> answer(exchange, ServedLicenseTrackerServiceSoap.class));
		https.start();
		http.start();
	}

	public int httpsPort() {
		return https.getAddress().getPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		https.stop(0);
		http.stop(0);
	}

	/** The trust store a client needs for the certificate made in dir. */
	public static File trustStore(File dir) {
		return new File(dir, "trust.p12");
	}

	private static SSLContext sslContext(File dir) throws Exception {
		File keyStore = new File(dir, "server.p12");
		if (!keyStore.exists()) {
			dir.mkdirs();
			File cert = new File(dir, "standin.cer");
			keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
					"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", keyStore.getPath(),
					"-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
			keytool("-exportcert", "-alias", "standin", "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
					"-storepass", PASSWORD, "-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore",
					trustStore(dir).getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + String.join(" ", args));
		}
	}

	private static void answer(HttpExchange exchange, Class<?> port) throws IOException {
		String envelopeNs = "http://schemas.xmlsoap.org/soap/envelope/";
		String result = null;
		String op = "";
		try (InputStream in = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
			envelopeNs = envelope.getNamespaceURI();
			op = firstElement(firstElement(envelope, "Body"), null).getLocalName();
			result = result(op, port);
		}
		catch (Exception e) {
			// A request that cannot be read is refused with a fault, like an unknown operation.
		}
		String body;
		int status = 200;
		if (result != null) {
			body = "<" + op + "Response xmlns=\"" + NS + "\">" + result + "</" + op + "Response>";
		}
		else {
			status = 500;
			String reason = "Refused by the local stand-in licence server";
			body = SOAP12.equals(envelopeNs)
					? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
							+ reason + "</soap:Text></soap:Reason></soap:Fault>"
					: "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + reason + "</faultstring></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelopeNs
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(SOAP12.equals(envelopeNs) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/**
	 * The inside of the OpResponse element for operation op of port, or null for a fault. Only the
	 * return type of the port method and the operation name decide it, never the request.
	 */
	private static String result(String op, Class<?> port) throws Exception {
		Class<?> type = null;
		for (Method m : port.getMethods()) {
			if (m.getName().equalsIgnoreCase(op)) {
				type = m.getReturnType();
			}
		}
		String tag = op + "Result";
		if (type == null || type == void.class) {
			return null;
		}
		if (type == boolean.class) {
			// Only the "is the server up" probes say yes, so that the refusable request is sent.
			return element(tag, String.valueOf(op.startsWith("CanConnectTo")));
		}
		if (type == int.class || type == long.class) {
			return element(tag, "0");
		}
		if (type == String.class) {
			return "";
		}
		if (type.isArray()) {
			return element(tag, "");
		}
		String code = op.matches("GetRegisteredUserInfo|GetActivatorInfo|GetContactInfo|GetLicenseDetailsInformation")
				? "UNABLE_TO_RETRIEVE_REG_INFO" : "INVALID_ACTIVATION_ID";
		String error = element("code", code) + element("details", "UNABLE_TO_RETRIEVE_REG_INFO".equals(code)
				? "Nothing held by the local stand-in licence server" : "Refused by the local stand-in licence server");
		if (type == ErrorResponse.class) {
			return element(tag, error);
		}
		try {
			type.getMethod("getErrorResponse");
			return element(tag, element("errorResponse", error));
		}
		catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static String element(String name, String content) {
		return "<" + name + ">" + content + "</" + name + ">";
	}

	private static Element firstElement(Node parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Args: https port, http port (0 = a free port), [key directory, default target/standin]. */
	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 2 ? args[2] : "target/standin");
		StandInLicenseServer server = new StandInLicenseServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), dir);
		System.out.println("Stand-in licence server (always refuses): https port " + server.httpsPort() + ", http port "
				+ server.httpPort());
		System.out.println("Product serverName=localhost:" + server.httpsPort() + ", client-server SERVER_NAME=localhost:"
				+ server.httpPort());
		System.out.println("Client JVM flags: -Djavax.net.ssl.trustStore=" + trustStore(dir).getAbsolutePath()
				+ " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
	}
}
