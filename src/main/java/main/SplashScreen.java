package main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.vn.nct.utils.DelayedTask;

/**
 * Full screen splash: the image centred on the background colour, then the next screen.
 */
public class SplashScreen extends Canvas {
	private Image mImage;
	private int mBackground;

	public SplashScreen(String image, int background) {
		mBackground = background;
		// Full screen, so the background colour fills the whole display.
		setFullScreenMode(true);
		try {
			mImage = Image.createImage(image);
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			mImage = null;
		}
	}

	protected void paint(Graphics g) {
		g.setColor(mBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (mImage != null) {
			// Half the width and height with centre anchors puts the image's middle at the
			// screen's middle.
			g.drawImage(mImage, getWidth() >> 1, getHeight() >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Shows the splash now and next after ms milliseconds.
	 */
	public void show(final Display display, final Displayable next, int ms) {
		display.setCurrent(this);
		new DelayedTask(ms) {
			public void run() {
				display.setCurrent(next);
			}
		}.start();
	}
}
