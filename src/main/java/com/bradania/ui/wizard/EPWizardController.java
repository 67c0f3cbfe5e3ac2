package com.bradania.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import com.bradania.ui.GUIFactory;

/**
 * A wizard: a modal dialog with Back, Next, Finish and Cancel over the panels of the state
 * controller. Subclasses supply the panels and decide in the *Pressed hooks whether a step may go
 * ahead. The constructor calls createWizardPanels(), then createWizardStateController(), then
 * builds the (hidden) dialog.
 */
public abstract class EPWizardController {
	protected JFrame parent;

	protected boolean canceled;

	protected WizardDialog wizard;

	public EPWizardController(JFrame parent) {
		this.parent = parent;
		createWizardPanels();
		createWizardStateController();
		wizard = new WizardDialog();
	}

	/** Returns true to go to the next panel. */
	public abstract boolean nextPressed();

	/** Returns true to close the wizard. */
	public abstract boolean finishedPressed();

	/** Called before the wizard goes back to the previous panel. */
	public abstract void backPressed();

	/** Returns true to close the wizard as canceled. */
	public abstract boolean cancelPressed();

	protected abstract ImageIcon getImage();

	protected abstract String getTitle();

	protected abstract Dimension getSize();

	protected abstract void createWizardPanels();

	protected abstract EPWizardStateController getWizardStateController();

	protected abstract void createWizardStateController();

	/**
	 * Shows the wizard on its first panel and returns when it is closed.
	 */
	public void showWizard() {
		wizard.showCurrentPanel();
		wizard.setVisible(true);
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * The wizard dialog. Back is enabled unless on the first panel, Next while the current panel
	 * is valid and not the last step, Finish while it is valid and the last step, Cancel always;
	 * setWorking(true) disables them all until setWorking(false). Closing the window is Cancel.
	 */
	public class WizardDialog extends JDialog implements EPWizardPanel.ValidationListener {
		final JButton back = new JButton("< Back");

		final JButton next = new JButton("Next >");

		final JButton finish = new JButton("Finish");

		final JButton cancel = new JButton("Cancel");

		private final JPanel panelArea = new JPanel(new BorderLayout());

		private boolean working;

		private boolean valid;

		WizardDialog() {
			super(EPWizardController.this.parent, EPWizardController.this.getTitle(), true);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					if (cancel.isEnabled()) {
						cancel.doClick();
					}
				}
			});
			back.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					EPWizardStateController state = getWizardStateController();
					EPWizardPanel previous = state.panels.get(state.index - 1);
					backPressed();
					state.move(previous, 0);
					showCurrentPanel();
				}
			});
			next.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					EPWizardStateController state = getWizardStateController();
					EPWizardPanel current = state.getCurrentPanel();
					if (nextPressed()) {
						state.move(current, 1);
						showCurrentPanel();
					} else {
						updateButtons();
					}
				}
			});
			finish.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (finishedPressed()) {
						dispose();
					}
				}
			});
			cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (cancelPressed()) {
						canceled = true;
						dispose();
					}
				}
			});
			panelArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			Box buttons = Box.createVerticalBox();
			buttons.add(new JSeparator());
			buttons.add(Box.createVerticalStrut(10));
			buttons.add(GUIFactory.createRightJustifiedComponentLine(new JComponent[] { back, next, finish, cancel }, 5));
			buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
			getContentPane().add(new JLabel(EPWizardController.this.getImage()), BorderLayout.WEST);
			getContentPane().add(panelArea, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			setSize(EPWizardController.this.getSize());
			setLocationRelativeTo(EPWizardController.this.parent);
		}

		public JButton getNextButton() {
			return next;
		}

		public void setWorking(boolean working) {
			this.working = working;
			setCursor(Cursor.getPredefinedCursor(working ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
			updateButtons();
			back.setEnabled(!working && !getWizardStateController().isFirstStep());
			cancel.setEnabled(!working);
		}

		public void setBackButtonEnabled(boolean enabled) {
			back.setEnabled(enabled);
		}

		public void setCancelButtonEnabled(boolean enabled) {
			cancel.setEnabled(enabled);
		}

		public void validationChanged(EPWizardPanel panel, boolean valid) {
			if (panel == getWizardStateController().getCurrentPanel()) {
				this.valid = valid;
				updateButtons();
			}
		}

		private void updateButtons() {
			boolean last = getWizardStateController().isLastStep();
			next.setEnabled(!working && valid && !last);
			finish.setEnabled(!working && valid && last);
		}

		/**
		 * Sets the buttons for the current panel, then shows it; a panel shown anew is hidden and
		 * made visible, so its component listeners hear componentShown after the buttons are set.
		 */
		void showCurrentPanel() {
			EPWizardPanel panel = getWizardStateController().getCurrentPanel();
			panel.addValidationListener(this);
			valid = panel.isValid();
			setWorking(working);
			JPanel component = panel.getPanel();
			if (component.getParent() != panelArea) {
				panelArea.removeAll();
				component.setVisible(false);
				panelArea.add(component, BorderLayout.CENTER);
			}
			panel.aboutToBeShown();
			component.setVisible(true);
			panelArea.revalidate();
			panelArea.repaint();
		}
	}
}
