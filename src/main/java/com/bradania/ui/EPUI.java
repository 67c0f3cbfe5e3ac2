package com.bradania.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Image loading for the licensing UI.
 */
public final class EPUI {
	/**
	 * Loads an image from the class path (the path may start with "/" or not). A missing or
	 * unreadable image gives a blank 1x1 image, never null.
	 */
	public static Image getImage(String path) {
		URL url = EPUI.class.getResource(path.startsWith("/") ? path : "/" + path);
		try {
			Image image = url == null ? null : ImageIO.read(url);
			if (image != null) {
				return image;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.err.println("Image not found: " + path);
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	}
}
