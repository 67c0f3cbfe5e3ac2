/*
 * Builds a small Swing window whose File menu actions depend on a license check. The constructor
 * first builds the frame and menus. It then picks a license properties path and hands it, with the
 * frame, to a configuration factory. Next it registers this object for state changes of the
 * feature that factory returns, shows the window and triggers a check. licenseStateChanged then
 * turns Save, Print and Export on or off together from the event's licensed flag.
 */
package com.bradania.licensing.test.epb;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.LicensingConfigurationFactory;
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

public class EPBv7 implements EPLicenseStateChangeListener {
	private JFrame frame;

	private JMenuItem save;
	
	private JMenuItem print;
	
	private JMenuItem export;
	
	/**
	 * Default configuration path, kept unless the constructor receives a Mac flag.
	 */
	private static final String PROPERTIES_FILE_PATH = "C:\\EP\\EPL\\EPB\\EPBv7\\EPBLicenseConfig.properties";
	
	private static final String PROPERTIES_FILE_PATH_MAC = "/Library/Application Support/EP/EPL/EPB/EPBv7/EPBLicenseConfig.properties";

  public EPBv7(String productName, String isForMac) {
    initGUI();
    String path = PROPERTIES_FILE_PATH;
    boolean isWindows = !(System.getProperty("os.name").toLowerCase().startsWith("mac os x"));
    // Any non-null value, even "false", selects the Mac path; only a missing flag keeps the
    // Windows one.
    if(isForMac != null) {
      path = PROPERTIES_FILE_PATH_MAC;
    }
    // The frame must already exist at this point, so initGUI has to run before this factory is
    // built.
    LicensingConfigurationFactory licensingConfigurationFactory = 
    	new LicensingConfigurationFactory(path, frame, true);
    // Registered before the check below, so a state change raised by that check can reach
    // licenseStateChanged.
    LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(this, 
    		licensingConfigurationFactory.getFeature());
    frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
    frame.setTitle("Licensing Prototype - EPB v7.0");
    frame.setVisible(true);
    // In this class the check goes through the license state controller rather than through the
    // property manager.
    LicenseControllerFactory.getLicenseStateController().checkLicense();
  }
  
  /**
   * All three items read the same flag, so they are always enabled or disabled together.
   */
  public void licenseStateChanged(EPLicenseStateChangeEvent event) {
	  save.setEnabled(event.isLicensed());
	  print.setEnabled(event.isLicensed());
	  export.setEnabled(event.isLicensed());
  }

  @SuppressWarnings("serial")
private void initGUI() {   
    frame = new JFrame();
    frame.setSize(300, 300);
    frame.setLocation(300, 300);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JMenu menu = new JMenu("File");
    menu.setMnemonic('F');
    
    save = new JMenuItem("Save");
    // Starts disabled and only becomes usable once licenseStateChanged reports a licensed state.
    save.setEnabled(false);
    
    print = new JMenuItem("Print");
    print.setEnabled(false);
    
    export = new JMenuItem("Export");
    export.setEnabled(false);
    
    menu.add(save);
    menu.add(print);
    menu.add(export);
    menu.addSeparator();

    JMenuItem exit = new JMenuItem("Exit");
    menu.add(exit);
    
    exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Disposes the frame before exiting; the window listener below also exits on windowClosed.
        frame.dispose();
        System.exit(0);
      }
    });
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        System.exit(0);
      }
    });
    
    final JMenuBar mb = new JMenuBar();
    frame.setJMenuBar(mb);
    mb.add(menu);
    // The license menu comes from the shared property manager and sits to the right of File.
    mb.add(LicensePropertyManager.getInstance().getLicenseMenu());
  }
    
  public static void main(String args[]) {  
    String product = "dev.example";
    String isForMac = null;
    // args[0] names the product and args[1], when present, is the Mac flag; for example {"p"}
    // gives product "p" with the Windows path.
    if(args.length > 0) {
      product = args[0];
    }
    if(args.length >= 2) {
      isForMac = args[1];
    }

    new EPBv7(product, isForMac);
  }
}
