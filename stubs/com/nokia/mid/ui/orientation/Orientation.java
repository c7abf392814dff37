/*
 * STAND-IN: Nokia's orientation API, which no registry serves. A plain stand-in with the members
 * that the project's Orientation calls; it keeps the listeners and the app's orientation, and the
 * host never turns its display.
 */
package com.nokia.mid.ui.orientation;

import java.util.Vector;

public class Orientation {
	private static final Vector listeners = new Vector();
	private static int appOrientation;

	public static void addOrientationListener(OrientationListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * The value is only stored; Nokia's API also turns the app's UI.
	 */
	public static void setAppOrientation(int orientation) {
		appOrientation = orientation;
	}
}
