/*
 * Shows exclusive shop offers one at a time and lets the user buy the current one with real or
 * game currency. The constructor lays out a 240x440 panel and arrow buttons for a 360x640 screen,
 * then requests data with configuration entry 24. setOffers and setRealCoins store the results and
 * call refreshInfo, which builds the wrapped description of the current offer and enables the
 * game-currency mode only for offers with a game price. Left and right move offerIndex, up and
 * down switch purchaseMode, and the left soft button sends a purchase request ending in "/g" or
 * "/r". paint and the methods that change offers or the index are synchronized on the screen.
 */
package unnamed;

import Main.MAIN;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ExclusiveShopScreen extends BaseScreen {
    /**
     * Set only by refreshInfo, when the current offer has a game price above zero; it gates the
     * mode buttons, both in onUpKey/onDownKey and in paint.
     */
    private boolean canBuyGame = false;
    private StringBuffer infoText = null;
    private String[] infoLines = null;
    private int purchaseMode; // 0 = реалы, 1 = игровые
    private int realCoins;
    private Vector offers;
    private int offerIndex;
    /**
     * For the previous/next buttons, buttonHeight (72) is the horizontal size and buttonWidth (54)
     * the vertical one; the mode buttons use them the other way round, in both hit tests and
     * drawing.
     */
    private int nextButtonX;
    private int nextButtonY;
    private int prevButtonX;
    private int prevButtonY;
    private int modeUpX;
    private int modeUpY;
    private int modeDownX;
    private int modeDownY;
    private int buttonWidth;
    private int buttonHeight;
    private Panel panel;
    private int textX;
    private MAIN app;

    public ExclusiveShopScreen(MAIN app) {
        this.app = app;
        this.offers = new Vector();
        this.purchaseMode = 0;
        this.offerIndex = 0;
        this.panel = new Panel();
        this.panel.setHeight(440);
        this.panel.setWidth(240);
        this.panel.setShowHeader(true);
        // Panel x = 360 - 240 - 18 = 102 and y = 60, so its right edge sits at 342.
        this.panel.setPosition(360 - this.panel.getWidth() - 18, 60);
        this.buttonWidth = 54;
        this.buttonHeight = 72;
        // nextButtonX = 180 + 36 + 2 = 218 and prevButtonX = 180 - 36 = 144, so the previous
        // button spans 144..216 and the next one 218..290, either side of the screen centre.
        this.nextButtonX = 180 + this.buttonHeight / 2 + 2;
        this.nextButtonY = 523;
        this.prevButtonX = 180 - this.buttonHeight / 2;
        this.prevButtonY = this.nextButtonY;
        // modeUpX = 102 / 2 - 27 = 24, which centres the mode column in the strip left of the
        // panel; the up button spans y 63..135 and the down button starts at 138.
        this.modeUpX = (360 - this.panel.getWidth() - 18) / 2 - this.buttonWidth / 2;
        this.modeDownX = this.modeUpX;
        this.modeUpY = this.panel.getY() + 3;
        this.modeDownY = this.panel.getY() + 6 + this.buttonHeight;
        // textX = 102 + 120 = 222, the panel's centre, used with HCENTER for every text line.
        this.textX = this.panel.getX() + this.panel.getWidth() / 2;
        this.leftLabel = "КУПИТЬ";
        DialogManager.showIndicator();
        // The screen starts with no offers; until setOffers adds some, paint draws only the panel
        // and header.
        app.client.send(ConfigData.getEntry(24));
    }

    public final synchronized void setOffers(String[] offerData) {
        // Entry 0 is skipped. Each later entry must have at least six dot-separated parts: id,
        // title, real price, game price, category and params. Note that parts[3] is passed as the
        // game price and parts[2] as the real price. Example: "7.Rod.50.0.удочка.3" gives real
        // price 50 and game price 0. New offers are appended to any already stored, and a
        // non-numeric price makes parseInt throw NumberFormatException.
        for(int i = 1; i < offerData.length; ++i) {
            String[] parts = StringUtil.split(offerData[i], ".", 0);
            this.offers.addElement(new ShopOffer(this, parts[0], parts[1],
                Integer.parseInt(parts[3]), Integer.parseInt(parts[2]),
                parts[4], parts[5]));
        }
        if (!this.offers.isEmpty()) this.refreshInfo();
    }

    public final synchronized void setRealCoins(int coins) {
        this.realCoins = coins;
        if (!this.offers.isEmpty()) this.refreshInfo();
    }

    protected final void onUpKey() {
        // With game purchase enabled, any mode above 0 steps down to 0 and 0 wraps to 1, so the
        // two values alternate; otherwise the mode is forced back to 0.
        if (this.canBuyGame) {
            if (this.purchaseMode > 0) {
                --this.purchaseMode;
            } else if (this.purchaseMode <= 0) {
                this.purchaseMode = 1;
            }
        } else {
            this.purchaseMode = 0;
        }
    }

    /**
     * Bound to the mode-down button; like onUpKey it toggles between 0 and 1 when game purchase is
     * possible.
     */
    protected final void onDownKey() {
        // Without canBuyGame the mode is reset to 0, the same as onUpKey.
        if (this.canBuyGame) {
            if (this.purchaseMode <= 0) {
                ++this.purchaseMode;
            } else if (this.purchaseMode > 0) {
                this.purchaseMode = 0;
            }
        } else {
            this.purchaseMode = 0;
        }
    }

    protected final synchronized void onLeftKey() {
        // refreshInfo can only set canBuyGame to true, so it is cleared first; otherwise an offer
        // without a game price would inherit the flag from the one before it.
        this.canBuyGame = false;
        this.infoText = null;
        this.infoLines = null;
        if (this.offers.isEmpty()) {
            this.offerIndex = 0;
        } else {
            // At index 0 the index stays put, but the text is still rebuilt.
            if (this.offerIndex > 0) {
                --this.offerIndex;
            }
            this.refreshInfo();
        }
    }

    /**
     * Callers must ensure offers is non-empty, because offerIndex is used directly. Example: title
     * "Rod", real 50, game 0, category удочка, params "3" gives "Rod, за реал - 50, за игровые -
     * не продается, вес - 3".
     */
    private void refreshInfo() {
        this.infoText = new StringBuffer(((ShopOffer)this.offers.elementAt(this.offerIndex)).title);
        this.infoText.append(", ").append("за реал - ");
        this.infoText.append(String.valueOf(((ShopOffer)this.offers.elementAt(this.offerIndex)).realPrice));
        this.infoText.append(", ").append("за игровые - ");
        if (((ShopOffer)this.offers.elementAt(this.offerIndex)).gamePrice == 0) {
            this.infoText.append("не продается").append(", ");
        } else {
            this.infoText.append(String.valueOf(((ShopOffer)this.offers.elementAt(this.offerIndex)).gamePrice)).append(", ");
        }
        // Empty params add no details, so the text ends with ", ".
        if (((ShopOffer)this.offers.elementAt(this.offerIndex)).params.length() > 0) {
            // Parameters are "#"-separated; their labels depend on the item category
            String category = ((ShopOffer)this.offers.elementAt(this.offerIndex)).category;
            String params = ((ShopOffer)this.offers.elementAt(this.offerIndex)).params;
            StringBuffer details = new StringBuffer();
            String[] values = StringUtil.split(params, "#", 0);
            // The categories are checked independently, and one that matches none of them adds
            // nothing. Each needs values[0], so params must yield at least one "#" part.
            if (category.equals("удочка")) {
                details.append("вес - ");
                details.append(values[0]);
            }
            if (category.equals("леска")) {
                details.append("вес - ");
                details.append(values[0]);
            }
            if (category.equals("катушка")) {
                details.append("мощность - ");
                details.append(values[0]);
            }
            if (category.equals("наживка")) {
                details.append("количество - ");
                details.append(values[0]);
            }
            // This category reads two values, location and time, so params needs at least two
            // "#"-separated parts, such as "2#10".
            if (category.equals("путевка")) {
                details.append("локация - ");
                details.append(values[0]);
                details.append(", ");
                details.append("время - ");
                details.append(values[1]);
            }
            this.infoText.append(details.toString());
        }
        // The text wraps to 240 - 20 = 220 pixels in the same small proportional font that paint
        // uses.
        this.infoLines = StringUtil.wrapText(this.infoText.toString(), this.panel.getWidth() - 20, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (((ShopOffer)this.offers.elementAt(this.offerIndex)).gamePrice > 0) {
            this.canBuyGame = true;
        }
    }

    /**
     * Mirrors onLeftKey: the flags and text are cleared first, and the index stops at the last
     * offer.
     */
    protected final synchronized void onRightKey() {
        this.canBuyGame = false;
        this.infoText = null;
        this.infoLines = null;
        if (this.offers.isEmpty()) {
            this.offerIndex = 0;
        } else {
            if (this.offerIndex < this.offers.size() - 1) {
                ++this.offerIndex;
            }
            this.refreshInfo();
        }
    }

    protected final void sendPurchase() {
        // purchaseMode only takes 0 or 1 in this class, so exactly one request is sent. Example:
        // itemId "7" in mode 1 sends entry 27 followed by "/7/g". The non-short-circuit & still
        // checks offers.size(), so nothing is sent while the list is empty.
        boolean realPurchase = this.purchaseMode == 0;
        boolean gamePurchase = this.purchaseMode == 1;

        if (gamePurchase & this.offers.size() > 0) {
            DialogManager.showIndicator();
            this.app.client.send(new StringBuffer().append(ConfigData.getEntry(27)).append("/").append(((ShopOffer)this.offers.elementAt(this.offerIndex)).itemId).append("/g").toString());
        }

        if (realPurchase & this.offers.size() > 0) {
            DialogManager.showIndicator();
            this.app.client.send(new StringBuffer().append(ConfigData.getEntry(27)).append("/").append(((ShopOffer)this.offers.elementAt(this.offerIndex)).itemId).append("/r").toString());
        }
    }

    protected final void onMenuKey() {
        // The menu key behaves like tapping the right soft button: it opens the main menu.
        this.onRightTap();
    }

    protected final void onRightTap() {
        app.getMenu().showMainMenu();
    }

    protected final void handleTouch(int touchX, int touchY) {
        // Предыдущий товар
        if (touchX >= this.prevButtonX & touchY >= this.prevButtonY &
            touchX <= this.prevButtonX + this.buttonHeight & touchY <= this.prevButtonY + this.buttonWidth) {
            this.onLeftKey();
        }
        // Следующий товар
        if (touchX >= this.nextButtonX & touchY >= this.nextButtonY &
            touchX <= this.nextButtonX + this.buttonHeight & touchY <= this.nextButtonY + this.buttonWidth) {
            this.onRightKey();
        }
        // Режим вверх
        if (touchX >= this.modeUpX & touchY >= this.modeUpY &
            touchX <= this.modeUpX + this.buttonWidth & touchY <= this.modeUpY + this.buttonHeight) {
            this.onUpKey();
        }
        // Режим вниз
        if (touchX >= this.modeDownX & touchY >= this.modeDownY &
            touchX <= this.modeDownX + this.buttonWidth & touchY <= this.modeDownY + this.buttonHeight) {
            this.onDownKey();
        }
        // Левая кнопка
        if (touchX >= 0 & touchY >= 604 & touchX <= 180 & touchY <= 640 & !this.leftHidden) {
            this.sendPurchase();
        }
        // Правая кнопка
        if (touchX > 180 & touchY >= 604 & touchX <= 360 & touchY <= 640) {
            this.onRightTap();
        }
    }

    protected final synchronized void paint(Graphics graphics) {
        super.paint(graphics);
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.panel.draw(graphics);
        new StringBuffer();
        if (!this.offers.isEmpty()) {
            // Each arrow is drawn only when there is an offer in its direction; the fill is
            // followed by a white (0xFFFFFF) outline and triangle.
            if (this.offerIndex > 0) {
                graphics.setColor(7431490);
                graphics.fillRect(this.prevButtonX, this.prevButtonY, this.buttonHeight, this.buttonWidth);
                graphics.setColor(16777215);
                graphics.drawRect(this.prevButtonX, this.prevButtonY, this.buttonHeight, this.buttonWidth);
                // The triangle's base is at 2/3 of the width and its tip at 1/3, so it points
                // left. With 72x54 that is (x+48, y+13), (x+48, y+41) and the tip at (x+24, y+27);
                // the next arrow swaps the two x offsets.
                graphics.fillTriangle(this.prevButtonX + (this.buttonHeight / 3 << 1), this.prevButtonY + this.buttonWidth / 4,
                    this.prevButtonX + (this.buttonHeight / 3 << 1), this.prevButtonY + this.buttonWidth - this.buttonWidth / 4,
                    this.prevButtonX + this.buttonHeight / 3, this.prevButtonY + this.buttonWidth / 2);
            }

            if (this.offerIndex < this.offers.size() - 1) {
                graphics.setColor(7431490);
                graphics.fillRect(this.nextButtonX, this.nextButtonY, this.buttonHeight, this.buttonWidth);
                graphics.setColor(16777215);
                graphics.drawRect(this.nextButtonX, this.nextButtonY, this.buttonHeight, this.buttonWidth);
                graphics.fillTriangle(this.nextButtonX + this.buttonHeight / 3, this.nextButtonY + this.buttonWidth / 4,
                    this.nextButtonX + this.buttonHeight / 3, this.nextButtonY + this.buttonWidth - this.buttonWidth / 4,
                    this.nextButtonX + (this.buttonHeight / 3 << 1), this.nextButtonY + this.buttonWidth / 2);
            }
        }

        if (this.canBuyGame) {
            graphics.setColor(7431490);
            graphics.fillRect(this.modeUpX, this.modeUpY, this.buttonWidth, this.buttonHeight);
            graphics.setColor(16777215);
            graphics.drawRect(this.modeUpX, this.modeUpY, this.buttonWidth, this.buttonHeight);
            // The up arrow's base is at 2/3 of the height (48) and its tip at 1/3 (24); the down
            // arrow reverses this.
            graphics.fillTriangle(this.modeUpX + this.buttonWidth / 4, this.modeUpY + (this.buttonHeight / 3 << 1),
                this.modeUpX + this.buttonWidth - this.buttonWidth / 4, this.modeUpY + (this.buttonHeight / 3 << 1),
                this.modeUpX + this.buttonWidth / 2, this.modeUpY + this.buttonHeight / 3);
            graphics.setColor(7431490);
            graphics.fillRect(this.modeDownX, this.modeDownY, this.buttonWidth, this.buttonHeight);
            graphics.setColor(16777215);
            graphics.drawRect(this.modeDownX, this.modeDownY, this.buttonWidth, this.buttonHeight);
            graphics.fillTriangle(this.modeDownX + this.buttonWidth / 4, this.modeDownY + this.buttonHeight / 3,
                this.modeDownX + this.buttonWidth - this.buttonWidth / 4, this.modeDownY + this.buttonHeight / 3,
                this.modeDownX + this.buttonWidth / 2, this.modeDownY + (this.buttonHeight / 3 << 1));
        }

        if (!this.offers.isEmpty()) {
            graphics.setColor(16777215);
            // The category is used as the heading, centred just below the panel top.
            graphics.drawString(((ShopOffer)this.offers.elementAt(this.offerIndex)).category, this.textX,
                this.panel.getY() + (18 + font.getHeight() / 3),
                Graphics.HCENTER | Graphics.BASELINE);
            graphics.setColor(11313789);
            if (this.infoLines != null) {
                // Info lines start at panel y + 72 (line index + 3 times 24) and are spaced 24
                // pixels apart.
                for(int line = 0; line < this.infoLines.length; ++line) {
                    graphics.drawString(this.infoLines[line], this.textX,
                        this.panel.getY() + 24 * (line + 3),
                        Graphics.HCENTER | Graphics.BASELINE);
                }
            }

            graphics.setColor(16727614);
            if (this.purchaseMode == 0) {
                graphics.drawString("купить за реал", this.textX,
                    this.panel.getY() + 192,
                    Graphics.HCENTER | Graphics.BASELINE);
            } else {
                graphics.drawString("купить за игровые", this.textX,
                    this.panel.getY() + 192,
                    Graphics.HCENTER | Graphics.BASELINE);
            }

            graphics.setColor(11313789);
            graphics.drawString(new StringBuffer("Реал. - ").append(String.valueOf(this.realCoins)).toString(),
                this.textX, this.panel.getY() + 240, Graphics.HCENTER | Graphics.BASELINE);
            // The game-currency balance is read from the player's money on every repaint, whereas
            // the real balance comes from the last setRealCoins call.
            graphics.drawString(
                        new StringBuffer("Игр. - ").append(String.valueOf(this.app.GetPlayer().getMoney())).toString(),
                this.textX, this.panel.getY() + 264, Graphics.HCENTER | Graphics.BASELINE);
        }

        graphics.setColor(16777215);
        // The header is right-aligned by hand so that it ends at x = 350, 10 pixels short of the
        // 360 screen width.
        graphics.drawString("ЭКСКЛЮЗИВНЫЕ ТОВАРЫ", 350 - font.stringWidth("ЭКСКЛЮЗИВНЫЕ ТОВАРЫ"),
            0 + font.getHeight() / 5, Graphics.TOP | Graphics.LEFT);
    }
}
