/*
 * Holds a rectangle's position and size and draws it as a filled box outlined in a second color.
 * When showHeader is set, a 36 px strip across the top is filled in the outline color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Panel {
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean showHeader;

	public final int getX() {
		return this.x;
	}

	public final void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public final int getY() {
		return this.y;
	}

	public final void setPosition(int xPos, int yPos) {
			this.y = yPos;
			this.x = xPos;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setWidth(int len) {
		this.width = len;
	}

	public final int getHeight() {
		return this.height;
	}

	public final void setHeight(int len) {
		this.height = len;
	}

	public final void draw(Graphics g) {
		g.setColor(16777215);
		g.fillRect(this.x, this.y, this.width, this.height);
		g.setColor(7431490);
		// In MIDP, drawRect covers width+1 by height+1 pixels, so the outline reaches one pixel
		// past the fill.
		g.drawRect(this.x, this.y, this.width, this.height);
		if (this.showHeader) {
			g.fillRect(this.x, this.y, this.width, 36);
		}

	}
}
