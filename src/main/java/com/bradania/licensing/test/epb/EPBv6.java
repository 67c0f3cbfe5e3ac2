/*
 * A Swing test window whose File menu items Save, Print and Export follow the license state. The
 * constructor builds the GUI first, because the frame is passed to the configuration factory. It
 * then registers this object for the factory's feature, shows the window, and asks the shared
 * LicensePropertyManager to check the license. Closing the window or choosing Exit ends the JVM.
 */
package com.bradania.licensing.test.epb;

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

public class EPBv6 implements EPLicenseStateChangeListener {
	
	private static final String PURCHASE_URL = "https://webstore.example/retail/";
	
	private JFrame frame;
	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;
	private final static String PROPERTIES_FILE_PATH = "C:\\EP\\EPL\\EPB\\EPBv6\\EPBLicenseConfig.properties";
	private final static String PROPERTIES_FILE_PATH_MAC = "/Library/Application Support/EP/EPL/EPB/EPBv6/EPBLicenseConfig.properties";

	public EPBv6(String server, String requestCodeFileName) {
		String filePath = PROPERTIES_FILE_PATH;
		boolean isMac = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
		// A second program argument selects the Mac path, whatever the operating system; without
		// one, the Windows path is used.
		if(requestCodeFileName!=null)
			filePath = PROPERTIES_FILE_PATH_MAC;
		
		// initialize user interface 
		initGUI();
		
		LicensingConfigurationFactory factory = new LicensingConfigurationFactory(filePath, frame, true);

		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(
				this,factory.getFeature());
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("Licensing Prototype - EPB v6");
		frame.setVisible(true);
		// Runs after the listener is registered, so any state-change event it raises reaches
		// licenseStateChanged.
		LicensePropertyManager.getInstance().checkLicense();	
	}
	
	/**
	 * All three items follow the event's licensed flag together.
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
		// The items start disabled, so nothing is usable before a license event arrives.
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
				frame.dispose();
				System.exit(0);
			}
		});		
		
		// Disposing the frame, for example from Exit, leads here and ends the process with status
		// 0.
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
		
		frame.setJMenuBar(new JMenuBar());		
		frame.getJMenuBar().add(featureMenu);
		frame.getJMenuBar().add(LicensePropertyManager.getInstance().getLicenseMenu());	
	}
	
	/**
	 * The first argument, if present, sets the server, and the second sets the request-code file
	 * name.
	 */
	public static void main(String[] args) {
		String server = "";
		String requestCodeFileName = null;
		if(args.length>0){
			server = args[0];
		}
		if(args.length>=2){
			requestCodeFileName = args[1];
		}
		new EPBv6(server,requestCodeFileName);
	}

}
