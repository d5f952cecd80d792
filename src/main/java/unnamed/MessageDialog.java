/*
 * Builds and draws a modal message box with one OK button: either a single-line text box or a
 * taller box with an image, two text lines and a header caption. Each constructor computes every
 * position once, centred on the point (180, 320). After that, render only reads those fields and
 * hitsOkButton tests taps against the stored button rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageDialog {
    private static int MODE_SIMPLE = 0;
    private static int MODE_ALT = 1;
    private static int MODE_IMAGE = 3;
    private int mode;
    private int buttonX;
    private int buttonY;
    private int buttonWidth;
    private int buttonHeight;
    private int centerX;
    private int textY;
    private int boxX;
    private int boxY;
    private int imageX;
    private int imageY;
    private int boxWidth;
    private int boxHeight;
    private String title;
    private String subtitle;
    private String caption;
    private Image image;
    private byte lineHeight;
    private Font font;

    /**
     * Simple mode uses a 300×240 box, so boxX = 180 - 150 = 30 and boxY = 320 - 120 = 200. The
     * button sits 12 px above the box bottom, at x = 126 and y = 320 + 120 - 43 - 12 = 385.
     */
    public MessageDialog(String message) {
        font = Font.getFont(64, 0, 8);
        boxWidth = 300;
        boxHeight = 240;
        boxX = 180 - boxWidth / 2;
        boxY = 320 - boxHeight / 2;
        title = message;
        mode = MODE_SIMPLE;
        buttonHeight = 43;
        buttonWidth = 108;
        buttonX = boxX + boxWidth / 2 - buttonWidth / 2;
        buttonY = 320 + boxHeight / 2 - buttonHeight - 12;
        centerX = boxX + boxWidth / 2;
        // textY is the box's vertical middle; render bottom-anchors the message there, so the text
        // ends on the midline.
        textY = boxY + boxHeight / 2;
        lineHeight = (byte)(font.getHeight() + 3);
    }

    /**
     * Image mode uses a 300×300 box at (30, 170). The image is centred horizontally and starts 10
     * px below the 36 px header strip, at y = 216. The button's top is 1.5 button heights above
     * the box bottom: 170 + 300 - 64 = 406.
     */
    public MessageDialog(String title, String subtitle, String caption, Image image) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.image = image;
        mode = MODE_IMAGE;
        boxWidth = 300;
        boxHeight = 300;
        boxX = 180 - boxWidth / 2;
        boxY = 320 - boxHeight / 2;
        buttonHeight = 43;
        buttonWidth = 108;
        font = Font.getFont(64, 0, 8);
        buttonHeight = 43;
        buttonWidth = 108;
        buttonX = boxX + boxWidth / 2 - buttonWidth / 2;
        buttonY = boxY + boxHeight - (buttonHeight + buttonHeight / 2);
        imageX = boxX + boxWidth / 2 - image.getWidth() / 2;
        imageY = boxY + 36 + 10;
        centerX = boxX + boxWidth / 2;
        // Takes the midpoint between the image bottom and the button top, then raises it one font
        // height. The top-anchored title and the subtitle one lineHeight below it then straddle
        // that midpoint.
        textY = imageY + image.getHeight() + (buttonY - (imageY + image.getHeight())) / 2 - font.getHeight();
        lineHeight = (byte)font.getHeight();
    }

    public final void render(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        if (mode == MODE_SIMPLE) {
            g.setColor(15132355);
            g.fillRect(boxX, boxY, boxWidth, boxHeight);
            g.setColor(7431490);
            g.fillRect(boxX, boxY, boxWidth, 36);
            g.drawRect(boxX, boxY, boxWidth, boxHeight);
            g.setColor(7431490);
            g.fillRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.setColor(11313789);
            g.drawRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.setColor(0);
            g.drawString(title, centerX, textY, 65);
            g.setColor(0xFFFFFF);
            // The label is top-anchored half a font height above the button's middle, which
            // centres it vertically.
            g.drawString("OK", buttonX + buttonWidth / 2, buttonY + (buttonHeight / 2 - font.getHeight() / 2), 17);
            g.setColor(0xFFFFFF);
            // Left-aligned in the 36 px header strip and vertically centred on boxY + 18.
            g.drawString("ИНФОРМАЦИЯ", boxX + 10, boxY + (18 - font.getHeight() / 2), 20);
        }

        if (mode == MODE_IMAGE) {
            g.setColor(15132355);
            g.fillRect(boxX, boxY, boxWidth, boxHeight);
            g.setColor(7431490);
            g.fillRect(boxX, boxY, boxWidth, 36);
            g.drawRect(boxX, boxY, boxWidth, boxHeight);
            if (image != null) {
                g.drawImage(image, this.imageX, this.imageY, 0);
            }

            g.setColor(7431490);
            g.fillRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.setColor(11313789);
            g.drawRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.setColor(0);
            g.drawString(title, centerX, textY, 17);
            g.drawString(subtitle, centerX, textY + lineHeight, 17);
            g.setColor(0xFFFFFF);
            g.drawString("OK", buttonX + buttonWidth / 2, buttonY + (buttonHeight / 2 - font.getHeight() / 2), 17);
            g.setColor(0xFFFFFF);
            g.drawString(caption, boxX + boxWidth / 2, this.boxY + 18 - font.getHeight() / 2, 17);
        }

    }

    public final boolean hitsOkButton(int x, int y) {
        // Strict comparisons leave the button's border pixels outside the hit area.
        return x > buttonX & y > buttonY & x < (buttonX + buttonWidth) & y < (buttonY + buttonHeight);
    }
}
