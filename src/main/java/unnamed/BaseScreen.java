/*
 * Base for screens on a 360 by 640 canvas: paint fills the background, draws a top and a bottom
 * bar, and writes the two soft-key labels with their key numbers into the bottom bar. Subclasses
 * override the empty tap and key hooks, and handleTouch sends taps in the bottom bar to onLeftTap
 * or onRightTap.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class BaseScreen {
    private String rightLabel;
    protected String leftLabel;
    /**
     * When true, the left label is not painted and taps on the left half are ignored.
     */
    protected boolean leftHidden = false;

    public BaseScreen() {
        this.rightLabel = "НАЗАД";
        this.leftLabel = "ДЕЙСТВИЕ";
    }

    protected void paint(Graphics g) {
        Font font = Font.getFont(64, 0, 8);
        g.setFont(font);
        g.setColor(15132355);
        g.fillRect(0, 0, 360, 640);
        g.setColor(7431490);
        g.fillRect(0, 0, 360, 36);
        g.fillRect(0, 604, 360, 36);
        g.setColor(16777215);
        g.drawString(this.rightLabel + "(3)", 270, 640 - font.getHeight() / 3, 65);
        if (!this.leftHidden) {
            g.drawString(this.leftLabel + "(1)", 90, 640 - font.getHeight() / 3, 65);
        }
    }

    protected void onRightTap() {
    }

    protected void onLeftTap() {
    }

    protected void onUpKey() {
    }

    protected void onDownKey() {
    }

    protected void onLeftKey() {
    }

    protected void onRightKey() {
    }

    // Left half of the bottom bar triggers the left soft key, right half the right one
    protected void handleTouch(int x, int y) {
        // An x of exactly 180 counts only as left, because the right test starts above 180, so one
        // tap never fires both hooks.
        if ((x >= 0) & (y >= 604) & (x <= 180) & (y <= 640) & (!this.leftHidden)) {
            onLeftTap();
        }
        if ((x > 180) & (y >= 604) & (x <= 360) & (y <= 640)) {
            onRightTap();
        }
    }
}
