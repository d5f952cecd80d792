/*
 * Supplies colors straight from a Display's getColor. One instance per Display is cached in a
 * static Hashtable, so repeated forDisplay calls for the same Display return the same object; a
 * null Display is rejected with IllegalArgumentException.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

public final class DisplayColors extends ColorScheme {
	private Display display;
	private static Hashtable instances = new Hashtable(1);

	private DisplayColors(Display display) {
		this.display = display;
	}

	public static DisplayColors forDisplay(Display display) {
		DisplayColors colors;
		if (display == null) {
			throw new IllegalArgumentException("Display parameter cannot be null");
		} else {
			if ((colors = (DisplayColors) instances.get(display)) == null) {
				colors = new DisplayColors(display);
				instances.put(display, colors);
			}

			return colors;
		}
	}

	public final int getColor(int type) {
		return this.display.getColor(type);
	}
}
