package com.bradania.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Layout helpers shared by the licensing dialogs and wizard panels.
 */
public final class GUIFactory {
	public static final Font BOLD_FONT = UIManager.getFont("Label.font").deriveFont(Font.BOLD);

	/**
	 * One left-aligned label per line, stacked; an empty line keeps its height.
	 */
	public static Box createLeftJustifiedBox(String[] lines) {
		Box box = Box.createVerticalBox();
		for (String line : lines) {
			box.add(createLeftJustifiedBox(line.length() == 0 ? " " : line));
		}
		return box;
	}

	public static Box createLeftJustifiedBox(String text) {
		return createLeftJustifiedBox(new EPLabel(text));
	}

	public static Box createLeftJustifiedBox(String text, Font font) {
		EPLabel label = new EPLabel(text);
		label.setFont(font);
		return createLeftJustifiedBox(label);
	}

	public static Box createLeftJustifiedBox(JComponent component) {
		return createMultiObjectLeftJustifiedLine(new JComponent[] { component }, 0);
	}

	public static Box createCenteredComponentLine(JComponent[] components, int gap) {
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalGlue());
		addAll(box, components, gap);
		box.add(Box.createHorizontalGlue());
		return box;
	}

	public static Box createRightJustifiedComponentLine(JComponent[] components, int gap) {
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalGlue());
		addAll(box, components, gap);
		return box;
	}

	public static Box createRightJustifiedComponentLine(JComponent component) {
		return createRightJustifiedComponentLine(new JComponent[] { component }, 0);
	}

	public static Box createMultiObjectLeftJustifiedLine(JComponent[] components, int gap) {
		Box box = Box.createHorizontalBox();
		addAll(box, components, gap);
		box.add(Box.createHorizontalGlue());
		return box;
	}

	private static void addAll(Box box, JComponent[] components, int gap) {
		for (int i = 0; i < components.length; i++) {
			if (i > 0) {
				box.add(Box.createHorizontalStrut(gap));
			}
			box.add(components[i]);
		}
	}

	/**
	 * Two-column form: row i holds labels[i] and values[i], hgap between the columns and vgap
	 * between the rows, everything kept at its preferred size in the top left corner.
	 */
	public static JComponent createGrid(JComponent[] labels, JComponent[] values, int hgap, int vgap) {
		JPanel grid = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		for (int i = 0; i < labels.length; i++) {
			c.gridy = i;
			c.weighty = i == labels.length - 1 ? 1 : 0;
			c.gridx = 0;
			c.weightx = 0;
			c.insets = new Insets(i == 0 ? 0 : vgap, 0, 0, hgap);
			grid.add(labels[i], c);
			c.gridx = 1;
			c.weightx = 1;
			c.insets = new Insets(i == 0 ? 0 : vgap, 0, 0, 0);
			grid.add(values[i], c);
		}
		return grid;
	}

	public static void formatEPField(JTextField field) {
		field.setMargin(new Insets(0, 2, 0, 2));
	}

	/**
	 * Fixes preferred, minimum and maximum size; a width or height of 0 or less keeps the
	 * preferred one (callers pass getWidth() of fields not laid out yet).
	 */
	public static void setComponentSize(JComponent component, Dimension size) {
		Dimension preferred = component.getPreferredSize();
		Dimension d = new Dimension(size.width > 0 ? size.width : preferred.width, size.height > 0 ? size.height : preferred.height);
		component.setPreferredSize(d);
		component.setMinimumSize(d);
		component.setMaximumSize(d);
	}
}
