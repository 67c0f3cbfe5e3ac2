package com.bradania.licensing.ui.dialog;

import com.bradania.ui.GUIFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Dialog with a animated progress bar displayed while a process is under way
 * It is not possible to dismiss the dialog.  It must be closed programmatically
 */
public class WaitingDialog 
{
	private JDialog dialog = null;
	private Window parent;
	
	/**
	 * Uses a progress maximum of 100, the same as the JDialog-parent constructor.
	 */
	public WaitingDialog(JFrame parent, String title, String[] text)
	{
		this (parent, title, text, 100);	
	}
	
	public WaitingDialog(JDialog parent, String title, String[] text)
	{
		// The dialog is non-modal unless setModal() is called before show().
		dialog = new JDialog(parent, title, false);
		this.parent = parent;
		createPanel(text, 100);
	}
	
	public WaitingDialog(JFrame parent, String title, String[] text, int maxCount)
	{
		this.parent = parent;
		dialog = new JDialog(parent, title, false);
		createPanel(text, maxCount);
	}

	/**
	 * text must hold at least one line, because text[0] becomes the bar label. With a single line,
	 * the text appears only inside the bar. With two or more, all lines appear above it as well.
	 */
	private void createPanel(String[] text, int maxCount)
	{
		//Create a panel to hold all the lines and borders
		JPanel panel = new JPanel(new BorderLayout());
		//We need all lines to be left justified
		Box labelBox = new Box(BoxLayout.Y_AXIS);
		
		if (text.length != 1)
		{
			labelBox.add(GUIFactory.createLeftJustifiedBox(text));
		}
		
		//Implement the algorithm for the maximum length of the string
		int longestText = 0;
		// Width is guessed at 6 px per character of the longest line, minus 10. For example, 40
		// characters gives 230 px.
		for (String aText : text) 
		{
			if (aText.length() > longestText)
				longestText = aText.length();
		}
		//Put the progress bar on the panel
		JProgressBar progressBar = new JProgressBar();
		// The bar is indeterminate, so maxCount has an effect only if the bar is later switched to
		// determinate.
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(true);
		progressBar.setString(text[0]);
		progressBar.setMaximum(maxCount);
		progressBar.setSize(longestText*6-10, (int)progressBar.getSize().getHeight());
		JComponent[] pBar = {progressBar};
		labelBox.add(GUIFactory.createCenteredComponentLine(pBar, 0));
		//Set that we want the bar to have a progress indicatied
		progressBar.setStringPainted(true);
		//Set the first line of text as initial value => enables instant feedback
		progressBar.setString(text[0]);
		panel.add(labelBox, BorderLayout.NORTH);
		//Set a border for the panel
		panel.setBorder(new EmptyBorder(10,10,10,10));
		//Handle attempts to close the window
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Together with DO_NOTHING_ON_CLOSE, this keeps the user from closing the dialog. Only
		// dispose() removes it.
		dialog.addWindowListener(new WindowAdapter()
		{
    		public void windowClosing(WindowEvent e)
			{
				String message = "The process cannot be stopped at this point, please wait.";
				JOptionPane pane = new JOptionPane(message);
				JDialog dialog = pane.createDialog(WaitingDialog.this.dialog, "Message Dialog");
				dialog.show();
	    		}
		});
       		
		dialog.setLocationRelativeTo(parent);
		dialog.getContentPane().add(panel, BorderLayout.NORTH);
		dialog.pack();
	}
	
	public void stopProgressBar()
	{
	}

	public void setModal()
	{
		dialog.setModal(true);
	
	}
	
	public void repaint()
	{
		dialog.repaint();
	}

	/**
	 * Sets the wait cursor on the parent too. Pair every call with dispose(), which restores the
	 * default cursor on both. If the dialog was made modal, this call blocks until dispose() is
	 * called elsewhere.
	 */
	public void show()
	{
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dialog.setVisible(true);
		
	}
	
	public void dispose()
	{
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		dialog.dispose();
	}
}
