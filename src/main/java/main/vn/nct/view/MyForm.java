package main.vn.nct.view;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;

import main.vn.nct.utils.Commands;

/**
 * A form with a Back command, whose commands go to the given listener.
 */
public class MyForm extends Form {

	public MyForm(String title, CommandListener commandListener) {
		super(title);
		// The shared Commands.BACK, so the listener can compare it with ==.
		addCommand(Commands.BACK);
		setCommandListener(commandListener);
	}
}
