/*
 * Shows the player's inventory as nine categories of items, with the selected item's details and,
 * for the first five categories, the equipped item of the same kind. Key and touch handlers change
 * `category` and `selectedIndex`. After each category change `reloadItems` rebuilds the shared
 * `items` vector from the player's arrays. `paint` casts elements of `items` to the class expected
 * for the current category, so the vector must be rebuilt before the next paint. `useSelected` and
 * `sendSelectedCommand` turn the current selection into slash-separated text commands, built from
 * `ConfigData` entries and sent through `game.client`. The key handlers, `reloadItems` and `paint`
 * all synchronize on this instance.
 */
package unnamed;

import Main.MAIN;
import Main.SettingsStore;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InventoryScreen extends BaseScreen {
    /**
     * Top-left corners of the arrow, tab and plus/minus rectangles, all fixed in the constructor.
     * `paint` and `handleTouch` read the same fields, so every drawn button and its touch area
     * line up.
     */
    private int rightArrowX;
    private int rightArrowY;
    private int leftArrowX;
    private int leftArrowY;
    private int plusButtonX;
    private int plusButtonY;
    private int minusButtonX;
    private int minusButtonY;
    private int prevTabX;
    private int prevTabY;
    private int nextTabX;
    private int nextTabY;

    /**
     * `buttonSize` and `buttonLength` are the two sides of every button: arrows are `buttonLength`
     * wide and `buttonSize` tall, tabs are the reverse, and the plus/minus buttons are
     * `buttonSize` square.
     */
    private int buttonSize;
    private int buttonLength;
    private Panel panel;
    /**
     * Current category, kept in 0..8 by the up/down handlers; it indexes `categoryTitles` and
     * selects the `reloadItems` case.
     */
    private int category;
    /**
     * Position within `items`, not within the player's source array, because `reloadItems` skips
     * null and empty entries. It stays 0 when `items` is empty.
     */
    private int selectedIndex;
    /**
     * Element class depends on `category`: `Rod`, `Reel`, `Line`, `Hook` and `Bait` for 0 to 4,
     * and `String` for 5 to 8. `paint` and `useSelected` cast accordingly.
     */
    private Vector items;
    /**
     * Horizontal centre of the panel, 102 + 240 / 2 = 222; most `paint` text is centred on it.
     */
    private int textCenterX;
    private String[] categoryTitles;
    private MAIN game;
    /**
     * Only category 5 in `reloadItems` sets this to the list size, and only the category 5 branch
     * of `paint` shows it.
     */
    private byte totalCount;

    /**
     * Builds the fixed layout from the panel's geometry and loads category 0 so that the first
     * paint has items to show.
     */
    public InventoryScreen(MAIN _main) {
        items = new Vector();
        categoryTitles = new String[]{"\u0423\u0434\u043e\u0447\u043a\u0438", "\u041a\u0430\u0442\u0443\u0448\u043a\u0438", "\u041b\u0435\u0441\u043a\u0438",
                "\u041a\u0440\u044e\u0447\u043a\u0438", "\u041d\u0430\u0436\u0438\u0432\u043a\u0438", "\u0421\u0430\u0434\u043e\u043a",
                "\u0415\u0434\u0430", "\u042d\u043a\u0441\u043a\u043b\u044e\u0437\u0438\u0432", "\u041f\u0443\u0442\u0435\u0432\u043a\u0438"};
        totalCount = 0;
        selectedIndex = 0;
        category = 0;
        game = _main;
        // Starts with the left soft key hidden; `reloadItems` reveals it only for categories 6 and
        // 7.
        leftHidden = true;
        panel = new Panel();
        panel.setHeight(440);
        panel.setWidth(240);
        panel.setShowHeader(true);
        // Places the panel 18 px from the right edge of a 360 px width: x = 360 - 240 - 18 = 102,
        // y = 60.
        panel.setPosition(360 - panel.getWidth() - 18, 60);
        buttonSize = 54;
        buttonLength = 72;
        // The two arrows flank x = 180. The right one starts at 180 + 36 + 2 = 218 and the left
        // one at 180 - 36 = 144, so the left arrow ends at 216 and a 2 px gap remains between
        // them.
        rightArrowX = 180 + (buttonLength / 2) + 2;
        rightArrowY = 523;
        leftArrowX = 180 - (buttonLength / 2);
        leftArrowY = rightArrowY;
        // Centres the tab and plus/minus column in the 102 px strip left of the panel: 102 / 2 -
        // 27 = 24.
        prevTabX = (360 - panel.getWidth() - 18) / 2 - buttonSize / 2;
        nextTabX = prevTabX;
        plusButtonX = prevTabX;
        minusButtonX = prevTabX;
        // The previous-category tab spans y 63 to 135 and the next-category tab spans y 138 to
        // 210. The plus button spans y 386 to 440 and the minus button y 443 to 497, so no two of
        // these touch areas overlap.
        prevTabY = panel.getY() + 3;
        nextTabY = panel.getY() + 6 + buttonLength;
        plusButtonY = panel.getY() + panel.getHeight() - (buttonSize * 2) - 6;
        minusButtonY = panel.getY() + panel.getHeight() - buttonSize - 3;
        textCenterX = panel.getX() + panel.getWidth() / 2;
        // Fills `items` for category 0 and resets `selectedIndex`, which `paint` needs before it
        // can index the vector.
        reloadItems();
    }

    /**
     * Moves to the next category and wraps 8 round to 0. The selection is reset because each
     * category fills `items` from a different array, so an index from the old list could fall
     * outside the new one.
     */
    protected final synchronized void onDownKey() {
        if (category < 8) {
            category = category + 1;
        } else if (category >= 8) {
            category = 0;
        }
        selectedIndex = 0;
        reloadItems();
    }

    /**
     * Steps back one category and wraps 0 round to 8; the selection is reset for the same reason
     * as in onDownKey.
     */
    protected final synchronized void onUpKey() {
        if (category > 0) {
            category = category - 1;
        } else if (category <= 0) {
            category = 8;
        }
        selectedIndex = 0;
        reloadItems();
    }

    /**
     * Moves the selection one step left, stopping at 0. An empty list forces 0 so that later code
     * never indexes past the vector.
     */
    protected final synchronized void onLeftKey() {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        if (selectedIndex > 0) {
            selectedIndex = selectedIndex - 1;
        } else if (selectedIndex <= 0) {
            selectedIndex = 0;
        }
    }

    /**
     * Moves the selection one step right, stopping at the last element. For example, with 3 items
     * the index stops at 2.
     */
    protected final synchronized void onRightKey() {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        if (selectedIndex < items.size() - 1) {
            selectedIndex = selectedIndex + 1;
        } else if (selectedIndex >= items.size() - 1) {
            selectedIndex = items.size() - 1;
        }
    }

    /**
     * The two checks are independent, so when both conditions hold the main menu is shown and
     * `GetPrud().stop()` is also called.
     */
    protected final void onRightTap() {
        if (game.isMenu()) {
            game.getMenu().showMainMenu();
        }
        if (game.isPrud()) {
            game.GetPrud().stop();
        }
    }

    /**
     * Acts on the selected item according to `category`. Categories 0 to 4 send an index command,
     * 7 sends the item text, and 6 is handled locally and then saved. Categories 5 and 8 have no
     * branch, so the call does nothing there.
     */
    protected final void useSelected() {
        byte _category;
        byte _selectedIndex;
        // Each early return on an empty list shows a message instead of sending, because the
        // command would have no valid index or element.
        if (((category >= 0) & (category < 5))) {
            if (items.isEmpty()) {
                DialogManager.showMessage("\u041d\u0435\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430");
                return;
            }
            _category = (byte) category;
            // The index is narrowed to a byte, so it passes through unchanged only for values 0 to
            // 127. It counts non-null entries only, so it matches the player's array slot only
            // when no null entry comes before it.
            _selectedIndex = (byte) selectedIndex;
            byte p2 = _category;
            InventoryScreen _this = this;
            StringBuffer Buffer = new StringBuffer("");
            // The command prefix is `ConfigData` entry 5 plus the category. For example, category
            // 2 at index 3 produces entry 7 followed by "/3".
            switch (p2) {
                case 3:
                    Buffer.append(ConfigData.getEntry(8));
                    Buffer.append("/");
                    Buffer.append(String.valueOf(_selectedIndex));
                    break;
                case 2:
                    Buffer.append(ConfigData.getEntry(7));
                    Buffer.append("/");
                    Buffer.append(String.valueOf(_selectedIndex));
                    break;
                case 0:
                    Buffer.append(ConfigData.getEntry(5));
                    Buffer.append("/");
                    Buffer.append(String.valueOf(_selectedIndex));
                    break;
                case 1:
                    Buffer.append(ConfigData.getEntry(6));
                    Buffer.append("/");
                    Buffer.append(String.valueOf(_selectedIndex));
                    break;
                case 4:
                    Buffer.append(ConfigData.getEntry(9));
                    Buffer.append("/");
                    Buffer.append(String.valueOf(_selectedIndex));
                    break;
            }
            // The indicator is shown before sending here, while the category 7 branch below sends
            // first and then shows it.
            DialogManager.showIndicator();
            _this.game.client.send(Buffer.toString());
        }
        if (category == 7) {
            if (items.isEmpty()) {
                DialogManager.showMessage("\u041d\u0435\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430");
                return;
            }
            StringBuffer StringBuffer = new StringBuffer(ConfigData.getEntry(11));
            StringBuffer.append("/");
            // Unlike categories 0 to 4, the whole item string is sent rather than its index.
            StringBuffer.append((String) items.elementAt(selectedIndex));
            game.client.send(StringBuffer.toString());
            DialogManager.showIndicator();
        }
        if (category == 6) {
            if (items.isEmpty()) {
                DialogManager.showMessage("\u0410 \u0435\u0441\u0442\u044c \u0442\u043e \u043d\u0435\u0447\u0435\u0433\u043e");
                return;
            }
            // A value of 99 or more from `getBn()` refuses the action with a message, and the item
            // is left in place.
            if (game.getBn().getValue() >= 99.0F) {
                DialogManager.showMessage("\u0411\u043e\u043b\u044c\u0448\u0435 \u043d\u0435 \u043c\u043e\u0433\u0443");
                return;
            }
            // Slot strings are dot-separated and the third field must parse as an integer;
            // otherwise `Integer.parseInt` throws `NumberFormatException` and nothing is removed.
            // `paint` shows this same field for category 6.
            String[] sl = StringUtil.split((String) items.elementAt(selectedIndex), ".", 0);
            game.getBn().increase(Integer.parseInt(sl[2]));
            // `removeSlot` receives the vector position, which skips empty slots. The reload then
            // rebuilds `items` and clamps the selection: removing index 2 of 3 leaves 2 items, so
            // the index falls back to 0.
            game.getBn().removeSlot(selectedIndex);
            reloadItems();
            DialogManager.showMessage("\u041e\u0447\u0435\u043d\u044c \u0432\u043a\u0443\u0441\u043d\u043e");
            // Persists the object returned by `getBn()` after the change, so the saved state
            // includes the removal.
            SettingsStore.saveHungryState(game.getBn());
        }
    }

    /**
     * Sends `ConfigData` entry 10, then the category, then the index, each separated by "/". For
     * example, category 1 at index 4 gives entry 10 followed by "/1/4". This is reached only from
     * the minus button, which is active for categories 0 to 4.
     */
    protected final void sendSelectedCommand() {
        byte _category;
        byte _selectedIndex;
        if (((category >= 0) & (category < 5))) {
            if (items.isEmpty()) {
                DialogManager.showMessage("\u041d\u0435\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430");
                return;
            }
            _category = (byte) category;
            _selectedIndex = (byte) selectedIndex;
            InventoryScreen _this = this;
            StringBuffer StringBuffer = new StringBuffer("");
            StringBuffer.append(ConfigData.getEntry(10));
            StringBuffer.append("/");
            StringBuffer.append(String.valueOf(_category));
            StringBuffer.append("/");
            StringBuffer.append(String.valueOf(_selectedIndex));
            DialogManager.showIndicator();
            _this.game.client.send(StringBuffer.toString());
        }
    }

    /**
     * Each region is tested separately without `else`, so one touch runs every handler whose
     * rectangle contains it. With the constructor's coordinates none of the rectangles overlap.
     * Bounds are inclusive on all four sides.
     */
    protected final void handleTouch(int x, int y) {
        // Left and right soft keys along the bottom edge of the screen
        if (((((x >= 0) & (y >= 604)) & (x <= 180)) & (y <= 640))
                & (leftHidden != true)) {
            useSelected();
        }
        if ((((x > 180) & (y >= 604)) & (x <= 360)) & (y <= 640)) {
            onRightTap();
        }
        // The plus and minus areas respond only for categories 0 to 4, matching the categories in
        // which `paint` draws them.
        if ((((((x >= plusButtonX) & (y >= plusButtonY)) & (x <= plusButtonX + buttonSize))
                & (y <= plusButtonY + buttonSize))
                & ((category >= 0) & (category < 5)))) {
            useSelected();
        }
        if ((((((x >= minusButtonX) & (y >= minusButtonY)) & (x <= minusButtonX + buttonSize))
                & (y <= minusButtonY + buttonSize)) & ((category >= 0) & (category < 5))))  {
            sendSelectedCommand();
        }
        if (((x >= prevTabX) & (y >= prevTabY)) & (x <= prevTabX + buttonSize)
                & (y <= prevTabY + buttonLength)){
            onUpKey();
        }
        if (((x >= nextTabX) & (y >= nextTabY)) & (x <= nextTabX + buttonSize)
                & (y <= nextTabY + buttonLength) ){
            onDownKey();
        }
        // The arrow areas stay active even when `paint` hides an arrow at the ends of the list;
        // `onLeftKey` and `onRightKey` then clamp the index and nothing changes.
        if (((((x >= leftArrowX) & (y >= leftArrowY)) & (x <= leftArrowX + buttonLength))
                & (y <= leftArrowY + buttonSize)) ){
            onLeftKey();
        }
        if (((((x >= rightArrowX) & (y >= rightArrowY))
                & (x <= rightArrowX + buttonLength)) & (y <= rightArrowY + buttonSize) ) ){
             onRightKey();
        }
    }

    /**
     * Rebuilds `items` from the player's data for the current category, skipping null entries.
     * Each call first resets the left soft key to hidden with an empty label; only categories 6
     * and 7 set them again.
     */
    public final synchronized void reloadItems() {
        items.removeAllElements();
        leftHidden = true;
        leftLabel = "";
        switch (category) {
            case 1: {
                // Categories 0 to 4 store item objects, which `paint` casts to `Rod`, `Reel`,
                // `Line`, `Hook` or `Bait` to show their fields.
                Reel[] reels = game.GetPlayer().getKatushkis();
                for (int i = 0; i < reels.length; i=i+ 1) {
                    if (reels[i] != null) {
                        items.addElement(reels[i]);
                    }
                }

                break;
            }
            case 5: {
                String[] sl = game.GetPlayer().getSadoks();
                leftHidden = true;
                leftLabel = "";
                for (int i = 0; i < sl.length; i=i + 1) {
                    if (sl[i] != null) {
                        items.addElement(sl[i]);
                    }
                }
                // The count is taken after null entries are skipped, so it equals the number of
                // listed items.
                totalCount = (byte) items.size();
                break;
            }
            case 4: {
                Bait[] baits = game.GetPlayer().getNagivki();
                for (int i = 0; i < baits.length; i=i + 1) {
                    if (baits[i] != null) {
                        items.addElement(baits[i]);
                    }
                }
                break;
            }
            case 3: {
                Hook[] hooks = game.GetPlayer().getKruchki();
                for (int i = 0; i < hooks.length; i=i + 1) {
                    if (hooks[i] != null) {
                        items.addElement(hooks[i]);
                    }
                }
                break;
            }
            case 0: {
                Rod[] rods = game.GetPlayer().getUdockis();
                for (int i = 0; i < rods.length; i=i + 1) {
                    if (rods[i] != null) {
                        items.addElement(rods[i]);
                    }
                }
                break;
            }
            case 2: {
                Line[] lines = game.GetPlayer().getLeski();
                for (int i = 0; i < lines.length; i=i + 1) {
                    if (lines[i] != null) {
                        items.addElement(lines[i]);
                    }
                }
                break;
            }
            case 6: {
                leftHidden = false;
                leftLabel = "\u0421\u042a\u0415\u0421\u0422\u042c";
                // The loop bound comes from `countSlots()`, and a slot holding a zero-length
                // string is skipped as well as none being added for it. This assumes `getSlots()`
                // holds no null within that range.
                for (int i = 0; i < game.getBn().countSlots(); i=i + 1) {
                    if (game.getBn().getSlots()[i].length() != 0) {
                        items.addElement(game.getBn().getSlots()[i]);
                    }
                }
                break;
            }
            case 7: {
                leftHidden = false;
                String[] p = game.GetPlayer().getSumka();
                leftLabel = "\u0418\u0421\u041f\u041e\u041b\u042c\u0417\u041e\u0412\u0410\u0422\u042c";
                for (int i = 0; i < p.length; i=i + 1) {
                    if (p[i] != null) {
                        items.addElement(p[i]);
                    }
                }
                break;
            }
            case 8: {
                String[] os = game.GetPlayer().getPutItems();
                for (int i = 0; i < os.length; i=i + 1) {
                    if (os[i] != null) {
                        items.addElement(os[i]);
                    }
                }
                break;
            }
        }
        // Keeps a selection that still points into the list and otherwise falls back to 0. For
        // example, index 3 with 5 items is kept, while index 3 with 2 items becomes 0. Index 0 is
        // also kept at 0 when the list is empty, which `paint` guards with `isEmpty`.
        if (((selectedIndex > 0) & (selectedIndex < items.size()))) {

            return;
        }
        selectedIndex = 0;
    }

    /**
     * Draws the panel, then the navigation buttons, then the title and the category-specific
     * details. Anchor 65 is HCENTER | BASELINE and anchor 20 is TOP | LEFT in MIDP `Graphics`.
     */
    protected final synchronized void paint(Graphics g) {
        super.paint(g);
        // Selects a proportional, plain, small font; it is used only to measure text for
        // placement.
        Font font = Font.getFont(64, 0, 8);
        panel.draw(g);
        StringBuffer StringBuffer = new StringBuffer();
        // The left arrow appears only when there is an earlier item. The right arrow appears only
        // when a later item exists, so with an empty list (size - 1 = -1) it stays hidden.
        boolean b = selectedIndex > 0;
        if (b) {
            g.setColor(7431490);
            g.fillRect(leftArrowX, leftArrowY, buttonLength, buttonSize);
            g.setColor(16777215);
            g.drawRect(leftArrowX, leftArrowY, buttonLength, buttonSize);
            // The left arrow's tip is at one third of the width (x + 24) and its base at two
            // thirds (x + 48), so it points left; the right arrow mirrors this.
            g.fillTriangle(leftArrowX + (((buttonLength / 3) << 1)), leftArrowY + (buttonSize / 4), leftArrowX + ((buttonLength / 3) << 1), (leftArrowY + buttonSize) - buttonSize / 4, leftArrowX + buttonLength / 3, leftArrowY + buttonSize / 2);
        }
        boolean b_0 = selectedIndex < items.size() - 1;
        if (b_0) {
            g.setColor(7431490);
            g.fillRect(rightArrowX, rightArrowY, buttonLength, buttonSize);
            g.setColor(16777215);
            g.drawRect(rightArrowX, rightArrowY, buttonLength, buttonSize);
            g.fillTriangle(rightArrowX + (buttonLength / 3), rightArrowY + buttonSize / 4, rightArrowX + (buttonLength / 3), (rightArrowY + buttonSize) - buttonSize / 4, rightArrowX + ((buttonLength / 3) << 1), rightArrowY + buttonSize / 2);
        }
        g.setColor(7431490);
        g.fillRect(prevTabX, prevTabY, buttonSize, buttonLength);
        g.setColor(16777215);
        g.drawRect(prevTabX, prevTabY, buttonSize, buttonLength);
        // The previous-category tab's base is two thirds down and its tip one third down, so it
        // points up; the next-category triangle below is flipped and points down.
        g.fillTriangle(prevTabX + (buttonSize / 4), prevTabY + (((buttonLength / 3) << 1)), (prevTabX + buttonSize) - buttonSize / 4, prevTabY + ((buttonLength / 3) << 1), prevTabX + buttonSize / 2, prevTabY + (buttonLength / 3));
        g.setColor(7431490);
        g.fillRect(nextTabX, nextTabY, buttonSize, buttonLength);
        g.setColor(16777215);
        g.drawRect(nextTabX, nextTabY, buttonSize, buttonLength);
        g.fillTriangle(nextTabX + (buttonSize / 4), nextTabY + (buttonLength / 3), (nextTabX + buttonSize) - buttonSize / 4, nextTabY + (buttonLength / 3), nextTabX + buttonSize / 2, nextTabY + (((buttonLength / 3) << 1)));
        boolean b_1 = (category >= 0) & (category < 5);
        if (b_1) {
            g.setColor(7431490);
            g.fillRect(plusButtonX, plusButtonY, buttonSize, buttonSize);
            g.setColor(16777215);
            g.drawRect(plusButtonX, plusButtonY, buttonSize, buttonSize);
            g.setColor(8512350);
            // The plus sign is a horizontal and a vertical 8 px bar, each inset 5 px from the
            // edges of the 54 px button. The minus button below uses only the horizontal bar.
            g.fillRoundRect(plusButtonX + 5, plusButtonY + (buttonSize / 2 - 4), buttonSize - 10, 8, 3,
                    3);
            g.fillRoundRect(plusButtonX + (buttonSize / 2 - 4), plusButtonY + 5, 8, buttonSize - 10,
                    3, 3);
        }
        boolean b_2 = (category >= 0) & (category < 5);
        if (b_2) {
            g.setColor(7431490);
            g.fillRect(minusButtonX, minusButtonY, buttonSize, buttonSize);
            g.setColor(16777215);
            g.drawRect(minusButtonX, minusButtonY, buttonSize, buttonSize);
            g.setColor(16727614);
            g.fillRoundRect(minusButtonX + 5, minusButtonY + (buttonSize / 2 - 4), buttonSize - 10, 8, 3,
                    3);
        }
        boolean b_3 = (category >= 0) & (category < 5);
        if (b_3) {
            g.setColor(7431490);
            // A 100 px high box near the bottom of the panel (y 380 to 480) frames the equipped
            // item that each category 0 to 4 branch draws at its lower rows.
            g.drawRoundRect(panel.getX() + 10, panel.getY() + panel.getHeight() - 120, panel.getWidth() - 20, 100, 3, 3);
            g.setColor(16777215);
            g.fillRect(panel.getX() + 25, panel.getY() + panel.getHeight() - 120, panel.getWidth() - 80, 3);
            g.setColor(7431490);
            g.drawString("\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043e", panel.getX() + panel.getWidth() / 2, panel.getY() + panel.getHeight() - 120 + font.getHeight() / 2, 65);
        }
        g.setColor(16777215);
        // The category title is drawn near the top of the panel, centred on `textCenterX`.
        g.drawString(categoryTitles[category], textCenterX, panel.getY() + (18 + font.getHeight() / 3), 65);
        g.setColor(11313789);
        g.setColor(16777215);
        // Subtracting the string width and using a left anchor makes the label end at x = 350.
        g.drawString("\u0420\u042e\u041a\u0417\u0410\u041a", 350 - font.stringWidth("\u0420\u042e\u041a\u0417\u0410\u041a"), 0 + font.getHeight() / 5, 20);
        if (StringBuffer.length() != 0) {
            StringBuffer.delete(0, StringBuffer.length());
        }
        // Categories 0 to 4 draw the selected item at panel y + 72, +120 and +144. When the player
        // has one, they draw the equipped item from `getCollectSpin()` at height - 80, -56 and
        // -32, which falls inside the lower box.
        if (category == 0) {
            g.setColor(6117445);
            boolean b_4 = items.isEmpty();
            if (!b_4) {
                Rod selectedRod = (Rod) items.elementAt(selectedIndex);
                g.drawString(selectedRod.name, textCenterX, panel.getY() + 72, 65);
                StringBuffer StringBuffer0 = new StringBuffer();
                StringBuffer0.append("\u0412\u0435\u0441-");
                StringBuffer0.append(String.valueOf(selectedRod.weight));
                StringBuffer0.append("\u043a\u0433");
                g.drawString(StringBuffer0.toString(), textCenterX, panel.getY() + 120, 65);
                StringBuffer StringBuffer1 = new StringBuffer();
                StringBuffer1.append("\u0418\u0437\u043d\u043e\u0441-");
                // Wear is divided by 10 with integer division, so a wear of 457 is shown as 45%.
                StringBuffer1.append(String.valueOf(selectedRod.wear / 10));
                StringBuffer1.append("%");
                g.drawString(StringBuffer1.toString(), textCenterX, panel.getY() + 144, 65);
            }
            Rod equippedRod = game.GetPlayer().getCollectSpin().rod;
            if (equippedRod != null) {
                g.drawString(equippedRod.name, textCenterX, panel.getY() + panel.getHeight() - 80, 65);
                StringBuffer StringBuffer2 = new StringBuffer();
                StringBuffer2.append("\u0412\u0435\u0441-");
                StringBuffer2.append(String.valueOf(equippedRod.weight));
                StringBuffer2.append("\u043a\u0433");
                g.drawString(StringBuffer2.toString(), textCenterX, panel.getY() + panel.getHeight() - 56, 65);
                StringBuffer StringBuffer3 = new StringBuffer();
                StringBuffer3.append("\u0418\u0437\u043d\u043e\u0441-");
                StringBuffer3.append(String.valueOf(equippedRod.wear / 10));
                StringBuffer3.append("%");
                g.drawString(StringBuffer3.toString(), textCenterX, panel.getY() + panel.getHeight() - 32, 65);
                new StringBuffer();
            }
        }
        if (category == 1) {
            g.setColor(6117445);
            boolean b_5 = items.isEmpty();
            if (!b_5) {
                Reel selectedReel = (Reel) items.elementAt(selectedIndex);
                g.drawString(selectedReel.name, textCenterX, panel.getY() + 72, 65);
                StringBuffer StringBuffer4 = new StringBuffer();
                StringBuffer4.append("\u041c\u043e\u0449.-");
                StringBuffer4.append(String.valueOf(selectedReel.power));
                StringBuffer4.append("%");
                g.drawString(StringBuffer4.toString(), textCenterX, panel.getY() + 120, 65);
                StringBuffer StringBuffer5 = new StringBuffer();
                StringBuffer5.append("\u0418\u0437\u043d\u043e\u0441-");
                StringBuffer5.append(String.valueOf(selectedReel.wear / 10));
                StringBuffer5.append("%");
                g.drawString(StringBuffer5.toString(), textCenterX, panel.getY() + 144, 65);
            }
            Reel equippedReel = game.GetPlayer().getCollectSpin().reel;
            if (equippedReel != null) {
                g.drawString(equippedReel.name, textCenterX, panel.getY() + panel.getHeight() - 80, 65);
                StringBuffer StringBuffer6 = new StringBuffer();
                StringBuffer6.append("\u041c\u043e\u0449.");
                StringBuffer6.append(String.valueOf(equippedReel.power));
                StringBuffer6.append("%");
                g.drawString(StringBuffer6.toString(), textCenterX, panel.getY() + panel.getHeight() - 56, 65);
                StringBuffer StringBuffer7 = new StringBuffer();
                StringBuffer7.append("\u0418\u0437\u043d\u043e\u0441-");
                StringBuffer7.append(String.valueOf(equippedReel.wear / 10));
                StringBuffer7.append("%");
                g.drawString(StringBuffer7.toString(), textCenterX, panel.getY() + panel.getHeight() - 32, 65);
                new StringBuffer();
            }
        }
        if (category == 2) {
            g.setColor(6117445);
            boolean b_6 = items.isEmpty();
            if (!b_6) {
                Line selectedLine = (Line) items.elementAt(selectedIndex);
                g.drawString(selectedLine.name, textCenterX, panel.getY() + 72, 65);
                StringBuffer StringBuffer8 = new StringBuffer();
                StringBuffer8.append("\u0412\u0435\u0441-");
                StringBuffer8.append(String.valueOf(selectedLine.weight));
                StringBuffer8.append("\u043a\u0433");
                g.drawString(StringBuffer8.toString(), textCenterX, panel.getY() + 120, 65);
                StringBuffer StringBuffer9 = new StringBuffer();
                StringBuffer9.append("\u0414\u043b\u0438\u043d\u0430-");
                // Lines show a length instead of wear; hooks and baits below show only a count.
                StringBuffer9.append(String.valueOf(selectedLine.length));
                StringBuffer9.append("\u043c");
                g.drawString(StringBuffer9.toString(), textCenterX, panel.getY() + 144, 65);
            }
            Line equippedLine = game.GetPlayer().getCollectSpin().line;
            if (equippedLine != null) {
                g.drawString(equippedLine.name, textCenterX, panel.getY() + panel.getHeight() - 80, 65);
                StringBuffer StringBuffer10 = new StringBuffer();
                StringBuffer10.append("\u0412\u0435\u0441-");
                StringBuffer10.append(String.valueOf(equippedLine.weight));
                StringBuffer10.append("\u043a\u0433");
                g.drawString(StringBuffer10.toString(), textCenterX, panel.getY() + panel.getHeight() - 56, 65);
                StringBuffer StringBuffer11 = new StringBuffer();
                StringBuffer11.append("\u0414\u043b\u0438\u043d\u0430-");
                StringBuffer11.append(String.valueOf(equippedLine.length));
                StringBuffer11.append("\u043c");
                g.drawString(StringBuffer11.toString(), textCenterX, panel.getY() + panel.getHeight() - 32, 65);
                new StringBuffer();
            }
        }
        if (category == 3) {
            g.setColor(6117445);
            boolean b_7 = items.isEmpty();
            if (!b_7) {
                Hook selectedHook = (Hook) items.elementAt(selectedIndex);
                g.drawString(selectedHook.name, textCenterX, panel.getY() + 72, 65);
                StringBuffer StringBuffer12 = new StringBuffer();
                StringBuffer12.append("\u041a\u043e\u043b.-");
                StringBuffer12.append(String.valueOf(selectedHook.count));
                g.drawString(StringBuffer12.toString(), textCenterX, panel.getY() + 120, 65);
            }
            Hook equippedHook = game.GetPlayer().getCollectSpin().hook;
            if (equippedHook != null) {
                g.drawString(equippedHook.name, textCenterX, panel.getY() + panel.getHeight() - 80, 65);
                StringBuffer StringBuffer13 = new StringBuffer();
                StringBuffer13.append("\u041a\u043e\u043b.-");
                StringBuffer13.append(String.valueOf(equippedHook.count));
                g.drawString(StringBuffer13.toString(), textCenterX, panel.getY() + panel.getHeight() - 56, 65);
                new StringBuffer();
            }
        }
        if (category == 4) {
            g.setColor(6117445);
            boolean b_8 = items.isEmpty();
            if (!b_8) {
                Bait selectedBait = (Bait) items.elementAt(selectedIndex);
                g.drawString(selectedBait.name, textCenterX, panel.getY() + 72, 65);
                StringBuffer StringBuffer14 = new StringBuffer();
                StringBuffer14.append("\u041a\u043e\u043b.-");
                StringBuffer14.append(String.valueOf(selectedBait.count));
                g.drawString(StringBuffer14.toString(), textCenterX, panel.getY() + 120, 65);
            }
            Bait equippedBait = game.GetPlayer().getCollectSpin().bait;
            if (equippedBait != null) {
                g.drawString(equippedBait.name, textCenterX, panel.getY() + panel.getHeight() - 80, 65);
                StringBuffer StringBuffer15 = new StringBuffer();
                StringBuffer15.append("\u041a\u043e\u043b.-");
                StringBuffer15.append(String.valueOf(equippedBait.count));
                g.drawString(StringBuffer15.toString(), textCenterX, panel.getY() + panel.getHeight() - 56, 65);
                new StringBuffer();
            }
        }
        if (category == 5) {
            g.setColor(6117445);
            boolean b_9 = items.isEmpty();
            if (!b_9) {
                // The first dot-separated field is the name, wrapped to 210 px (panel width minus
                // 30), uppercased, and drawn one line every 24 px from y + 96. The second field
                // supplies the weight in grams.
                String[] sl0 = StringUtil.split((String) items.elementAt(selectedIndex), ".", 0);
                String[] arrayOfString1 = StringUtil.wrapText(sl0[0], panel.getWidth() - 30, font);
                String string = sl0[1];
                String[] StringArray = StringUtil.split(string, ".", 0);
                int i13 = Integer.parseInt(StringArray[0]);
                String s6 = "\u0433\u0440.";
                StringBuffer StringBuffer16 = new StringBuffer();
                // For example, 2500 is shown as "2.5" followed by the kilogram suffix, while 1000
                // stays in grams because the test is strictly greater than 1000.
                float f1 = (float) i13;
                String s7 = String.valueOf((int) f1);
                // Weights above 1000 g are shown in kilograms
                if (f1 > 1000.0F) {
                    f1 = f1 / 1000.0F;
                    s6 = "\u043a\u0433.";
                    s7 = String.valueOf(f1);
                }
                StringBuffer16.append(s7);
                StringBuffer16.append(s6);
                String s14 = StringBuffer16.toString();
                for (int i = 0; i < arrayOfString1.length; i=i + 1) {
                    g.drawString(arrayOfString1[i].toUpperCase(), textCenterX, panel.getY() + 24 * (i + 4), 65);
                }
                g.drawString(s14, textCenterX, panel.getY() + 192, 65);
                StringBuffer StringBuffer17 = new StringBuffer("\u0412\u0441\u0435\u0433\u043e: ");
                StringBuffer17.append(String.valueOf(totalCount));
                g.drawString(StringBuffer17.toString(), textCenterX, panel.getY() + 240, 65);
            }
        }
        if (category == 6) {
            boolean b_10 = items.isEmpty();
            if (!b_10) {
                // Shows the first field of the slot string as the name and the third field as the
                // value that `useSelected` would apply.
                String[] sl1 = StringUtil.split((String) items.elementAt(selectedIndex), ".", 0);
                g.setColor(0);
                g.drawString(sl1[0], textCenterX, panel.getY() + 72, 65);
                g.setColor(11313789);
                g.drawString("\u041f\u0438\u0442\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c", textCenterX, panel.getY() + 120, 65);
                g.setColor(0);
                g.drawString(sl1[2], textCenterX, panel.getY() + 144, 65);
            }
        }
        if (category == 7) {
            g.setColor(6117445);
            boolean b_11 = items.isEmpty();
            if (!b_11) {
                // The item text is split on spaces and each word is drawn on its own line, 24 px
                // apart, starting at y + 96.
                String[] sl2 = StringUtil.split((String) items.elementAt(selectedIndex), " ", 0);

                for (int i = 0; i < sl2.length; i=i + 1) {
                    g.drawString(sl2[i], textCenterX, panel.getY() + 24 * (i + 4), 65);
                }
            }
        }
        if (category == 8) {
            g.setColor(6117445);
            boolean b_12 = !items.isEmpty();
            if (!b_12) {
            } else if (selectedIndex < items.size()) {
                String[] sl3 = StringUtil.split((String) items.elementAt(selectedIndex), ".", 0);
                int i2 = font.stringWidth(sl3[0]);
                // A name wider than 180 px (panel width minus 60) is split on spaces, and only its
                // first two words are drawn, on two lines. A narrower name is drawn whole.
                boolean b_13 = (i2 > panel.getWidth() - 60);
                if (b_13) {
                    String[] sl4 = StringUtil.split(sl3[0], " ", 0);
                    g.drawString(sl4[0], textCenterX, panel.getY() + 72, 65);
                    boolean b_14 = sl4.length > 1;
                    if (b_14) {
                        g.drawString(sl4[1], textCenterX, panel.getY() + 96, 65);
                    }
                } else {
                    g.drawString(sl3[0], textCenterX, panel.getY() + 72, 65);
                }
                // Remaining time in minutes, split into days, hours and minutes
                int i3 = Integer.parseInt(sl3[1]);
                StringBuffer StringBuffer18 = new StringBuffer("");
                // For example, 1565 minutes gives 26 hours and 5 minutes, then 1 day and 2 hours.
                // Only non-zero parts are appended, each with its own suffix. If every part is
                // zero the string stays empty.
                int i4 = i3 / 60;
                int i5 = i3 - (i4 * 60);
                int i6 = i4 / 24;
                int i7 = i4 - (i6 * 24);
                boolean b_15 = i6 > 0;
                if (b_15) {
                    StringBuffer18.append(String.valueOf(i6));
                    StringBuffer18.append("\u0434. ");
                }
                boolean b_16 = i7 > 0;
                if (b_16) {
                    StringBuffer18.append(String.valueOf(i7));
                    StringBuffer18.append("\u0447. ");
                }
                boolean b_17 = i5 > 0;
                if (b_17) {
                    StringBuffer18.append(String.valueOf(i5));
                    StringBuffer18.append("\u043c. ");
                }
                // When only minutes remain, the minute text is replaced by a fixed string.
                boolean b_18 = (i6 == 0) & (i7 == 0) & (i5 > 0);
                if (b_18) {
                    StringBuffer18 = new StringBuffer("\u043c\u0435\u043d\u0435\u0435 \u0447\u0430\u0441\u0430.");
                }
                g.drawString(StringBuffer18.toString(), textCenterX, panel.getY() + 144, 65);
            }
        }
    }
}
