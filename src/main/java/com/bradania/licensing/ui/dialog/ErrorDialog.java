/*
 * Shows a modal error dialog owned by a frame or another dialog. Each constructor creates the
 * JDialog, then createPanel stacks the text lines, a separator and a centered Close button, packs
 * the dialog, centres it on the parent and makes it visible. Clicking the button and pressing
 * Enter on it dispose the same dialog.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Window;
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

/**
 * A modal error message with a single Close button. The constructor blocks until the dialog
 * closes.
 */
public class ErrorDialog
{

	private JDialog dialog;

	public ErrorDialog(JFrame parent, String title, String[] text)
	{
		this.dialog = new JDialog(parent, title, true);
		// The dialog must exist before createPanel runs, because its listeners and layout use it.
		createPanel(parent, text);
	}

	public ErrorDialog(JDialog parent, String title, String[] text)
	{
		this.dialog = new JDialog(parent, title, true);
		createPanel(parent, text);
	}

	private void createPanel(Window parent, String[] text)
	{
		JPanel panel = new JPanel(new BorderLayout());
		Box labelBox = new Box(BoxLayout.Y_AXIS);

		// Each array entry becomes its own left-aligned line, and an empty entry stays as a blank
		// line.
		labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		labelBox.add(Box.createVerticalStrut(20));

		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});
		close.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent key)
			{
				// Pressing Enter while Close has focus also closes the dialog; key releases and
				// typed keys do nothing.
				if (key.getKeyCode() == KeyEvent.VK_ENTER)
				{
					dialog.dispose();
				}
			}

			public void keyReleased(KeyEvent key) {}

			public void keyTyped(KeyEvent key) {}
		});

		labelBox.add(new JSeparator());
		labelBox.add(Box.createVerticalStrut(5));
		labelBox.add(GUIFactory.createCenteredComponentLine(new JComponent[] { close }, 10));
		labelBox.add(Box.createVerticalStrut(10));
		panel.add(labelBox, BorderLayout.NORTH);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		this.dialog.getContentPane().add(panel, BorderLayout.NORTH);
		// Packing first gives the dialog its size, which setLocationRelativeTo needs to centre it
		// over the parent.
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(parent);
		// Modal, so this blocks until Close, Enter on Close, or the window's close control.
		this.dialog.setVisible(true);
	}

}
