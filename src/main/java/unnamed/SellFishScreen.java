/*
 * Shows the result of selling fish as a scrolling list of text lines inside a panel, eight at a
 * time. The left action sends a sale request and shows a busy indicator, unless countNonNull
 * reports no sadok entries. showReport rebuilds the lines from a report split into fields and
 * sends a follow-up request; showLevelProgress appends three lines and sends another. The ready
 * flag keeps paint from drawing while the list is being rewritten. Scrolling goes through onUpKey
 * and onDownKey, which are reached by keys or by the two arrow buttons whose positions paint
 * stores for handleTouch.
 */
package unnamed;

import Main.MAIN;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SellFishScreen extends BaseScreen {
    private MAIN game;
    private Panel panel;
    /**
     * Index of the first visible line. It never drops below 0, and onDownKey raises it only while
     * some line lies beyond the eight shown.
     */
    private int scrollOffset;
    private Vector lines;
    /**
     * False while showReport or showLevelProgress is rewriting lines, so paint skips the frame
     * instead of reading a half-built list.
     */
    private boolean ready = true;
    private int buttonX;
    private int buttonY;
    private int nextX;
    private int nextY;
    private int buttonHeight;
    private int buttonWidth;

    public SellFishScreen(MAIN game) {
        this.game = game;
        leftLabel = "ПРОДАТЬ";
        lines = new Vector<>();
        buttonHeight = 36;
        buttonWidth = 72;
        buttonX = 180 - buttonWidth / 2;
        // Both arrows share one column centred on x = 180; paint sets their y positions.
        nextX = buttonX;
        panel = new Panel();
        panel.setHeight(480);
        panel.setWidth(295);
        panel.setShowHeader(false);
    }

    protected final void handleTouch(int x, int y) {
        super.handleTouch(x, y);
        // Uses the y positions stored by the latest paint, and tests a zone even when its arrow is
        // not drawn; the scroll methods' own bounds make such taps do nothing.
        if (x >= buttonX & y >= buttonY & x <= buttonX + buttonWidth & y <= buttonY + buttonHeight) {
            // The arrow buttons reuse onUpKey and onDownKey as scroll up and scroll down.
            onUpKey();
            return;
        }
        if (x >= nextX & y >= nextY & x <= nextX + buttonWidth & y <= nextY + buttonHeight) {
            onDownKey();
            return;
        }
    }

    protected final void onLeftTap() {
        if (game.GetPlayer().countNonNull(game.GetPlayer().getSadoks()) == 0) {
            DialogManager.showMessage("Садок пуст.");
            return;
        }
        game.client.send(ConfigData.getEntry(17));
        DialogManager.showIndicator();
    }

    protected final void onDownKey() {
        if (scrollOffset+8 < lines.size()) {
            scrollOffset++;
            return;
        }
    }

    protected final void onLeftKey() {
    }

    protected final void onRightKey() {
    }

    protected final void onUpKey() {
        if (scrollOffset > 0) {
            scrollOffset--;
            return;
        }
    }

    /**
     * report[1] is the sold count, and the text after '=' in the last field is the amount for
     * total weight. With more than three fields, each field from index 2 to the second-to-last
     * describes one counted fish.
     */
    public final void showReport(String[] report) {
        ready = false;
        try {
            int total = 0;
            this.scrollOffset = 0;
            this.lines.removeAllElements();
            int sum;
            if (report.length > 3) {
                this.lines.addElement("Всего продано рыб - " + report[1]);
                this.lines.addElement("Из них зачетных:");
                this.lines.addElement("----------------");

                // Example: a field "Perch.1500=30" adds the lines "Perch", "1.5кг.-30" and "***",
                // and adds 30 to total. Empty fields are skipped.
                for (int i = 2; i <= report.length - 2; ++i) {
                    if (!report[i].equals("")) {
                        String grpString = "гр.";
                        // The weight is the integer between the first '.' and the following '='.
                        // Exactly 1000 stays in grams, shown as "1000гр.".
                        float weight = (float)Integer.parseInt(StringUtil.split(StringUtil.split(report[i], ".", 0)[1], "=", 0)[0]);
                        String weightText = String.valueOf((int)weight);
                        // weights above a kilogram are shown in kilograms
                        if (weight > 1000f) {
                            weightText = String.valueOf(weight / 1000f);
                            grpString = "кг.";
                        }
                        this.lines.addElement(StringUtil.split(report[i], ".", 0)[0]);
                        this.lines.addElement(weightText + grpString + "-" + StringUtil.split(report[i], "=", 0)[1]);
                        this.lines.addElement("***");
                        total += Integer.parseInt(StringUtil.split(report[i], "=", 0)[1]);
                    }
                }

                this.lines.addElement("----------------");
                this.lines.addElement("Сумма за");
                this.lines.addElement("общий вес - " + StringUtil.split(report[report.length - 1], "=", 0)[1]);
                // The grand total is the per-fish amounts plus the total-weight amount.
                sum = total + Integer.parseInt(StringUtil.split(report[report.length - 1], "=", 0)[1]);
            } else {
                // With three fields or fewer, only the count and report[2]'s amount are shown, and
                // that amount alone is the grand total.
                this.lines.addElement("Всего продано - " + report[1]);
                this.lines.addElement("_______________________");
                this.lines.addElement("Сумма за");
                this.lines.addElement("за общий вес - " + StringUtil.split(report[2], "=", 0)[1]);
                sum = 0 + Integer.parseInt(StringUtil.split(report[2], "=", 0)[1]);
            }

            this.lines.addElement("Общая сумма - " + String.valueOf(sum));
            // Sent only once the list is complete. If an OutOfMemoryError interrupts the build,
            // this request is skipped and the error's message is shown instead.
            this.game.client.send(ConfigData.getEntry(18));
        } catch (OutOfMemoryError e) {
            DialogManager.showMessage(e.getMessage());
        }
        // Reset outside the try, so paint resumes even when the build failed part-way.
        ready = true;
    }

    /**
     * Appends without clearing, so these three lines follow whatever list is already there.
     */
    public final void showLevelProgress(String points) {
        ready = false;
        lines.addElement("До следующего");
        lines.addElement("разряда осталось");
        lines.addElement(points + " оч. опыта");
        ready = true;
        DialogManager.showIndicator();
        game.client.send(ConfigData.getEntry(2));
    }

    protected final void onRightTap() {
        game.getMenu().showMainMenu();
    }

    protected final void paint(Graphics g) {
        Font mediumFont = Font.getFont(64, 0, 8);
        // While ready is false nothing at all is painted, not even the background.
        if (!ready)
            return;
        super.paint(g);

        panel.setPosition(180 - panel.getWidth() / 2, 320 - panel.getHeight() / 2);
        panel.draw(g);
        g.setColor(0xFFFFFF);
        if (!lines.isEmpty()) {
            Graphics listGraphics = g;
            SellFishScreen screen = this;
            listGraphics.setFont(Font.getFont(64, 0, 8));
            listGraphics.setColor(0);
            // Starts three and a half font heights above the panel's middle. Lines are
            // bottom-anchored, so up to eight of them sit roughly centred.
            int lineY = screen.panel.getY() + (screen.panel.getHeight() / 2 - listGraphics.getFont().getHeight() * 7 / 2);

            for(int index = screen.scrollOffset; index < screen.scrollOffset + 8 && index < screen.lines.size(); ++index) {
                listGraphics.drawString((String)screen.lines.elementAt(index), 180, lineY, 65);
                lineY += listGraphics.getFont().getHeight();
            }
        }

        // Stored here for handleTouch, so the touch zones follow the panel position of the latest
        // frame.
        this.buttonY = this.panel.getY() + this.buttonHeight / 2;
        this.nextY = this.panel.getY() + this.panel.getHeight() - this.buttonHeight - this.buttonHeight / 2;
        // The up arrow appears only once the list has been scrolled.
        if (this.lines.size() > 1 & this.scrollOffset > 0) {
            g.setColor(7431490);
            g.fillRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.setColor(0xFFFFFF);
            g.drawRect(buttonX, buttonY, buttonWidth, buttonHeight);
            g.fillTriangle(buttonX + buttonWidth / 3, buttonY + 2 * (buttonHeight / 3),
               buttonX + 2 * (buttonWidth / 3), buttonY + 2 * (buttonHeight / 3),
               buttonX + buttonWidth / 2, buttonY + buttonHeight / 3);
        }

        // Mirrors the scroll-down test in onDownKey: scrollOffset + 8 < size.
        if (this.lines.size() > 1 & this.scrollOffset + 8 <= this.lines.size() - 1) {
            g.setColor(7431490);
            g.fillRect(nextX, nextY, buttonWidth, buttonHeight);
            g.setColor(0xFFFFFF);
            g.drawRect(nextX, nextY, buttonWidth, buttonHeight);
            g.fillTriangle(buttonX + buttonWidth / 3, nextY + buttonHeight / 3,
                buttonX + 2 * (buttonWidth / 3), nextY + buttonHeight / 3,
                nextX + buttonWidth / 2, nextY + 2 * (buttonHeight / 3));
        }
        g.setColor(0xFFFFFF);
        // Subtracting the text width while using a left-top anchor puts the title's right edge at
        // x = 350.
        g.drawString("ПРОДАЖА РЫБЫ", 350 - mediumFont.stringWidth("ПРОДАЖА РЫБЫ"), 0 + mediumFont.getHeight() / 5, 20);
    }
}
