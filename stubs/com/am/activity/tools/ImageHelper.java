package com.am.activity.tools;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Replacement for the outside toolkit's image helper: loads an image resource once and hands back
 * the same Image on later calls.
 */
public class ImageHelper {

	private static Hashtable cache = new Hashtable();

	public static Image loadCached(String path) {
		Image image = (Image) cache.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
			} catch (IOException e) {
				throw new RuntimeException("Cannot load " + path + ": " + e.getMessage());
			}
			cache.put(path, image);
		}
		return image;
	}
}
