/*
 * Lays out Buttons in a centred grid of 3 columns by 4 rows and tracks one selected index,
 * currentShop. The selected button carries its selected icon and the others their normal one. Each
 * key move and tap unloads the old selection, changes the index with wraparound, and loads the new
 * one; tapping the already selected button, or calling activateSelected, runs its action.
 * paintGrid draws the base screen, the icons, the selected title, the hint and the clock. All
 * public methods synchronize on the instance, which guards the button list and the shared
 * Graphics.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GridScreen extends BaseScreen {
    /**
     * Horizontal gap between icons, set by addItem; yy below is the vertical gap.
     */
    private int xx;
    private int yy;
    private int columns;
    private int rows;
    private String hint;
    /**
     * Stays -1 until the first button is added.
     */
    private int currentShop;
    private Vector buttons;
    private Graphics graphics;
    
    public GridScreen(final Graphics graphics, final String hint) {
        this.columns = 3;
        this.rows = 4;
        this.hint = "";
        this.currentShop = -1;
        this.buttons = new Vector();
        this.graphics = graphics;
        this.hint = hint;
    }
    
    // Adds a button and re-lays out all buttons in a centered grid
    public final synchronized void addItem(final Button button) {
        this.buttons.addElement(button);
        // The first button added becomes the selection and shows its selected icon.
        if (this.currentShop == -1) {
            this.currentShop = 0;
            ((Button) this.buttons.elementAt(0)).load(true);
        }
        if (!this.buttons.isEmpty()) {
            // Every cell takes the first button's icon size, and 568 is the 640-pixel height less
            // the two 36-pixel bars. With 50 by 50 icons, xx is (360 - 150) / 4 = 52 and yy is
            // (568 - 200) / 5 = 73.
            this.xx = (360 - ((Button) this.buttons.elementAt(0)).getIconWidth() * this.columns) / (this.columns + 1);
            this.yy = (568 - ((Button) this.buttons.elementAt(0)).getIconHeight() * this.rows) / (this.rows + 1);
            int n = 0;
            final int n2 = this.xx * (this.columns + 1) + ((Button) this.buttons.elementAt(0)).getIconWidth() * this.columns;
            final int n3 = this.yy * (this.rows + 1) + ((Button) this.buttons.elementAt(0)).getIconHeight() * this.rows;
            final int n6;
            // Continuing that example, the grid is 358 by 565 pixels, the first icon lands at x 1
            // + 52 = 53 and y 320 - 282 + 73 = 111, and steps of 102 and 123 give columns at 53,
            // 155, 257 and rows at 111, 234, 357, 480.
            int n4 = (n6 = 360 / 2 - n2 / 2) + this.xx;
            int n5 = 320 - n3 / 2 + this.yy;
            final int n7 = this.xx + ((Button) this.buttons.elementAt(0)).getIconWidth();
            final int n8 = this.yy + ((Button) this.buttons.elementAt(0)).getIconHeight();
            for (int n9 = 0; n9 < this.rows; ++n9) {
                n4 = n6 + this.xx;
                for (int n10 = 0; n10 < this.columns; ++n10) {
                    // Only the first rows times columns buttons get positions; any later one keeps
                    // the x and y of 0 set by its constructor.
                    if (n < this.buttons.size()) {
                        ((Button) this.buttons.elementAt(n)).setX(n4);
                        ((Button) this.buttons.elementAt(n)).setY(n5);
                        n4 += n7;
                        ++n;
                    }
                }
                n5 += n8;
            }
        }
    }
    
    /**
     * With an empty list the index goes to -1 and then to 0; any negative index ends at 0.
     */
    private synchronized void clampSelection() {
        if (this.buttons.size() == 0) {
            this.currentShop = -1;
        }
        if (this.currentShop > this.buttons.size()) {
            this.currentShop = this.buttons.size() - 1;
        }
        if (this.currentShop < 0) {
            this.currentShop = 0;
        }
    }
    
    public final synchronized void moveUp() {
        this.clampSelection();
        // With fewer buttons than columns, vertical moves do nothing.
        if (this.columns > this.buttons.size()) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(false);
        // From the top row the selection wraps to the same column in the lowest row that has a
        // button there: with 8 buttons, index 1 becomes 1 + 3 = 4, then 7 because 7 is below 8.
        if (this.currentShop - this.columns < 0) {
            this.currentShop += this.columns * (this.buttons.size() / this.columns - 1);
            if (this.currentShop + this.columns < this.buttons.size()) {
                this.currentShop += this.columns;
            }
        }
        else {
            this.currentShop -= this.columns;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(true);
    }
    
    public final synchronized void moveDown() {
        this.clampSelection();
        if (this.columns > this.buttons.size()) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(false);
        // With no button directly below, the selection jumps to the same column in the top row,
        // since the result equals currentShop mod columns: with 8 buttons, index 5 becomes 2.
        if (this.currentShop + this.columns > this.buttons.size() - 1) {
            this.currentShop -= this.columns * (this.currentShop / this.columns);
        }
        else {
            this.currentShop += this.columns;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(true);
    }
    
    public final synchronized void movePrevious() {
        this.clampSelection();
        if (this.buttons.size() == 0) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(false);
        // Stepping back from the first button wraps to the last one.
        if (--this.currentShop < 0) {
            this.currentShop = this.buttons.size() - 1;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(true);
    }
    
    public final synchronized void moveNext() {
        this.clampSelection();
        if (this.buttons.size() == 0) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(false);
        // Stepping past the last button wraps to the first one.
        if (++this.currentShop > this.buttons.size() - 1) {
            this.currentShop = 0;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(true);
    }
    
    /**
     * n and n2 are the tap's x and y.
     */
    public final synchronized void selectAt(final int n, final int n2) {
        this.clampSelection();
        if (this.buttons.size() == 0) {
            return;
        }
        if (this.buttons.size() == 0) {
            return;
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(false);
        // Every button is tested. Tapping the current selection runs its action, while tapping
        // another button only selects it; where icons overlap, the last hit wins.
        for (int i = 0; i < this.buttons.size(); ++i) {
            if (((Button) this.buttons.elementAt(i)).contains(n, n2)) {
                if (this.currentShop == i) {
                    ((Button) this.buttons.elementAt(this.currentShop)).activate();
                }
                else {
                    this.currentShop = i;
                }
            }
        }
        ((Button) this.buttons.elementAt(this.currentShop)).load(true);
    }
    
    /**
     * Needs at least one button; with none, currentShop is -1 and elementAt throws.
     */
    public final synchronized void activateSelected() {
        ((Button) this.buttons.elementAt(this.currentShop)).activate();
    }
    
    public final synchronized void paintGrid() {
        super.paint(this.graphics);
        this.graphics.setColor(7431490);
        // Refilling the bottom bar covers the soft-key labels drawn by super.paint, so the
        // selected title appears there alone.
        this.graphics.fillRect(0, 604, 360, 36);
        this.graphics.setColor(230, 230, 195);
        final Font font = Font.getFont(0, 0, 8);
        this.graphics.setFont(font);
        for (int i = 0; i < this.buttons.size(); ++i) {
            final Button button = (Button) this.buttons.elementAt(i);
            this.graphics.drawImage(button.getIcon(), button.getX(), button.getY(), 20);
        }
        // Anchor 65 is BOTTOM with HCENTER, centring the title across the clip width near the
        // bottom edge.
        this.graphics.drawString(((Button) this.buttons.elementAt(this.currentShop)).getTitle(), this.graphics.getClipWidth() / 2, this.graphics.getClipHeight() - font.getHeight() / 3, 65);
        // Anchor 24 is TOP with RIGHT, so the hint ends 10 pixels from the right edge; the clock
        // below uses TOP with LEFT.
        this.graphics.drawString(hint, this.graphics.getClipWidth() - 10, 0 + font.getHeight() / 5, 24);
        this.graphics.setColor(15132355);
        this.graphics.drawString(GameClock.formatTime(), 10, 0 + font.getHeight() / 5, 20);
    }
}
