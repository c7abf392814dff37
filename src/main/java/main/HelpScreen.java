/*
 * Read-only form showing one fixed help text; the title and command listener go straight to
 * MyForm, so the caller handles its commands.
 */
package main;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.StringItem;

import main.vn.nct.view.MyForm;

public class HelpScreen extends MyForm {

	public HelpScreen(CommandListener commandListener, String title) {
		super(title, commandListener);
		StringItem about = new StringItem(
				"",
				"Ứng dụng nghe nhạc trực tuyến của Công ty Cổ phần MusicBox. \n\n"
						+ "Vui lòng vào websites : www.musicbox.example để biết thêm thông tin\n\n"
						+ "Mọi thông tin giúp đỡ vui lòng liên hệ : support@musicbox.example");
		append(about);
	}

	/**
	 * No editable input, so there is nothing to store or cancel.
	 */
	protected void storeCurrentValues() {
	}

	protected void cancelChanges() {

	}
}
