/*
 * Shows a two-panel sequential wizard on a background thread, because showWizard returns only when
 * the dialog closes. The tests click its buttons on the event thread and check which of Back,
 * Next, Finish and Cancel are enabled as the current panel and its validity change. A panel's
 * validity is changed with turn, which fires the validation change the controller reacts to.
 * createWizardStateController reads first and second, so it has to run after createWizardPanels.
 */
package com.bradania.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bradania.ui.EPUI;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Runs under Xvfb (xvfb-run -a mvn ...). */
public class EPWizardControllerTest {
	/**
	 * A panel whose validity the test sets by hand.
	 */
	static class Panel extends EPWizardPanel {
		boolean valid = true;

		protected void createPanel() {
			// Fills the inherited panel field; an empty JPanel is enough here.
			panel = new JPanel();
		}

		public boolean isValid() {
			return valid;
		}

		public String getName() {
			return "panel";
		}

		/**
		 * The flag is set before firing, so anything that re-queries isValid sees the new value.
		 */
		void turn(boolean valid) {
			this.valid = valid;
			fireValidationChange(valid);
		}
	}

	/**
	 * A controller whose answers the test controls: allowNext can veto Next, backs counts Back
	 * presses, and Finish and Cancel are always accepted.
	 */
	static class Wizard extends EPWizardController {
		Panel first;
		Panel second;
		EPSequentialWizardStateController state;
		boolean allowNext = true;
		int backs;

		Wizard() {
			super(null);
		}

		public boolean nextPressed() {
			return allowNext;
		}

		public boolean finishedPressed() {
			return true;
		}

		public void backPressed() {
			backs++;
		}

		public boolean cancelPressed() {
			return true;
		}

		protected ImageIcon getImage() {
			return new ImageIcon(EPUI.getImage("no/such/image.gif"));
		}

		protected String getTitle() {
			return "Test";
		}

		protected Dimension getSize() {
			return new Dimension(300, 200);
		}

		protected void createWizardPanels() {
			first = new Panel();
			second = new Panel();
		}

		protected EPWizardStateController getWizardStateController() {
			return state;
		}

		protected void createWizardStateController() {
			state = new EPSequentialWizardStateController();
			state.addWizardPanel(first);
			state.addWizardPanel(second);
		}
	}

	/**
	 * Waits up to 500 × 10 ms, about five seconds, for the dialog to show, then fails if it has
	 * not.
	 */
	private static Thread show(final Wizard wizard) throws Exception {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				wizard.showWizard();
			}
		});
		thread.start();
		for (int i = 0; i < 500 && !wizard.wizard.isShowing(); i++) {
			Thread.sleep(10);
		}
		assertTrue(wizard.wizard.isShowing());
		return thread;
	}

	/**
	 * Encodes the buttons in Back, Next, Finish, Cancel order, using a letter when enabled and -
	 * when not. For example, "-N-C" means only Next and Cancel are enabled.
	 */
	private static String buttons(EPWizardController.WizardDialog d) {
		return "" + (d.back.isEnabled() ? 'B' : '-') + (d.next.isEnabled() ? 'N' : '-') + (d.finish.isEnabled() ? 'F' : '-')
				+ (d.cancel.isEnabled() ? 'C' : '-');
	}

	@Test
	public void nextBackFinishFollowPanelsAndValidity() throws Exception {
		final Wizard wizard = new Wizard();
		Thread thread = show(wizard);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				EPWizardController.WizardDialog d = wizard.wizard;
				// On the first panel Back is off, and so is Finish, since it is not the last
				// panel.
				assertEquals("-N-C", buttons(d));
				// With nextPressed returning false, Next stays on the first panel.
				wizard.allowNext = false;
				d.next.doClick();
				assertSame(wizard.first, wizard.state.getCurrentPanel());
				wizard.allowNext = true;
				d.next.doClick();
				assertSame(wizard.second, wizard.state.getCurrentPanel());
				assertEquals("B-FC", buttons(d));
				wizard.second.turn(false);
				// The current panel turning invalid disables Finish.
				assertEquals("B--C", buttons(d));
				wizard.first.turn(true);
				// Changing a panel that is not current leaves the buttons as they are.
				assertEquals("B--C", buttons(d));
				d.back.doClick();
				assertEquals(1, wizard.backs);
				assertSame(wizard.first, wizard.state.getCurrentPanel());
				d.next.doClick();
				// The second panel stays invalid across Back and Next, so Finish is still off.
				assertEquals("B--C", buttons(d));
				wizard.second.turn(true);
				d.finish.doClick();
			}
		});
		// Finish closes the dialog, so showWizard returns and the thread should end within the
		// five-second join.
		thread.join(5000);
		assertFalse(thread.isAlive());
		// Finish leaves isCanceled false; Cancel, in the next test, sets it.
		assertFalse(wizard.isCanceled());
	}

	@Test
	public void cancelClosesAsCanceled() throws Exception {
		final Wizard wizard = new Wizard();
		Thread thread = show(wizard);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.wizard.cancel.doClick();
			}
		});
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertTrue(wizard.isCanceled());
	}
}
