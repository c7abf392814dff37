package main.vn.nct.utils;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the icons of the main menu.
 */
public class ImageLoader {

	/**
	 * The icon of menu entry i, or null when it can't be read.
	 */
	public static Image loadThumbnail(int i) {
		try {
			// The leading slash makes the path start at the root of the JAR: i = 2 reads
			// /images/menu_2.png.
			return Image.createImage("/images/menu_" + i + ".png");
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			return null;
		}
	}
}
