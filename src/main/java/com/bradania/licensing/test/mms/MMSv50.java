/*
 * Runs the same licensing prototype frame as the other MMS class, reading its configuration from a
 * separate per-version directory. The constructor builds the frame and menus, then chooses the
 * Windows or Mac properties file and hands it to the licensing configuration factory. It registers
 * for the resulting feature's state changes before showing the frame and triggering the license
 * check, and each reported state toggles the three file actions.
 */
package com.bradania.licensing.test.mms;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicensingConfigurationFactory;
import com.bradania.licensing.event.EPLicenseStateChangeEvent;
import com.bradania.licensing.event.EPLicenseStateChangeListener;
import com.bradania.ui.EPUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * MMSv50
 *
 * Prototype class for MMS v 50
 * 
 *  
 *
 */
public class MMSv50 implements EPLicenseStateChangeListener {
	private static final String PROPERTIES_FILE_PATH = "C:\\EP\\EPL\\MMS\\MMSv50\\MMSLicenseConfig.properties";
	private static final String PROPERTIES_FILE_PATH_MAC = "/Library/Application Support/EP/EPL/MMS/MMSv50/MMSLicenseConfig.properties";
	private JFrame frame;
	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;
	
	/**
	 * initGUI must run first because the frame it creates is passed to the configuration factory
	 * below.
	 */
	public MMSv50(String isForMac) {
		initGUI();
		String path = PROPERTIES_FILE_PATH;
		// A null argument keeps the Windows path; any other value, even an empty string, picks the
		// Mac path.
		if(isForMac != null) {
			path = PROPERTIES_FILE_PATH_MAC;
		}
		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(path, frame, true);
		// The listener is keyed to the feature read from the configuration, and is added before
		// the check so the first reported state is not missed.
		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(this, factory.getFeature());
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("Licensing Prototype - MMS v 50");
		frame.setVisible(true);
		// The check is requested only after the frame is visible.
		LicensePropertyManager.getInstance().checkLicense();
		
	}

	public void licenseStateChanged(EPLicenseStateChangeEvent event) {
		// Logs each reported state to standard output before applying it to the menu items.
		System.out.println("event.isLicensed()="+event.isLicensed());
		save.setEnabled(event.isLicensed());
		print.setEnabled(event.isLicensed());
		export.setEnabled(event.isLicensed());
	}

	private void initGUI() {
		frame = new JFrame();
		frame.setSize(300, 300);
		frame.setLocation(300, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		save = new JMenuItem("Save");
		// Save, Print and Export begin disabled until a licensed state arrives.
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
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
				System.exit(0);
			}
		});
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(fileMenu);
		// The license menu is supplied by the shared LicensePropertyManager instance.
		frame.getJMenuBar().add(LicensePropertyManager.getInstance().getLicenseMenu());
	}

	public static void main(String[] args) {
		String isForMac = null;
		// Arguments after the first are ignored.
		if(args.length>0) {
			isForMac = args[0];
		}
		new MMSv50(isForMac);
	}
}
