package main.vn.nct.utils.orientation;

/**
 * Lets the app turn with the phone where the phone has Nokia's orientation API.
 */
public class Orientation {

	public static void enableOrientations() {
		try {
			// Looking the class up by name gives a catchable exception on phones without the API,
			// before any direct use of it.
			Class.forName("com.nokia.mid.ui.orientation.Orientation");
		} catch (ClassNotFoundException e) {
			// this phone can't turn the app
			return;
		}
		com.nokia.mid.ui.orientation.Orientation
				.addOrientationListener(new Listener());
	}

	/**
	 * Kept in a class of its own, so that phones without the API never load it.
	 */
	private static class Listener implements
			com.nokia.mid.ui.orientation.OrientationListener {
		public void displayOrientationChanged(int newDisplayOrientation) {
			// The app takes whatever orientation the display reports.
			com.nokia.mid.ui.orientation.Orientation
					.setAppOrientation(newDisplayOrientation);
		}
	}
}
