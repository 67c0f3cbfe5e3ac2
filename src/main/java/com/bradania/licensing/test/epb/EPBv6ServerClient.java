/*
 * A Swing test client for a served license, which must be checked in before the JVM stops. The
 * properties path depends only on the OS name, and the factory is created with false rather than
 * true. The constructor registers for license-state and application-exit events and adds the
 * license menu once the factory exists. It then shows the frame and requests a license check.
 * Every exit route shown here checks in the served license first: window closing, window closed,
 * the Exit item, and an application-exit event.
 */
package com.bradania.licensing.test.epb;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicensingConfigurationFactory;
import com.bradania.licensing.event.ApplicationExitEvent;
import com.bradania.licensing.event.ApplicationExitListener;
import com.bradania.licensing.event.EPLicenseStateChangeEvent;
import com.bradania.licensing.event.EPLicenseStateChangeListener;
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

public class EPBv6ServerClient implements EPLicenseStateChangeListener, ApplicationExitListener {
	
	private JFrame frame;
	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;
	private final static String PROPERTIES_FILE_PATH = "C:\\Licensing\\EPB\\EPBv6ServerClient\\EPBLicenseConfig.properties";
	private final static String PROPERTIES_FILE_PATH_MAC = "/Users/Licensing/EPB/EPBv6ServerClient/EPBLicenseConfig.properties";

	public EPBv6ServerClient(String server, String requestCodeFileName) {
		String filePath = PROPERTIES_FILE_PATH;
		// os.name is lower-cased before the prefix test, so capitalisation differences do not
		// matter.
		boolean isMac = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
		if(isMac)
			filePath = PROPERTIES_FILE_PATH_MAC;
		
		// initialize user interface 
		initGUI();
		
		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(filePath, frame, false);

		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(
				this,factory.getFeature());
		LicensePropertyManager.getInstance().getApplicationExitEventManager().addApplicationExitListener(this);
		// Added here rather than in initGUI, after the factory and listeners are set up.
		frame.getJMenuBar().add(LicensePropertyManager.getInstance().getLicenseMenu());
		
		// return the served license before the application exits
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e) {		
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				System.exit(0);
			}
			// System.exit here runs before the default close operation, so windowClosed may not be
			// reached on a normal close.
			public void windowClosing(WindowEvent e) {
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				System.exit(0);
			}			
		});
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("Licensing Prototype - EPB v6.0 - Server Client");
		frame.setVisible(true);
		LicensePropertyManager.getInstance().checkLicense();	
	}
	
	/**
	 * Enables or disables Save, Print and Export together from the event's licensed flag.
	 */
	public void licenseStateChanged(EPLicenseStateChangeEvent event) {
		save.setEnabled(event.isLicensed());			
		print.setEnabled(event.isLicensed());
		export.setEnabled(event.isLicensed());
	}
	
	private void initGUI(){
		frame = new JFrame();
		frame.setSize(300,300);
		frame.setLocation(300,300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JMenu featureMenu = new JMenu("File");
		featureMenu.setMnemonic('F');
		save = new JMenuItem("Save");
		// Disabled until the license check reports licensed.
		save.setEnabled(false);
		print = new JMenuItem("Print");
		print.setEnabled(false);
		export = new JMenuItem("Export");
		export.setEnabled(false);
		featureMenu.add(save);
		featureMenu.add(print);
		featureMenu.add(export);
		featureMenu.addSeparator();
		final JMenuItem exit = new JMenuItem("Exit");
		featureMenu.add(exit);
		
		exit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// terminate application when user closes it
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				frame.dispose();
				System.exit(0);
			}
		});		
		
		frame.setJMenuBar(new JMenuBar());		
		frame.getJMenuBar().add(featureMenu);
	}
	
	/**
	 * args[0] overrides the default server and args[1] sets the request-code file name; neither
	 * affects which properties path is used.
	 */
	public static void main(String[] args) {
		String server = "devserver.example";
		String requestCodeFileName = null;
		if(args.length>0){
			server = args[0];
		}
		if(args.length>=2){
			requestCodeFileName = args[1];
		}
		new EPBv6ServerClient(server,requestCodeFileName);
	}

	/**
	 * Checks in the served license, then exits with status 311 instead of 0.
	 */
	public void applicationExit(ApplicationExitEvent event) {
		LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
		System.exit(311);
	}

}
