/*
 * MIDlet entry point. The constructor works out a device id and writes the DEVICE_INFOR JSON into
 * Constants. startApp builds the themed seven-item menu and shows it after a splash image, and
 * commandAction maps each menu index to the screen it pushes on the shared BackStack. The id comes
 * from the first non-empty of four system properties, otherwise from getImei, which keeps a
 * generated id in the record store aRS. Exit goes through a confirmation alert whose OK ends the
 * MIDlet.
 */
package main;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import main.vn.nct.constain.Constants;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;
import main.vn.nct.utils.ImageLoader;
import main.vn.nct.utils.MD5;
import main.vn.nct.utils.orientation.Orientation;
import main.vn.nct.view.CustomList;

/**
 * Main screen
 */

public class MainScreen extends MIDlet implements CommandListener {
	/**
	 * Must be at least the number of TITLES, because showList reads images[i] for every title.
	 */
	private static final int MAX_ITEMS = 7;
	/**
	 * Order matters: commandAction's switch uses these positions, 0 through 6, to pick the screen.
	 */
	private static final String[] TITLES = { "Playlists Hot", "Playlists New",
			"Thể loại", "MusicBox", "Tìm kiếm", "Thông tin", "Giúp đỡ" };

	private CustomList functionList;
	private Display mDisplay = Display.getDisplay(this); // main display
	private SplashScreen mSplashScreen = new SplashScreen(
			"/splash_240x400.png", 0xffffff);
	private BackStack mBackStack;
	private Alert mAlert;

	/** default constructor */
	public MainScreen() {
		// get device infor
		String imei = System.getProperty("phone.imei");
		// get imei, falling back to vendor properties and then a stored generated id
		if (imei == null || imei.equals("")) {
			imei = System.getProperty("com.nokia.imei");
			if (imei == null || imei.equals("")) {
				imei = System.getProperty("com.nokia.mid.imei");
				if (imei == null || imei.equals("")) {
					imei = System.getProperty("com.nokia.IMEI");
					if (imei == null || imei.equals("")) {
						imei = getImei();
					}
				}
			}
		}
		// Only DeviceID varies here; every other field is fixed text.
		Constants.DEVICE_INFOR = "{\"DeviceID\":\"" + imei
				+ "\",\"OsName\":\"S40_FT\",\"OsVersion\":\"J2ME\","
				+ "\"AppName\":\"MusicBox\",\"AppVersion\":\"1.0\","
				+ "\"UserInfo\":\"\",\"LocationInfo\":\"\"" + "}";
	}

