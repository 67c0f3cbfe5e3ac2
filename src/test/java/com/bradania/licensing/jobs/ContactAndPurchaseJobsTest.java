package com.bradania.licensing.jobs;

import static com.bradania.licensing.Programs.click;
import static com.bradania.licensing.Programs.dialog;
import static com.bradania.licensing.Programs.find;
import static com.bradania.licensing.Programs.gone;
import static com.bradania.licensing.Programs.waitFor;
import static com.bradania.licensing.jobs.UnservedUi.ID;
import static com.bradania.licensing.jobs.UnservedUi.close;
import static com.bradania.licensing.jobs.UnservedUi.shows;
import static com.bradania.licensing.jobs.UnservedUi.storeActivationID;
import static com.bradania.licensing.jobs.UnservedUi.title;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.LICENSE_INFO;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.MODIFY_REG_INFO_NO_CONNECTION;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.UNABLE_TO_LOCATE_ACTIVATION_ID;
import static com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader.UNABLE_TO_RETRIEVE_CONTACT_INFO;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.LicensePropertyManager;
import com.bradania.licensing.util.LicenseControllerFactory;

import java.awt.Dialog;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.StandInLicenseServer;

/**
 * Updating contact details and where to buy, in EPSv61. The Update Contact Information menu item is
 * enabled only in a licensed state, which the refusing stand-ins never give, so the update starts
 * from the License Details dialog's Update Contact Info button (what License Details shows when
 * licensed), or from the menu item's call.
 */
public class ContactAndPurchaseJobsTest {
	private static StandInLicenseServer server;

	@BeforeClass
	public static void startProgram() throws Exception {
		server = UnservedUi.start();
	}

	/** The licensing server stand-in refuses the look-up; without it the number to call about shows. */
	@Test
	public void updateContactInformation() throws Exception {
		storeActivationID(ID);
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getActivationInformationController().showActivationDetails());
		click(title(LICENSE_INFO, null), "Update Contact Info");
		assertTrue(shows(UNABLE_TO_RETRIEVE_CONTACT_INFO, null));
		close(title(UNABLE_TO_RETRIEVE_CONTACT_INFO, null), "Close");
		server.stop();
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getUpdateContactInfoController().updateContactInformation());
		Dialog d = dialog(title(MODIFY_REG_INFO_NO_CONNECTION, null));
		assertTrue(shows(MODIFY_REG_INFO_NO_CONNECTION, null));
		assertTrue("the whole license number shows", d.getWidth() >= d.getPreferredSize().width);
		close(title(MODIFY_REG_INFO_NO_CONNECTION, null), "Close");
	}

	@Test
	public void updateContactInformationWithoutLicenseNumber() throws Exception {
		storeActivationID(null);
		SwingUtilities.invokeLater(() -> LicenseControllerFactory.getUpdateContactInfoController().updateContactInformation());
		assertTrue(shows(UNABLE_TO_LOCATE_ACTIVATION_ID, null));
		close(title(UNABLE_TO_LOCATE_ACTIVATION_ID, null), "Close");
	}

	/** Where to Buy shows the configured address; following the link closes it. */
	@Test
	public void whereToBuy() throws Exception {
		JMenu menu = (JMenu) LicensePropertyManager.getInstance().getLicenseMenu();
		JMenuItem item = find(menu.getPopupMenu(), JMenuItem.class, "Where to Buy");
		waitFor(item::isEnabled, "Where to Buy enabled");
		click(item);
		Dialog d = dialog("Where to Buy");
		JLabel link = waitFor(() -> find(d, JLabel.class, "https://store.example/retail/"), "the link");
		SwingUtilities.invokeLater(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		gone(d);
	}
}
