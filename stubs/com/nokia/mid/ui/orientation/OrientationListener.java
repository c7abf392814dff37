/*
 * STAND-IN: Nokia's orientation API, which no registry serves. Only the member that the
 * project's Orientation calls.
 */
package com.nokia.mid.ui.orientation;

public interface OrientationListener {
	void displayOrientationChanged(int newDisplayOrientation);
}
