/*
 * Shows a modal Yes/No confirmation whose constructor builds, displays and blocks on the dialog,
 * so canContinue() reports the answer once the constructor returns. Yes sets the flag true and No
 * sets it false, by click or Enter, and both then dispose the dialog.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class CancelRegistrationConfirmationDialog
{

	private JDialog dialog;

	/**
	 * Stays false when the window is closed without pressing a button.
	 */
	private boolean canContinue;

	public CancelRegistrationConfirmationDialog(JDialog parent, String title, String[] text)
	{
		// The third argument makes the dialog modal, so the setVisible call in createPanel blocks.
		this.dialog = new JDialog(parent, title, true);
		this.dialog.setLocationRelativeTo(parent);
		createPanel(title, text);
	}

	public CancelRegistrationConfirmationDialog(JFrame parent, String title, String[] text)
	{
		this.dialog = new JDialog(parent, title, true);
		this.dialog.setLocationRelativeTo(parent);
		createPanel(title, text);

	}

	/**
	 * text is iterated without a null check, so it must be non-null.
	 */
	private void createPanel(String title, String[] text)
	{
		JPanel panel = new JPanel(new BorderLayout());
		final Box labelBox = new Box(BoxLayout.Y_AXIS);

		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(20));
		int longestText = 0;

		for (String aText : text)
		{
			if (aText.length() > longestText)
			{
				longestText = aText.length();
			}
		}

		final JButton yes = new JButton("Yes");
		// Both the click and Enter paths set the flag before disposing, because disposing is what
		// releases the blocked constructor.
		yes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canContinue = true;
				dialog.dispose();
			}
		});
		yes.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent key)
			{
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER)
				{
					canContinue = true;
					dialog.dispose();
				}
			}

			public void keyReleased(KeyEvent key) {}

			public void keyTyped(KeyEvent key) {}
		});

		JButton no = new JButton("No");
		no.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				canContinue = false;
				dialog.dispose();
			}
		});
		no.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent key)
			{
				int keyCode = key.getKeyCode();
				if (keyCode == KeyEvent.VK_ENTER)
				{
					canContinue = false;
					dialog.dispose();
				}
			}

			public void keyReleased(KeyEvent key) {}

			public void keyTyped(KeyEvent key) {}
		});

		final JComponent[] buttons = { yes, no };

		labelBox.add(Box.createVerticalStrut(10));
		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));

		labelBox.add(GUIFactory.createCenteredComponentLine(buttons, 10));
		labelBox.add(Box.createVerticalStrut(10));
		panel.add(labelBox, BorderLayout.NORTH);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		this.dialog.getContentPane().add(panel, BorderLayout.NORTH);

		// pack sizes the dialog before it is shown; setVisible then blocks until a button disposes
		// it.
		this.dialog.pack();

		this.dialog.setVisible(true);
	}

	public boolean canContinue()
	{
		return canContinue;
	}

}
