/*
 * Draws a list of text rows, each with an optional image, on a Canvas and handles its own
 * selection. append keeps mStrings and mImages in step, index for index. paint draws from row mTop
 * downwards, and select moves mSelected and scrolls mTop so the selection stays on screen. Key and
 * pointer events change the selection through select, and fire passes the select command to the
 * listener kept by setCommandListener.
 */
package main.vn.nct.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An implicit list drawn in the colours of a theme: keys and touch move the selection, FIRE or a
 * tap on the selected row sends the select command.
 */
public class CustomList extends Canvas {
	private static final int PADDING = 4;

	/**
	 * The colours a CustomList is drawn in.
	 */
	public static class Theme {
		/**
		 * Colours are 0xRRGGBB ints, as Graphics.setColor takes them.
		 */
		public int background;
		public int foreground;
		public int highlightBackground;
		public int highlightForeground;
	}

	private Vector mStrings = new Vector();
	private Vector mImages = new Vector();
	private int mSelected = 0;
	/**
	 * Index of the row drawn at the top edge; paint and rowAt count from it.
	 */
	private int mTop = 0;
	private int mFitPolicy = Choice.TEXT_WRAP_DEFAULT;
	private Theme mTheme;
	private Command mSelectCommand;
	private CommandListener mListener;

	/**
	 * Only Choice.IMPLICIT lists are drawn this way.
	 */
	public CustomList(String title, int type) {
		setTitle(title);
		// foreground keeps the int default 0, so rows are drawn in black until another theme is
		// set.
		mTheme = new Theme();
		mTheme.background = 0xffffff;
		mTheme.highlightBackground = 0x13769f;
		mTheme.highlightForeground = 0xffffff;
	}

	/**
	 * The theme of the phone's own screens.
	 */
	public static Theme createTheme(Display display) {
		Theme theme = new Theme();
		theme.background = display.getColor(Display.COLOR_BACKGROUND);
		theme.foreground = display.getColor(Display.COLOR_FOREGROUND);
		theme.highlightBackground = display
				.getColor(Display.COLOR_HIGHLIGHTED_BACKGROUND);
		theme.highlightForeground = display
				.getColor(Display.COLOR_HIGHLIGHTED_FOREGROUND);
		return theme;
	}

	public void setTheme(Theme theme) {
		mTheme = theme;
		repaint();
	}

	public int append(String text, Image image) {
		mStrings.addElement(text);
		mImages.addElement(image);
		repaint();
		return mStrings.size() - 1;
	}

	/**
	 * With Choice.TEXT_WRAP_OFF a text too long for its row ends in "..".
	 */
	public void setFitPolicy(int fitPolicy) {
		mFitPolicy = fitPolicy;
		repaint();
	}

	public void setSelectCommand(Command command) {
		mSelectCommand = command;
		addCommand(command);
	}

	public void setCommandListener(CommandListener listener) {
		super.setCommandListener(listener);
		// The listener is also kept here because fire must call it directly and Displayable offers
		// no getter for it.
		mListener = listener;
	}

	public int getSelectedIndex() {
		// Returns -1 for an empty list; otherwise mSelected, which starts at 0.
		return mStrings.size() == 0 ? -1 : mSelected;
	}

	private int rowHeight() {
		int h = Font.getDefaultFont().getHeight();
		for (int i = 0; i < mImages.size(); i++) {
			Image image = (Image) mImages.elementAt(i);
			if (image != null && image.getHeight() > h) {
				h = image.getHeight();
			}
		}
		// Every row gets the same height: the taller of the default font and the tallest image,
		// plus PADDING above and below. For example, a font 16 pixels high and a 24-pixel image
		// give 32.
		return h + 2 * PADDING;
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		int row = rowHeight();
		g.setColor(mTheme.background);
		g.fillRect(0, 0, width, getHeight());
		Font font = Font.getDefaultFont();
		g.setFont(font);
		for (int i = mTop; i < mStrings.size(); i++) {
			int y = (i - mTop) * row;
			// Stops once a row would start below the bottom edge; a partly visible last row is
			// still drawn.
			if (y > getHeight()) {
				break;
			}
			if (i == mSelected) {
				g.setColor(mTheme.highlightBackground);
				g.fillRect(0, y, width, row);
				g.setColor(mTheme.highlightForeground);
			} else {
				g.setColor(mTheme.foreground);
			}
			int x = PADDING;
			Image image = (Image) mImages.elementAt(i);
			if (image != null) {
				g.drawImage(image, x, y + row / 2, Graphics.VCENTER | Graphics.LEFT);
				x += image.getWidth() + PADDING;
			}
			String text = (String) mStrings.elementAt(i);
			if (mFitPolicy == Choice.TEXT_WRAP_OFF) {
				// Drops one character at a time until the text plus ".." fits in the width left
				// after the image. If the width is too small, the text shrinks to nothing and only
				// ".." is drawn.
				while (text.length() > 0
						&& font.stringWidth(text + "..") > width - x) {
					text = text.substring(0, text.length() - 1);
				}
				// ".." is added only when something was dropped. A text that fits only without the
				// dots is still shortened.
				if (!text.equals(mStrings.elementAt(i))) {
					text += "..";
				}
			}
			g.drawString(text, x, y + (row - font.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	private void select(int index) {
		mSelected = index;
		// At least one row counts as visible, so a canvas shorter than a row still scrolls. For
		// example, height 100 and rows 32 pixels high give 3 visible rows, and selecting row 5
		// with mTop 0 sets mTop to 3.
		int visible = Math.max(1, getHeight() / rowHeight());
		if (mSelected < mTop) {
			mTop = mSelected;
		} else if (mSelected >= mTop + visible) {
			mTop = mSelected - visible + 1;
		}
		repaint();
	}

	private void fire() {
		// Nothing is sent for an empty list, or before both a listener and a select command are
		// set.
		if (mListener != null && mSelectCommand != null && mStrings.size() > 0) {
			mListener.commandAction(mSelectCommand, this);
		}
	}

	protected void keyPressed(int keyCode) {
		int size = mStrings.size();
		if (size == 0) {
			return;
		}
		int action = getGameAction(keyCode);
		if (action == UP) {
			// UP and DOWN wrap around: UP on row 0 selects the last row, and DOWN on the last row
			// selects row 0.
			select((mSelected + size - 1) % size);
		} else if (action == DOWN) {
			select((mSelected + 1) % size);
		} else if (action == FIRE) {
			fire();
		}
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	private int rowAt(int y) {
		int index = mTop + y / rowHeight();
		// A y below the last row gives -1, which leaves the selection alone.
		return index < mStrings.size() ? index : -1;
	}

	/**
	 * Touch moves the selection; lifting the finger on the selected row sends the select command.
	 */
	protected void pointerPressed(int x, int y) {
		if (rowAt(y) >= 0) {
			select(rowAt(y));
		}
	}

	protected void pointerDragged(int x, int y) {
		pointerPressed(x, y);
	}

	protected void pointerReleased(int x, int y) {
		// A press or drag has already selected the row under the finger, so releasing on that same
		// row fires. Lifting off over another row or below the list does not.
		if (rowAt(y) == mSelected) {
			fire();
		}
	}
}
