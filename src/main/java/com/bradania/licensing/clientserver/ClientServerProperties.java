package com.bradania.licensing.clientserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Where the served model finds its license server: host name and port, read from a properties file
 * and written back by the server settings dialog. A missing file is normal and leaves the server
 * name null.
 */
public class ClientServerProperties {
	private static final String SERVER_NAME = "SERVER_NAME";
	private static final String SERVER_PORT = "SERVER_PORT";

	private String path;
	private Properties properties = new Properties();

	public ClientServerProperties(String path) {
		this.path = path;
		try {
			InputStream in = new FileInputStream(path);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			System.out.println("No client-server properties at " + path);
		}
	}

	public String getServerName() {
		return properties.getProperty(SERVER_NAME);
	}

	public void setServerName(String serverName) {
		properties.setProperty(SERVER_NAME, serverName);
	}

	public String getServerPort() {
		return properties.getProperty(SERVER_PORT);
	}

	public void setServerPort(String serverPort) {
		properties.setProperty(SERVER_PORT, serverPort);
	}

	/**
	 * Writes both values back to the file the constructor read, creating it if needed.
	 */
	public void saveProperties() {
		File file = new File(path);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, "License server");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The license server as "port@host", or "@host" without a port.
	 */
	public String getServerString() {
		String port = getServerPort();
		return (port == null ? "" : port) + "@" + getServerName();
	}
}
