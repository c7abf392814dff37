package main.vn.nct.utils;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Screen history: forward() shows a screen and remembers the one it covers, back() returns to it.
 */
public class BackStack {
	private Display mDisplay;
	private Vector mScreens = new Vector();

	public BackStack(MIDlet midlet) {
		mDisplay = Display.getDisplay(midlet);
	}

	public void forward(Displayable next) {
		Displayable current = mDisplay.getCurrent();
		// With nothing shown yet there is nothing to remember, so the first back() doesn't go to
		// an empty screen.
		if (current != null) {
			mScreens.addElement(current);
		}
		// Forwarding to the same screen twice stores it twice.
		mDisplay.setCurrent(next);
	}

	public void back() {
		back(1);
	}

	/**
	 * Goes back n screens; the screens passed over are forgotten.
	 */
	public void back(int n) {
		Displayable previous = null;
		// An n larger than the history stops at the oldest screen; with n of 0 or less, or an
		// empty history, the screen stays.
		for (int i = 0; i < n && mScreens.size() > 0; i++) {
			previous = (Displayable) mScreens.lastElement();
			mScreens.removeElementAt(mScreens.size() - 1);
		}
		if (previous != null) {
			mDisplay.setCurrent(previous);
		}
	}
}
