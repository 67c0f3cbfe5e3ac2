/*
 * Builds a small Swing window whose Save, Print and Export menu items are enabled only while the
 * licensing layer reports the feature as licensed. The constructor builds the frame, creates a
 * LicensingConfigurationFactory from a properties path and that frame, and registers this object
 * as a license-state listener for the factory's feature. It then shows the window and asks the
 * shared LicensePropertyManager to check the license. licenseStateChanged copies each event's
 * licensed flag onto the three items.
 */
package com.bradania.licensing.test.mmb;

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

public class MMBv7 implements EPLicenseStateChangeListener {


	private JFrame frame;

	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;

	private static final String PROPERTIES_FILE_PATH = "C:\\EP\\EPL\\MMB\\MMBv7\\MMBLicenseConfig.properties";
	private static final String PROPERTIES_FILE_PATH_MAC = "/Library/Application Support/EP/EPL/MMB/MMBv7/MMBLicenseConfig.properties";

	/**
	 * Any non-null argument, whatever its text, selects the Mac properties path, and null keeps
	 * the Windows path; for example, main run with one argument of any value picks the Mac file.
	 */
	public MMBv7(String shortCodeFileName) {
		String path = PROPERTIES_FILE_PATH;
		if(shortCodeFileName != null){
			path = PROPERTIES_FILE_PATH_MAC;
		}
		// The GUI must exist before the factory is built, because the factory is handed the frame.
		initGUI();
		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(path
,frame, true);
		// since we want to set the menu items to reflect
		// the state of the license, we must implement the LicenseStateChangeListener
		// and register in which we are interested
		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(this, factory.getFeature());
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("Licensing Prototype - MMB v7");
		frame.setVisible(true);
		// let's check to see if we are licensed
		LicensePropertyManager.getInstance().checkLicense();
	}

	public void licenseStateChanged(EPLicenseStateChangeEvent event) {

		// All three items follow the same flag, so a licensed event enables all three and an
		// unlicensed one disables all three.
		save.setEnabled(event.isLicensed());
		print.setEnabled(event.isLicensed());
		export.setEnabled(event.isLicensed());
	}

	private void initGUI() {
		frame = new JFrame();
		frame.setSize(300,300);
		frame.setLocation(300,300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		save = new JMenuItem("Save");
		// The items start disabled so none is usable before a license-state event arrives.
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
		// Both the Exit item and closing the window end the process with status 0.
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
				System.exit(0);
			}
		});
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(fileMenu);
		// The license menu comes from the same manager singleton that the constructor later uses
		// to check the license.
		frame.getJMenuBar().add(LicensePropertyManager.getInstance().getLicenseMenu());

	}


	public static void main(String[] args) {
		String isForMac = null;
		if(args.length > 0){
			isForMac = args[0];
		}
		new MMBv7(isForMac);
	}
}
