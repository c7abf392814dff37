/*
 * Read-only form showing one fixed text block of application details; the title and command
 * listener go straight to MyForm, so the caller handles its commands.
 */
package main;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.StringItem;

import main.vn.nct.view.MyForm;

public class AboutScreen extends MyForm {

	public AboutScreen(CommandListener commandListener, String title) {
		super(title, commandListener);
		StringItem about = new StringItem("",
				"Application: MusicBox\n\nDeveloper: MusicBox"
						+ "\n\nVersion: 1.0" + "\n\nProduct: MusicBox Corporation"
						+ "\n\nEmail support: " + "support@musicbox.example     \n\n"
						+ "Copyright: 2012 MusicBox Corp.");
		append(about);
	}

	/**
	 * Both hooks are empty because the form holds no editable input to save or undo.
	 */
	protected void storeCurrentValues() {

	}

	protected void cancelChanges() {

	}
}
