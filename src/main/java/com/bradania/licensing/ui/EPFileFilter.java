package com.bradania.licensing.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and the files with the given extension (any case).
 */
public class EPFileFilter extends FileFilter {
	private final String suffix;

	private String description;

	public EPFileFilter(String extension) {
		this.suffix = "." + extension.toLowerCase();
	}

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(suffix);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
