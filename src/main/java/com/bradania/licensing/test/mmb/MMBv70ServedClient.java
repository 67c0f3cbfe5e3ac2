/*
 * Runs a Swing window for a served license model, where the license is obtained from a server
 * named on the command line. The constructor builds the GUI, loads client-server properties from a
 * fixed per-platform file, and may override the port. It then registers a license-state listener
 * for a fixed feature, gives the product and server properties to the shared
 * LicensePropertyManager, and switches it to the served model. Finally it shows the window,
 * registers for application-exit notices and checks the license. Closing the window or choosing
 * Exit checks the served license back in before ending the process, while an application-exit
 * notice ends it at once with status 311.
 */
package com.bradania.licensing.test.mmb;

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

public class MMBv70ServedClient implements EPLicenseStateChangeListener, ApplicationExitListener
{


	private JFrame frame;
	private JMenuItem save;
	private JMenuItem print;
	private JMenuItem export;
	// change these file paths to match your setup
	private static final String PATH = "C:\\Licensing\\Server\\";
	private static final String MAC_PATH = "/Users/Licensing/";
	private ServedLicenseMenu servedLicenseMenu;

	public MMBv70ServedClient(String server, String port)
	{

		initGUI();
		// create the ClientServerProperties from the platform-specific file location
		boolean isMac = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
		String fullpath;
		if (isMac)
		{
			fullpath = MAC_PATH + "EPClientServerProperties.properties";
		}
		else
		{
			fullpath = PATH + "EPClientServerProperties.properties";
		}
		ClientServerProperties serverProperties = new
				ClientServerProperties(fullpath);
		// A null port leaves the port as the loaded properties set it.
		if (port != null)
		{
			serverProperties.setServerPort(port);
		}
		// The same feature instance is used for the listener registration and for the product
		// properties, so state events for this feature reach this window.
		LicensableFeature feature = new LicensableFeature("MMBPrintSaveExportv7", "7", "MMBv7-Served", "7", "7", "MM Budgeting");
		LicensePropertyManager.getInstance().getLicenseStateChangeEventManager().addLicenseStateChangeListener(this, feature);
		// Only the frame, the feature and the server name are supplied; the remaining arguments
		// are null.
		LicensableProductProperties properties = new LicensableProductProperties(frame, feature, null, server, null, null, null, null);

		// Server properties and the served-model switch are set before the license check at the
		// end of the constructor, so that check runs against this server.
		LicensePropertyManager.getInstance().setServerProperties(properties, serverProperties);
		// we tell the LicensePropertyManager that we are going to be using a served model
		LicensePropertyManager.getInstance().setIsForServedModel(true);
		// we also would like to update the served license menu if the license type has changed
		LicensePropertyManager.getInstance().getLicenseTypeChangeEventManager().addLicenseTypeChangeListener(servedLicenseMenu);
		frame.setIconImage(EPUI.getImage("common/epb_icon_16.gif"));
		frame.setTitle("Served Model Prototype");
		frame.setVisible(true);
		// let's let the manager know that we care if the client app is exiting
		LicensePropertyManager.getInstance().getApplicationExitEventManager().addApplicationExitListener(this);
		// let's check to see if we are licensed
		LicenseControllerFactory.getLicenseStateController().checkLicense();
	}


	public void licenseStateChanged(EPLicenseStateChangeEvent event)
	{
		save.setEnabled(event.isLicensed());
		print.setEnabled(event.isLicensed());
		export.setEnabled(event.isLicensed());
	}

	private void initGUI()
	{
		frame = new JFrame();
		frame.setSize(300, 300);
		frame.setLocation(300, 300);
		// DO_NOTHING_ON_CLOSE leaves closing to the window listener below, so windowClosing can
		// check the license in before the process exits.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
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
		exit.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// The license is checked in before the frame is disposed and the process ends;
				// this path exits with status 1.
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				frame.dispose();

				System.exit(1);
			}
		});
		frame.addWindowListener(new WindowAdapter()
		{

			// Both close callbacks check the license in, print a confirmation and exit with status
			// 0.
			public void windowClosed(WindowEvent e)
			{
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				System.out.println("License checked in.");
				System.exit(0);
			}

			public void windowClosing(WindowEvent e)
			{
				LicenseControllerFactory.getLicenseStateController().checkInServedLicense();
				System.out.println("License checked in.");
				System.exit(0);
			}

		});
		frame.setJMenuBar(new JMenuBar());
		frame.getJMenuBar().add(fileMenu);

		// Kept in a field so the constructor can register it for license-type changes after the
		// GUI is built.
		servedLicenseMenu = new ServedLicenseMenu();
		frame.getJMenuBar().add(servedLicenseMenu);
	}


	public static void main(String[] args)
	{
		// Defaults to localhost and no port override; for example args {"srv", "27000"} sets both
		// values, and a single argument sets only the server.
		String serverName = "localhost";
		String port = null;
		if (args.length > 0)
		{
			serverName = args[0];
		}
		if(args.length > 1)
		{
			port = args[1];
		}
		new MMBv70ServedClient(serverName, port);
	}


	public void applicationExit(ApplicationExitEvent event)
	{
		// Ends the process at once with status 311, and no check-in is made on this path.
		System.exit(311);
	}
}
