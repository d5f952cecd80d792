/*
 * Shows a three-tab board in a panel: tab 0 pages through the items passed to setItems, tab 1
 * describes a tour from the reply fields, and tab 2 lists the player's name, money and experience.
 * refreshDetails turns the current tab, item and data into detailLines, selectedName, tourActive
 * and the visibility of the left action. setItems and every navigation method call it after
 * changing state. confirm sends a tab-dependent sign-up request, and handleTouch maps screen areas
 * onto the same methods the keys use. refreshDetails, paint, onLeftKey and onRightKey synchronize
 * on the screen, so paint never sees detailLines half rebuilt.
 */
package unnamed;

import Main.MAIN;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TournamentScreen extends BaseScreen {
    private int nextArrowX;
    private int nextArrowY;
    private int prevArrowX;
    private int prevArrowY;
    private int tabPrevX;
    private int tabPrevY;
    private int tabNextX;
    private int tabNextY;
    private int arrowSize;
    private int buttonSize;
    private Panel panel;
    private int tabIndex;
    private int itemIndex;
    private String[] items;
    /**
     * Read only here. refreshDetails expects index 1 to hold a status word and indexes 2 to 5 the
     * fields that status uses.
     */
    String[] reply;
    private String selectedName;
    private String[] detailLines;
    /**
     * A "starttour" status sets this true and the other four known statuses set it false; an
     * unknown status leaves it unchanged. It gates the left action and confirm on tab 1.
     */
    private boolean tourActive;
    private MAIN game;
    private int textCenterX;
    private String[] tabTitles = new String[]{"Турниры", "Автотуры", "Информация"};

    public TournamentScreen(MAIN game) {
        this.game = game;
        this.detailLines = null;
        this.items = null;
        this.tourActive = false;
        this.itemIndex = 0;
        this.tabIndex = 0;
        this.panel = new Panel();
        this.panel.setHeight(440);
        this.panel.setWidth(240);
        this.panel.setShowHeader(true);
        // With width 240 the panel starts at x = 102, y = 60, so its right side ends 18 px short
        // of x = 360.
        this.panel.setPosition(360 - this.panel.getWidth() - 18, 60);
        this.panel.setPosition(360 - this.panel.getWidth() - 18, 60);
        this.arrowSize = 54;
        this.buttonSize = 72;
        // Item arrows are 72 wide and 54 tall at y = 523. The previous arrow starts at x = 144 and
        // the next at x = 218, leaving a 2 px gap after x = 216.
        this.nextArrowX = 180 + this.buttonSize / 2 + 2;
        this.nextArrowY = 523;
        this.prevArrowX = 180 - this.buttonSize / 2;
        this.prevArrowY = this.nextArrowY;
        // Tab arrows are centred in the 102 px strip left of the panel, so both start at x = 24.
        // They are 54 wide and 72 tall, at y = 63 and y = 138.
        this.tabPrevX = (360 - this.panel.getWidth() - 18) / 2 - this.arrowSize / 2;
        this.tabNextX = this.tabPrevX;
        this.tabPrevY = this.panel.getY() + 3;
        this.tabNextY = this.panel.getY() + 6 + this.buttonSize;
        this.textCenterX = this.panel.getX() + this.panel.getWidth() / 2;
        this.leftLabel = "ЗАПИСАТЬСЯ";
        // The constructor itself requests the data with config entry 20 and shows the busy
        // indicator.
        DialogManager.showIndicator();
        game.client.send(ConfigData.getEntry(20));
    }

    /**
     * Starts each call from a cleared state (no lines, no selection, left action hidden) and
     * rebuilds it, so text from another tab never survives a switch.
     */
    private synchronized void refreshDetails() {
        this.detailLines = null;
        this.selectedName = null;
        this.leftHidden = true;
        StringBuffer sb = new StringBuffer();
        // & binds tighter than &&, so items is null-checked before its length is read.
        if (this.tabIndex == 0 & this.items != null && this.items.length > 0) {
            // An item "A#B#C#D" keeps A as selectedName for confirm. B, C and D become "B,
            // записалось - C, старт - D", wrapped to the panel width less 10 px.
            String[] parts = StringUtil.split(this.items[this.itemIndex], "#", 0);
            selectedName = parts[0];
            sb.append(parts[1]);
            sb.append(", ");
            sb.append("записалось - ");
            sb.append(parts[2]);
            sb.append(", ");
            sb.append("старт - ");
            sb.append(parts[3]);
            this.detailLines = StringUtil.wrapText(sb.toString(), this.panel.getWidth() - 10, Font.getFont(64, 0, 8));
        }

        if (this.tabIndex == 1 & this.reply != null) {
            String[] parts;
            // The status word picks the text. The checks are independent, and an unknown word
            // leaves the buffer empty.
            if (this.reply[1].equals("starttour")) {
                tourActive = true;
                sb.append("Идет запись на турнир");
                sb.append(" - ");
                sb.append(this.reply[2]);
                sb.append(", ");
                sb.append("рыба - ");
                sb.append(this.reply[3]);
                sb.append(", ");
                sb.append("условие - ");
                sb.append(this.reply[4]);
                sb.append(", ");
                sb.append("начало - 12:00");
            }

            if (this.reply[1].equals("begintour")) {
                tourActive = false;
                sb.append("Турнир в самом разгаре");
                sb.append(" - ");
                sb.append(this.reply[2]);
                sb.append(", ");
                sb.append("рыба - ");
                sb.append(this.reply[3]);
                sb.append(", ");
                sb.append("условие - ");
                sb.append(this.reply[4]);
                sb.append(", ");
                sb.append("длительность - ");
                sb.append(this.reply[5]);
            }

            if (this.reply[1].equals("endtour")) {
                tourActive = false;
                // For a finished tour, reply[5] holds "winner#result", which is split into its two
                // parts.
                parts = StringUtil.split(this.reply[5], "#", 0);
                sb.append("Турнир окончен");
                sb.append(" - ");
                sb.append(this.reply[2]);
                sb.append(", ");
                sb.append("рыба - ");
                sb.append(this.reply[3]);
                sb.append(", ");
                sb.append("условие - ");
                sb.append(this.reply[4]);
                sb.append(", ");
                sb.append("победитель - ");
                sb.append(parts[0]);
                sb.append(", ");
                sb.append("результат - ");
                sb.append(parts[1]);
            }

            if (this.reply[1].equals("resettour")) {
                tourActive = false;
                sb.append("Турнир отменен");
            }

            if (this.reply[1].equals("notour")) {
                tourActive = false;
                sb.append("Нет турнира");
            }

            this.detailLines = StringUtil.wrapText(sb.toString(), this.panel.getWidth() - 10, Font.getFont(64, 0, 8));
        }

        // Tab 2 needs no server data: it builds six fixed label and value lines from the player.
        if (this.tabIndex == 2) {
            this.detailLines = new String[6];
            this.detailLines[0] = "Имя:";
            this.detailLines[1] = this.game.GetPlayer().getPlayerName();
            this.detailLines[2] = "Счет:";
            this.detailLines[3] = String.valueOf(this.game.GetPlayer().getMoney());
            this.detailLines[4] = "Разряд:";
            this.detailLines[5] = String.valueOf(this.game.GetPlayer().getExperience());
        }

        // The left action shows on tab 0 whenever an item was described, and on tab 1 only while
        // sign-up is open.
        if (this.tabIndex == 0 & this.detailLines != null) {
            this.leftHidden = false;
        }

        if (this.tabIndex == 1 & this.detailLines != null & tourActive) {
            this.leftHidden = false;
        }

    }

    public final void setItems(String[] items) {
        this.items = items;
        // A shorter list starts again at its first item.
        if (this.itemIndex >= items.length) {
            this.itemIndex = 0;
        }
        this.refreshDetails();
    }

    protected final void onRightTap() {
        this.game.getMenu().showMainMenu();
    }

    /**
     * The tab arrows reuse onUpKey and onDownKey: onUpKey moves to the previous tab with wrap-around,
     * e.g. from 0 to 2.
     */
    protected final void onUpKey() {
        if (this.tabIndex > 0) {
            --this.tabIndex;
        } else if (this.tabIndex <= 0) {
            this.tabIndex = this.tabTitles.length - 1;
        }

        // Any tab change returns to the first item.
        this.itemIndex = 0;
        this.refreshDetails();
    }

    /**
     * Moves to the next tab, wrapping from 2 back to 0.
     */
    protected final void onDownKey() {
        if (this.tabIndex < this.tabTitles.length - 1) {
            ++this.tabIndex;
        } else if (this.tabIndex >= this.tabTitles.length - 1) {
            this.tabIndex = 0;
        }

        this.itemIndex = 0;
        this.refreshDetails();
    }

    /**
     * onLeftKey and onRightKey step the item back and forward, clamped to the ends without wrapping.
     */
    protected final synchronized void onLeftKey() {
        // On an empty or null list the index is just reset and detailLines keep their old content.
        if (this.items != null && this.items.length != 0) {
            if (this.itemIndex > 0) {
                --this.itemIndex;
            } else if (this.itemIndex <= 0) {
                this.itemIndex = 0;
            }

            this.refreshDetails();
        } else {
            this.itemIndex = 0;
        }
    }

    protected final synchronized void onRightKey() {
        if (this.items != null && this.items.length != 0) {
            if (this.itemIndex < this.items.length - 1) {
                ++this.itemIndex;
            } else if (this.itemIndex >= this.items.length - 1) {
                this.itemIndex = this.items.length - 1;
            }

            this.refreshDetails();
        } else {
            this.itemIndex = 0;
        }
    }

    /**
     * Tab 0 sends entry 22 followed by "/" and the selected name; tab 1 sends entry 23 only while
     * tourActive; tab 2 sends nothing.
     */
    protected final void confirm() {
        if (this.tabIndex == 0 & this.selectedName != null) {
            DialogManager.showIndicator();
            this.game.client.send(ConfigData.getEntry(22) + "/" + this.selectedName);
        }

        if (this.tabIndex == 1 & this.tourActive) {
            DialogManager.showIndicator();
            this.game.client.send(ConfigData.getEntry(23));
        }

    }

    protected final void handleTouch(int x, int y) {
        // The bottom strip from y = 604 to 640 is split at x = 180. The left half confirms only
        // while the left action is visible; the right half returns to the main menu.
        if (x >= 0 & y >= 604 & x <= 180 & y <= 640 & !this.leftHidden) {
            this.confirm();
        }

        if (x > 180 & y >= 604 & x <= 360 & y <= 640) {
            this.onRightTap();
        }

        if (x >= this.tabPrevX & y >= this.tabPrevY & x <= this.tabPrevX + this.arrowSize & y <= this.tabPrevY + this.buttonSize) {
            this.onUpKey();
        }

        if (x >= this.tabNextX & y >= this.tabNextY & x <= this.tabNextX + this.arrowSize & y <= this.tabNextY + this.buttonSize) {
            this.onDownKey();
        }

        // Item arrows are tested on every tab, though paint draws them only on tab 0. No two
        // regions overlap, so at most one test matches a tap.
        if (x >= this.prevArrowX & y >= this.prevArrowY & x <= this.prevArrowX + this.buttonSize & y <= this.prevArrowY + this.arrowSize) {
            this.onLeftKey();
        }

        if (x >= this.nextArrowX & y >= this.nextArrowY & x <= this.nextArrowX + this.buttonSize & y <= this.nextArrowY + this.arrowSize) {
            this.onRightKey();
        }

    }

    protected final synchronized void paint(Graphics g) {
        super.paint(g);
        final Font mediumFont = Font.getFont(64, 0, 8);
        this.panel.draw(g);
        StringBuffer sb = new StringBuffer();
        // Each item arrow is drawn only where a move is possible: previous past the first item,
        // next before the last.
        if (this.tabIndex == 0 & this.items != null) {
            if (this.itemIndex > 0) {
                g.setColor(7431490);
                g.fillRect(this.prevArrowX, this.prevArrowY, this.buttonSize, this.arrowSize);
                g.setColor(0xFFFFFF);
                g.drawRect(this.prevArrowX, this.prevArrowY, this.buttonSize, this.arrowSize);
                g.fillTriangle(this.prevArrowX + 2 * (this.buttonSize / 3), this.prevArrowY + this.arrowSize / 4,
                    this.prevArrowX + 2 * (this.buttonSize / 3), this.prevArrowY + this.arrowSize - this.arrowSize / 4,
                    this.prevArrowX + this.buttonSize / 3, this.prevArrowY + this.arrowSize / 2);
            }

            if (this.itemIndex < this.items.length - 1) {
                g.setColor(7431490);
                g.fillRect(this.nextArrowX, this.nextArrowY, this.buttonSize, this.arrowSize);
                g.setColor(0xFFFFFF);
                g.drawRect(this.nextArrowX, this.nextArrowY, this.buttonSize, this.arrowSize);
                g.fillTriangle(this.nextArrowX + this.buttonSize / 3, this.nextArrowY + this.arrowSize / 4,
                    this.nextArrowX + this.buttonSize / 3, this.nextArrowY + this.arrowSize - this.arrowSize / 4,
                    this.nextArrowX + 2 * (this.buttonSize / 3), this.nextArrowY + this.arrowSize / 2);
            }
        }

        g.setColor(7431490);
        g.fillRect(this.tabPrevX, this.tabPrevY, this.arrowSize, this.buttonSize);
        g.setColor(16777215);
        g.drawRect(this.tabPrevX, this.tabPrevY, this.arrowSize, this.buttonSize);
        g.fillTriangle(this.tabPrevX + this.arrowSize / 4, this.tabPrevY + 2 * (this.buttonSize / 3), 
            this.tabPrevX + this.arrowSize - this.arrowSize / 4, this.tabPrevY + 2 * (this.buttonSize / 3), 
            this.tabPrevX + this.arrowSize / 2, this.tabPrevY + this.buttonSize / 3);
        g.setColor(7431490);
        g.fillRect(this.tabNextX, this.tabNextY, this.arrowSize, this.buttonSize);
        g.setColor(16777215);
        g.drawRect(this.tabNextX, this.tabNextY, this.arrowSize, this.buttonSize);
        g.fillTriangle(this.tabNextX + this.arrowSize / 4, this.tabNextY + this.buttonSize / 3, 
            this.tabNextX + this.arrowSize - this.arrowSize / 4, this.tabNextY + this.buttonSize / 3, 
            this.tabNextX + this.arrowSize / 2, this.tabNextY + 2 * (this.buttonSize / 3));
        g.setColor(16777215);
        // The tab title is bottom-anchored in the panel header, 18 px plus a third of the font
        // height below the panel top.
        g.drawString(this.tabTitles[this.tabIndex], this.textCenterX, this.panel.getY() + (18 + mediumFont.getHeight() / 3), 65);
        g.setColor(11313789);
        if (this.detailLines != null) {
            for(int lineIndex = 0; lineIndex < this.detailLines.length; ++lineIndex) {
                // Detail lines are 24 px apart, the first bottom-anchored 72 px below the panel
                // top (y = 132 for a panel at y = 60).
                g.drawString(this.detailLines[lineIndex], this.textCenterX, this.panel.getY() + 24 * (lineIndex + 3), 65);
            }
        }

        g.setColor(16777215);
        // Same right alignment as the other screens' titles: the text ends at x = 350.
        g.drawString("ГАЗЕТА ПУЗАТЫЙ ПОПЛАВОК", 350 - mediumFont.stringWidth("ГАЗЕТА ПУЗАТЫЙ ПОПЛАВОК"), 0 + mediumFont.getHeight() / 5, 20);
    }
}