	/**
	 * On the first run, store aRS is missing, so it is created and the MD5.asHex result over the
	 * current time in milliseconds is saved as a record. Later runs open aRS and read its records,
	 * keeping the bytes and length of the last one, so the stored id is returned again.
	 */
	private String getImei() {
		RecordStore rs = null;
		boolean existingOrNot = existing("aRS");
		byte[] byteInputData;
		String imei = "";
		if (existingOrNot) {
			try {
				rs = RecordStore.openRecordStore("aRS", false);
				byteInputData = new byte[1];
				int length = 0;
				for (int x = 1; x <= rs.getNumRecords(); x++) {
					// The buffer only grows, to the largest record seen so far, while length
					// tracks the bytes actually copied for the current record.
					if (rs.getRecordSize(x) > byteInputData.length) {
						byteInputData = new byte[rs.getRecordSize(x)];
					}
					length = rs.getRecord(x, byteInputData, 0);
				}
				imei = new String(byteInputData, 0, length);
				rs.closeRecordStore();
				System.out.println("Get IMEI EXISTED " + imei);
			} catch (Exception e) {
			}
		} else {
			try {
				rs = RecordStore.openRecordStore("aRS", true);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			imei = String.valueOf(System.currentTimeMillis());
			imei = MD5.asHex(imei.getBytes());
			try {
				rs.addRecord(imei.getBytes(), 0, imei.length());
				rs.closeRecordStore();
			} catch (RecordStoreException ex) {
				System.out.println(ex.getMessage());
			}
			System.out.println("Get IMEI NO EXISTED " + imei);
		}
		return imei;
	}

	/**
	 * Probes for a record store by opening it without the create flag; success means it exists.
	 * Names longer than 32 characters, the RMS name limit, are rejected up front. The finally
	 * block closes whatever was opened and swallows any close error.
	 */
	public static boolean existing(String recordStoreName) {

		boolean existingOrNot = false;
		RecordStore rs = null;

		if (recordStoreName.length() > 32) {
			return false;
		}
		try {
			rs = RecordStore.openRecordStore(recordStoreName, false);

			existingOrNot = true;

		} catch (RecordStoreNotFoundException ex) {
			try {
				existingOrNot = false;
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception ex) {
			}
		} finally {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return existingOrNot;
	}

	protected void startApp() throws MIDletStateChangeException {
		// The back stack must exist before showList, because the menu's command handling pushes
		// screens onto it.
		Orientation.enableOrientations();
		mBackStack = new BackStack(this);
		showList("", Choice.IMPLICIT, TITLES, true, Choice.TEXT_WRAP_DEFAULT);
		mSplashScreen.show(mDisplay, functionList, 1000);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == Commands.SELECT) {
			// get index of list selected
			switch (functionList.getSelectedIndex()) {
			// Indices follow TITLES: hot playlists, new playlists, categories, login with mode 1,
			// search, then the about and help forms, which get this MIDlet as their listener.
			case 0:
				PlaylistHotScreen hotScreen = new PlaylistHotScreen(
						mBackStack);
				mBackStack.forward(hotScreen.getList());
				break;
			case 1:
				PlaylistNewScreen newScreen = new PlaylistNewScreen(mBackStack);
				mBackStack.forward(newScreen.getList());
				break;
			case 2:
				CategoryScreen categoryScreen = new CategoryScreen(mBackStack);
				mBackStack.forward(categoryScreen.getList());
				break;
			case 3:
				LoginScreen loginScreen = new LoginScreen(mBackStack, 1);
				mBackStack.forward(loginScreen);
				break;
			case 4:
				SearchScreen searchScreen = new SearchScreen(mBackStack);
				mBackStack.forward(searchScreen);
				break;
			case 5:
				AboutScreen aboutScreen = new AboutScreen(this, "Thông tin");
				mBackStack.forward(aboutScreen);
				break;
			case 6:
				HelpScreen helpScreen = new HelpScreen(this, "Giúp đỡ");
				mBackStack.forward(helpScreen);
				break;
			default:
				break;
			}
		} else if (c == Commands.EXIT) {
			displayDialog();
		} else if (c == Commands.BACK) {
			mBackStack.back();
		} else if (c == Commands.INFORMATION) {
			if (SongsInPlaylist.playerScreen != null) {
				SongsInPlaylist.playerScreen.setBackStack(mBackStack);
				mBackStack.forward(SongsInPlaylist.playerScreen);
			}
		} else if (c == Commands.ALERT_OK) {
			// OK on the exit alert: destroyApp does nothing here, and notifyDestroyed in finally
			// ends the MIDlet even if destroyApp throws.
			try {
				destroyApp(true);
			} catch (MIDletStateChangeException ex) {
				System.out.println(ex.getMessage());
			} finally {
				notifyDestroyed();
			}
		} else if (c == Commands.ALERT_CANCEL) {
			// Cancel hands control to mBackStack.back() instead of exiting.
			mBackStack.back();
		}
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}

	protected void pauseApp() {
	}

	/**
	 * This class handles both alert commands: ALERT_OK exits, and ALERT_CANCEL calls back.
	 */
	private void displayDialog() {
		mAlert = new Alert("MusicBox");
		mAlert.setString("Bạn có muốn thoát ứng dụng không ?");
		mAlert.setCommandListener(this);
		mAlert.addCommand(Commands.ALERT_OK);
		mAlert.addCommand(Commands.ALERT_CANCEL);
		mAlert.setType(AlertType.INFO);
		mAlert.setTimeout(Alert.FOREVER);
		mBackStack.forward(mAlert);
	}

	/**
	 * display a list
	 */
	private void showList(String name, int type, String[] items,
			boolean showImages, int wrapMode) {
		// Images stay null when showImages is false, so the entries are appended without icons.
		// Items must not outnumber MAX_ITEMS, or images[i] goes out of bounds.
		functionList = new CustomList(name, type);
		// set themes for list
		functionList.setTheme(CustomList.createTheme(Display.getDisplay(this)));

		Image[] images = new Image[MAX_ITEMS];
		if (showImages) {
			for (int i = 0; i < MAX_ITEMS; i++) {
				images[i] = ImageLoader.loadThumbnail(i);
			}
		}
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				functionList.append(items[i], images[i]);
			}
		}
		functionList.setFitPolicy(wrapMode);

		functionList.addCommand(Commands.EXIT);
		functionList.addCommand(Commands.INFORMATION); // for information screen
		functionList.setSelectCommand(Commands.SELECT);
		functionList.setCommandListener(this);
	}
}
