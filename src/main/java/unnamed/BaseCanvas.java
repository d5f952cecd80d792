/*
 * Provides a canvas base that fills the visible clip with its ColorScheme's background color and
 * draws an optional image centered in the clip. Optional text is drawn below the image, or at the
 * center when there is no image. The text, image and font setters store their value and request a
 * repaint, and paint reads those fields. showNotify records the Display's current screen so that
 * restorePrevious can later return to it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseCanvas extends Canvas {
	/**
	 * Font.getFont(0) is the static-text font; setFont(null) falls back to it.
	 */
	private static Font defaultFont = Font.getFont(0);
	private ColorScheme colors;
	private Display display;
	private Displayable previous;
	private Image image;
	private String text;
	private CommandListener commandListener;
	private Font font = defaultFont;

	public BaseCanvas(Display display) {
		this(display, null);
	}

	private BaseCanvas(Display display, ColorScheme colors) {
		if (display == null) {
			throw new IllegalArgumentException("Display parameter cannot be null.");
		}
		this.display = display;
		if (colors != null) {
			this.colors = colors;
		} else {
			// Every instance comes through the public constructor, which passes null, so colors
			// always come from the per-Display cached DisplayColors.
			this.colors = DisplayColors.forDisplay(display);
		}
	}

	public final void setText(String text) {
		this.text = text;
		repaint();
	}

	public final void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public final void setFont(Font font) {
		if (font != null) {
			this.font = font;
		} else {
			this.font = defaultFont;
		}
		repaint();
	}

	protected final CommandListener getCommandListener() {
		return commandListener;
	}

	/**
	 * Canvas offers no getter for its listener, so a reference is kept here for
	 * getCommandListener.
	 */
	public void setCommandListener(CommandListener commandListener) {
		super.setCommandListener(commandListener);
		this.commandListener = commandListener;
	}

	protected void paint(Graphics g) {
		ColorScheme scheme = this.colors;
		if (g == null) {
			throw new IllegalArgumentException("Graphics parameter cannot be null");
		}
		int oldColor = g.getColor();
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// Color 0 of the scheme paints the background, and color 1 below is the color for the
		// image and text.
		g.setColor(scheme.getColor(0));
		g.fillRect(clipX, clipY, clipWidth, clipHeight);
		g.setColor(oldColor);
		g.setColor(this.colors.getColor(1));
		g.setFont(this.font);
		int centerX = g.getClipWidth() / 2 + g.getClipX();
		int centerY = g.getClipHeight() / 2 + g.getClipY();
		if (this.image != null) {
			// Anchor 3 (HCENTER|VCENTER) centers the image on the clip center.
			g.drawImage(this.image, centerX, centerY, 3);
		}

		if (this.image == null && this.text != null) {
			g.drawString(this.text, centerX, centerY, 65);
		} else if (this.image != null && this.text != null) {
			int textY;
			// The text baseline sits the full image height plus 5 px below the center, capped at 5
			// px above the clip height: with centerY 160 and a 200 px image, 365 exceeds a 320 px
			// clip and becomes 315.
			if ((textY = centerY + this.image.getHeight() + 5) > g.getClipHeight()) {
				textY = g.getClipHeight() - 5;
			}

			g.drawString(this.text, centerX, textY, 65);
		}
	}

	protected void sizeChanged(int w, int h) {
		repaint();
	}

	protected final Display getDisplay() {
		return display;
	}

	protected final void restorePrevious() {
		if (previous != null) {
			display.setCurrent(previous);
		}
	}

	protected void showNotify() {
		previous = display.getCurrent();
		super.showNotify();
	}
}
