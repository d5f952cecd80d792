/*
 * Holds two scrolling message lines, top and bottom, as static state, and paint draws each one
 * only while its text is not empty. Each show call sets one line's text and restarts it at x 40;
 * every paint moves each visible line two pixels left and clears it once it has scrolled fully
 * past the left edge. All methods synchronize on the class, so show and paint called from
 * different threads see the same state.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Toast {
    private static String topText = "";
    private static String bottomText = "";
    private static int topX;
    private static int bottomX;
    private static Font font;

    /**
     * Text is stored only while the message bar is on. Line breaks become spaces so drawString paints
     * one line.
     */
    public static synchronized void show(String text, boolean top) {
        // While the bar is off the call changes nothing, and any text already showing keeps
        // scrolling.
        if(Main.SettingsStore.isMessageBarOn()) {

            text = text.replace('\n', ' ');
            text = text.replace('\r', ' ');
            if (top) {
                topText = text;
                topX = 40;
                return;
            } else {
                bottomText = text;
                bottomX = 40;
                return;
            }
        }
    }

    public static synchronized void clearBottom() {
        bottomText = "";
    }

    public static synchronized void paint(Graphics g) {
        g.setFont(font);
        if (topText.length() > 0) {
            g.setColor(16711680);
            g.fillRect(0, 20, 360, font.getHeight());
            g.setColor(16777215);
            g.drawString(topText, topX, 20, 20);
            topX -= 2;
            if (topX < 0 - font.stringWidth(topText)) {
                topText = "";
            }
        }
        if (bottomText.length() > 0) {
            g.setColor(15132355);
            g.fillRect(0, 2, 360, font.getHeight());
            g.setColor(11313789);
            g.drawString(bottomText, bottomX, 2, 20);
            bottomX -= 2;
            if (bottomX < 0 - font.stringWidth(bottomText)) {
                bottomText = "";
            }
        }
    }


    static {
        topX = 360;
        bottomX = 360;
        font = Font.getFont(64, 0, 8);
    }
}
