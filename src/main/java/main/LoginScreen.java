/*
 * Login form that first loads a previously saved username from the record store into the fields,
 * then on a button press sends the typed name and password through GetLoginOperation. A successful
 * login replaces the stored records with the username and an empty password. Depending on mWhere,
 * it then either opens the screen built from the login result or calls mBackStack.back(). A
 * rejected login shows an alert, and a null result appends an error field once.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import main.vn.nct.model.Login;
import main.vn.nct.networks.GetLoginOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

import vn.nct.data.ReadWriteRecordStore;

public class LoginScreen extends Form implements CommandListener,
		ItemCommandListener {
	private BackStack mBackStack;
	private StringItem loginBtn;
	private TextField username;
	private TextField pass;
	/**
	 * Static, so the last entered username is kept across LoginScreen instances.
	 */
	public static String userTxt;
	private String passTxt;
	private TextField error;
	/**
	 * Guards displayError so that the error field is appended to the form at most once.
	 */
	private boolean existed = false;
	/**
	 * Caller-supplied mode: 1 opens the logged-in screen after a successful login, and any other
	 * value calls back instead.
	 */
	private int mWhere;
	private Alert alert;

	public LoginScreen(BackStack backStack, int where) {
		super("Đăng nhập");
		mBackStack = backStack;
		addCommand(Commands.INFORMATION); // needed for "Information" screen
		addCommand(Commands.BACK);
		setCommandListener(this);
		mWhere = where;

		username = new TextField("Username", "", 50, TextField.ANY);
		pass = new TextField("Password", "", 50, TextField.PASSWORD);
		error = new TextField("", "Lỗi kết nối mạng", 50, TextField.ANY);
		loginBtn = new StringItem("", "Đăng nhập", Item.BUTTON);

		// add the Command
		loginBtn.setDefaultCommand(new Command("Select", Command.ITEM, 0));
		loginBtn.setItemCommandListener(this);
		append(username);
		append(pass);
		append(loginBtn);

		readLoginRecordStore();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == Commands.BACK) {
			mBackStack.back();
		} else if (c == Commands.EXIT || c == Commands.ALERT_OK) {
			mBackStack.back();
		} else if (c == Commands.INFORMATION) {
			if (SongsInPlaylist.playerScreen != null) {
				SongsInPlaylist.playerScreen.setBackStack(mBackStack);
				mBackStack.forward(SongsInPlaylist.playerScreen);
			}
		}
	}

	/**
	 * Runs for the button's default command. The fields are read at press time, and the listener's
	 * result decides between saving and navigating, showing the alert, or showing the inline
	 * error.
	 */
	public void commandAction(Command c, Item item) {
		userTxt = username.getString();
		passTxt = pass.getString();
		new GetLoginOperation(userTxt, passTxt,
				new GetLoginOperation.Listener() {
					public void dataReceived(Login login) {
						if (login != null) {
							if (login.success) {
								ReadWriteRecordStore recordStore = new ReadWriteRecordStore();
								recordStore.deleteRecStore();
								writeUserNameToRecordStore(userTxt, passTxt);
								if (mWhere == 1) {
									NhacCuaTuiScreen nhaccuatui = new NhacCuaTuiScreen(
											login, userTxt, mBackStack);
									mBackStack.forward(nhaccuatui.getList());
								} else {
									mBackStack.back();
								}
							} else {
								displayDialog();
							}
						} else {
							displayError();
						}
					}
				}).start();
	}

	private void readLoginRecordStore() {
		try {
			ReadWriteRecordStore recordStore = new ReadWriteRecordStore();
			recordStore.openRecStore();
			Vector items = recordStore.readRecords();
			recordStore.closeRecStore();
			if (items == null) {
				return;
			}
			// Expects the username at index 0 and the password at index 1. Fewer than two records
			// leaves the fields empty, and an empty stored name is ignored.
			if (items.size() >= 2) {
				userTxt = (String) items.elementAt(0);
				passTxt = (String) items.elementAt(1);
				if (!"".equals(userTxt)) {
					username.setString(userTxt);
					pass.setString(passTxt);
				}
			}
		} catch (Exception e) {
			// Read failures are only printed; the form still opens.
			System.out.println(e.getMessage());
		}
	}

	private void writeUserNameToRecordStore(String userName, String pass) {
		try {
			ReadWriteRecordStore recordStore = new ReadWriteRecordStore();
			recordStore.openRecStore();
			recordStore.writeRecord(userName);
			// the password is not kept on the phone
			recordStore.writeRecord("");
			recordStore.closeRecStore();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private void displayDialog() {
		alert = new Alert("Thông tin");
		alert.setString("Thông tin đăng nhập không hợp lệ");
		alert.addCommand(Commands.ALERT_OK);
		alert.setCommandListener(this);
		// FOREVER keeps the alert up until ALERT_OK is pressed, which this form's commandAction
		// handles by calling mBackStack.back().
		alert.setTimeout(Alert.FOREVER);
		mBackStack.forward(alert);
	}

	private void displayError() {
		if (!existed) {
			append(error);
			existed = true;
		}
	}
}
