package com.bradania.licensing.ui.wizard;

import com.bradania.ui.EPUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/*
 * A modifiable hyperlink button
 */

public class NewHyperlinkButton extends JButton
{
	private String url;

	final Color COLOR_NORMAL = Color.BLUE;

	final Color COLOR_HOVER = Color.RED;

	final Color COLOR_ACTIVE = COLOR_NORMAL;

	final Color COLOR_BG_NORMAL = Color.LIGHT_GRAY;

	final Color COLOR_BG_ACTIVE = Color.LIGHT_GRAY;

	Color mouseOutDefault;

	// Constructor

	public NewHyperlinkButton(String text, String url)
	{
		super(text);
		this.url = url;
		this.setToolTipText(url); // As default the tooltip is the url
		init();
	}

	// Initialize

	private void init()
	{
		setForeground(COLOR_NORMAL);
		mouseOutDefault = COLOR_NORMAL;
		// Fixes the size to the preferred size computed from the text and font at construction.
		setSize((int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight());

		setIcon(new ImageIcon(EPUI.getImage("/com/bradania/licensing/ui/wizard/forgot_id_btn.png")));
	}

	// Explicit method for changing the url

	public void setUrl(String url)
	{
		this.url = url;
		// Only the url changes; adding empty strings leaves the visible text as it was.
		setText("" + getText() + "");
	}

	@Override
	public void setText(String text)
	{
		super.setText(text);
	}

	// Draws an underline below the button text

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		// Underline on the bottom pixel row, inset 2 px at each end; with a preferred width of 120
		// it runs from x=2 to x=118.
		g.drawLine(2, this.getHeight() - 1, (int) getPreferredSize().getWidth() - 2, this.getHeight() - 1);
	}

}
