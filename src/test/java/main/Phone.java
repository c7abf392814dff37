package main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import service.MusicService;

/**
 * Drives main.MainScreen in the host as a user would: the MIDlet's classes come from the host's
 * own class loader, so they are reached by name.
 */
public class Phone {
	/**
	 * Longest wait for any condition in milliseconds (20 s); it is polled every 50 ms.
	 */
	static final long WAIT = 20000;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the web service stand-in and points the app at it. */
	static MusicService service() throws Exception {
		// Port 0 lets the system pick a free port, which the URL then carries.
		MusicService service = new MusicService(0, "stubs/service/data.json");
		System.setProperty("service.url", "http://127.0.0.1:" + service.getPort() + "/");
		return service;
	}

	/** Starts the MIDlet and waits for its menu, after the splash. */
	static void start(String... hostArgs) throws Exception {
		String[] args = new String[hostArgs.length + 1];
		System.arraycopy(hostArgs, 0, args, 0, hostArgs.length);
		// The MIDlet class name goes last, after any host options.
		args[hostArgs.length] = "main.MainScreen";
		Headless.main(args);
		// The menu is a CustomList; until it shows, the splash or nothing is current.
		waitFor("the menu", () -> current().getClass().getName().equals("main.vn.nct.view.CustomList"));
	}

	/** Waits until the screen d shows. */
	static void showing(Object d) throws Exception {
		waitFor(String.valueOf(d), () -> current() == d);
	}

	/** Waits for a screen with this title. */
	static void showing(String title) throws Exception {
		waitFor(title, () -> title.equals(current().getTitle()));
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return access().getCurrent();
	}

	static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			try {
				// An exception here, such as a failed cast while screens change, counts as not
				// holding yet.
				if (condition.holds()) {
					return;
				}
			} catch (Exception e) {
				// not there yet
			}
			Thread.sleep(50);
		}
		// On a timeout, the failure names what is showing.
		fail("timed out waiting for " + what + "; showing " + describe(current()));
	}

	static String describe(Displayable d) {
		if (d instanceof List) {
			return "list " + d.getTitle() + " " + java.util.Arrays.toString(rows((List) d));
		}
		if (d instanceof Alert) {
			return "alert " + ((Alert) d).getString();
		}
		return d == null ? "nothing" : d.getClass().getName() + " " + d.getTitle();
	}

	/** A static field of one of the MIDlet's classes. */
	static Object staticField(String className, String name) throws Exception {
		// Loaded through the running MIDlet's own loader, so the static value is the one that
		// MIDlet uses.
		Class<?> c = Class.forName(className, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static Object field(Object target, String name) throws Exception {
		// Walks up the superclasses, because the field may be declared in a parent; the first
		// match wins.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	static Object call(Object target, String name) throws Exception {
		// getMethod finds only public methods, including inherited ones.
		Method m = target.getClass().getMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}

	/** Chooses a command of the current screen by its label. */
	static void command(String label) throws Exception {
		Displayable d = current();
		// MIDP gives no public way to list a screen's commands, hence reflection.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object c : (Vector<?>) m.invoke(d)) {
			if (((Command) c).getLabel().equals(label)) {
				// Sent through the display, as a user's press would be, so the screen's listener
				// receives it.
				access().commandAction((Command) c, d);
				return;
			}
		}
		fail("no command " + label + " on " + describe(d));
	}

	/** Presses the key of a game action on the current canvas. */
	static void key(int gameAction) {
		// Key codes vary by device, so the canvas maps the game action to one.
		access().keyPressed(((Canvas) current()).getKeyCode(gameAction));
	}

	/** Chooses entry i of the main menu with the keys. */
	static void menu(int i) throws Exception {
		Displayable menu = current();
		int selected;
		// Moves one DOWN at a time and waits for each move, so no press is lost; if the selection
		// stops moving, waitFor fails.
		while ((selected = (Integer) call(menu, "getSelectedIndex")) != i) {
			key(Canvas.DOWN);
			final int before = selected;
			waitFor("the selection to move", () -> (Integer) call(menu, "getSelectedIndex") != before);
		}
		key(Canvas.FIRE);
	}

	static String[] rows(List list) {
		String[] rows = new String[list.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getString(i);
		}
		return rows;
	}

	/** Waits for a list with this title whose rows have loaded, and gives its rows. */
	static String[] list(String title) throws Exception {
		// Rows read "Đang tải dữ liệu" while loading; on an empty list getString throws, which
		// waitFor treats as not yet.
		waitFor("list " + title, () -> current() instanceof List && title.equals(current().getTitle())
				&& !((List) current()).getString(0).equals("Đang tải dữ liệu"));
		return rows((List) current());
	}

	/** Waits until the current list has n rows, and gives them. */
	static String[] rows(int n) throws Exception {
		waitFor(n + " rows", () -> ((List) current()).size() == n);
		return rows((List) current());
	}

	/** Selects the row of the current list with this text, as FIRE does. */
	static void select(String row) throws Exception {
		List list = (List) current();
		// Takes the first row with exactly this text.
		int index = java.util.Arrays.asList(rows(list)).indexOf(row);
		assertTrue("no row " + row + " in " + describe(list), index >= 0);
		list.setSelectedIndex(index, true);
		// Fires the list's select command, held in selCommand, as FIRE would.
		access().commandAction((Command) field(list, "selCommand"), list);
	}

	static void type(String label, String text) {
		Form form = (Form) current();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof TextField && label.equals(form.get(i).getLabel())) {
				((TextField) form.get(i)).setString(text);
				return;
			}
		}
		fail("no field " + label);
	}

	static String text(String label) {
		Form form = (Form) current();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof TextField && label.equals(form.get(i).getLabel())) {
				return ((TextField) form.get(i)).getString();
			}
		}
		// Gives null when no text field has this label.
		return null;
	}

	/** Presses the button of the current form with this text. */
	static void press(String button) throws Exception {
		Form form = (Form) current();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			if (item instanceof StringItem && button.equals(((StringItem) item).getText())) {
				// Calls the item's listener directly with its default command, without going
				// through the display.
				Command c = (Command) field(item, "defaultCommand");
				((javax.microedition.lcdui.ItemCommandListener) field(item, "commandListener")).commandAction(c, item);
				return;
			}
		}
		fail("no button " + button);
	}

	static void login(String user, String password) throws Exception {
		type("Username", user);
		type("Password", password);
		press("Đăng nhập");
	}
}
