package main.vn.nct.utils;

import javax.microedition.lcdui.Command;

/**
 * Commands shared by every screen, so a listener can tell them apart with ==.
 */
public class Commands {
	/**
	 * The listeners compare against these instances, so a screen must add these rather than new
	 * commands with the same label.
	 */
	public static final Command BACK = new Command("Trở lại", Command.BACK, 1);
	public static final Command EXIT = new Command("Thoát", Command.EXIT, 1);
	public static final Command SELECT = new Command("Chọn", Command.ITEM, 1);
	/**
	 * Same label and type as SELECT, but a separate object, so == tells the two apart.
	 */
	public static final Command LIST_SELECT = new Command("Chọn", Command.ITEM, 1);
	// opens the player that is playing now
	public static final Command INFORMATION = new Command("Đang chơi", Command.SCREEN, 2);
	public static final Command ALERT_OK = new Command("OK", Command.OK, 1);
	public static final Command ALERT_CANCEL = new Command("Hủy", Command.CANCEL, 1);
}
