/*
 * Runs a served-license prototype frame for a scheduling feature, enabling Save, Print and Export
 * only while that feature is reported licensed. The constructor builds the GUI and loads
 * client-server settings from a file chosen by operating system, optionally replacing the port. It
 * then registers this object as exit and state listener and hands the product and server
 * properties to the shared LicensePropertyManager. After showing the frame it asks the state
 * controller for a license check, whose results arrive through licenseStateChanged.
 */
package com.bradania.licensing.test.served;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.clientserver.ClientServerProperties;
import com.bradania.licensing.config.LicensableFeature;
import com.bradania.licensing.config.LicensableProductProperties;
import com.bradania.licensing.event.ApplicationExitEvent;
import com.bradania.licensing.event.ApplicationExitListener;
import com.bradania.licensing.event.EPLicenseStateChangeEvent;
import com.bradania.licensing.event.EPLicenseStateChangeListener;
import com.bradania.licensing.ui.ServedLicenseMenu;
import com.bradania.licensing.util.LicenseControllerFactory;
import com.bradania.ui.EPUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ServedModelTesterEPS implements EPLicenseStateChangeListener, ApplicationExitListener {
	private JFrame frame;
	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;
	private static final String PATH ="C:\\Licensing\\Server\\";
	private static final String MAC_PATH = "/Users/Licensing/";
	private ServedLicenseMenu servedLicenseMenu;
	
	/**
	 * The server name goes into the product properties, and a non-null port overrides the port
	 * read from the properties file.
	 */
	public ServedModelTesterEPS(String server, String port) {
		initGUI();
		String fullpath = null;
		// Only an os.name beginning with "mac os x", in any case, selects the Mac directory.
		boolean isMac = (System.getProperty("os.name").toLowerCase().startsWith("mac os x"));
		if(isMac)
			fullpath = MAC_PATH+"EPClientServerProperties.properties";
		else
			fullpath = PATH+"EPClientServerProperties.properties";
		ClientServerProperties serverProperties = new ClientServerProperties(fullpath);
		if(port != null)
			serverProperties.setServerPort(port);
		// The feature is built from fixed strings and is the key under which this object receives
		// state changes.
		LicensableFeature feature = new LicensableFeature("EPSPrintSaveExport","1.0", "EPS", "5.0", "5.0", "EP Scheduling");
		// The exit listener is added before the state listener and before the check, so an exit
		// signal raised during the check can reach it.
		LicensePropertyManager.getInstance().getApplicationExitEventManager().addApplicationExitListener(this);
		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(this, feature);
		LicensableProductProperties properties = new LicensableProductProperties(frame, feature, null, server, null, null, null, null);
		LicensePropertyManager.getInstance().setServerProperties(properties, serverProperties);
		// servedLicenseMenu was created by initGUI above, so it is non-null when registered for
		// license type changes.
		LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().addLicenseTypeChangeListener(servedLicenseMenu);
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("EPS - Served Model Prototype");
		frame.setVisible(true);
		LicenseControllerFactory.getLicenseStateController().checkLicense();
	}

	public void licenseStateChanged(EPLicenseStateChangeEvent event) {
		save.setEnabled(event.isLicensed());
		print.setEnabled(event.isLicensed());
		export.setEnabled(event.isLicensed());
	}

	private void initGUI() {
		frame = new JFrame();
		frame.setSize(300, 300);
		frame.setLocation(300, 300);
		// A title-bar close exits the JVM through EXIT_ON_CLOSE; no windowClosing handler is added
		// here.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		save = new JMenuItem("Save");
		save.setEnabled(false);
		print = new JMenuItem("Print");
		print.setEnabled(false);
		export = new JMenuItem("Export");
		export.setEnabled(false);
		fileMenu.add(save);
		fileMenu.add(print);
		fileMenu.add(export);
		fileMenu.addSeparator();
		JMenuItem exit = new JMenuItem("Exit");
		fileMenu.add(exit);
		// Exit checks the served license back in before disposing the frame and ends with status
		// 1.
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				frame.dispose();
				System.exit(1);
			}
		});
		// On disposal the served license is checked in before exiting with status 0.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				System.exit(0);
			}
		});

		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(fileMenu);
		servedLicenseMenu = new ServedLicenseMenu();
		frame.getJMenuBar().add(servedLicenseMenu);
	}

	public static void main(String[] args) {
		// The first argument replaces this default server name, and the second, if present, sets
		// the port.
		String serverName = "license-server.example";
		String port = null;
		if(args.length>0)
			serverName = args[0];
		if(args.length>1)
		port = args[1];
		new ServedModelTesterEPS(serverName, port);
	}
	/**
	 * Ends the JVM when the licensing library signals an application exit, without checking in the
	 * served license.
	 */
	public void applicationExit(ApplicationExitEvent event) {
		System.exit(420);
	}
}
