/*
 * Styles a JLabel as a link and attaches a click handler that holds the url.
 */
package com.bradania.licensing.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.net.URI;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Underlined link text. A click opens the url in the browser, then tells the change listeners;
 * nothing else fires them.
 */
public class NewHyperlinkLabel extends JLabel {
	public NewHyperlinkLabel(String text, final String url) {
		super(text);
		// Adds the underline attribute to the current font rather than replacing the font, so size
		// and family are kept.
		setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// Any failure, such as a malformed url or a platform without Desktop support,
					// is printed, and the listeners are still told.
					Desktop.getDesktop().browse(new URI(url));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ChangeEvent event = new ChangeEvent(NewHyperlinkLabel.this);
				// listenerList is the JComponent's own list, filled by addChangeListener. Each
				// listener gets one event whose source is this label.
				for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
					listener.stateChanged(event);
				}
			}
		});
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}
}
