/*
 * Shows a shop of food entries read from /data/eat.rr, one entry at a time with its price. Arrow
 * keys or taps on the arrow boxes move the selection, and a tap on the bottom-left strip calls
 * buyItem. buyItem checks getBn().countSlots() and the player's money before sending a request
 * through the client and showing an indicator. The entry is only added when onPurchased runs,
 * which adds whichever entry is selected at that moment and then saves the state.
 */
package unnamed;

import Main.MAIN;
import Main.SettingsStore;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FoodShopScreen extends BaseScreen{

	private Panel menuFrame;
	private MAIN game;
	private int index;
	private int rightArrowY;
	private int rightArrowX;
	private int leftArrowY;
	private int leftArrowX;
	private int arrowWidth;
	private int arrowHeight;
	private String[] items;
	private String[] itemParts;
	private int centerX;

	public FoodShopScreen(MAIN game) {
		this.game = game;
		this.index = 0;
		this.menuFrame = new Panel();
		this.menuFrame.setHeight(440);
		this.menuFrame.setWidth(240);
		this.menuFrame.setShowHeader(true);
		// The frame sits 18 px from the right of a 360-wide layout: x = 360 - 240 - 18 = 102, y =
		// 60.
		this.menuFrame.setPosition(360 - this.menuFrame.getWidth() - 18, 60);
		this.menuFrame.setPosition(360 - this.menuFrame.getWidth() - 18, 60);
		this.arrowHeight = 54;
		this.arrowWidth = 72;
		// The arrow boxes are 72x54 around x = 180: the left spans 144–216 and the right 218–290,
		// both at y 523.
		this.rightArrowX = 180 + this.arrowWidth / 2 + 2;
		this.rightArrowY = 523;
		this.leftArrowX = 180 - this.arrowWidth / 2;
		this.leftArrowY = this.rightArrowY;
		this.centerX = this.menuFrame.getX() + this.menuFrame.getWidth() / 2;
		this.leftLabel = "КУПИТЬ";
		try {
			this.items = StringUtil.split(new ResourceReader().readTextDecoded("/data/eat.rr"), "|", 0);
			return;

		} catch (Exception e) {
		} finally {
			// finally runs even after the return above, so the selection always starts at index 1.
			// Entry 0 is never shown, because the key handlers keep the index at 1 or more.
			this.index = 1;
			// Each item entry holds its name and price separated by '.'
			this.itemParts = StringUtil.split(this.items[this.index], ".", 0);
		}

	}

	private synchronized void refreshItemParts() {
		this.itemParts = StringUtil.split(this.items[this.index], ".", 0);
	}

	protected final void onLeftKey() {
		if (this.items == null) {
			return;
		}

		// Stops at 1, matching the start index, so entry 0 stays unselectable.
		if (this.items.length > 1 && this.index > 1) {
			--this.index;
		}

		this.refreshItemParts();
	}

	protected final void onRightKey() {
		if (this.items == null) {
			return;
		}

		// Stops at the last entry; e.g. with 4 entries the index ranges from 1 to 3.
		if (this.items.length > 1 && this.index < this.items.length - 1) {
			++this.index;
		}

		this.refreshItemParts();
	}

	protected final void onLeftTap() {}

	protected final void paint(Graphics g) {
		super.paint(g);
		this.menuFrame.draw(g);
		Font font = Font.getFont(64, 0, 8);
		// Each arrow is drawn only while a move in its direction is possible, using the same
		// bounds as the key handlers.
		if (this.index > 1) {
			g.setColor(7431490);
			g.fillRect(this.leftArrowX, this.leftArrowY, this.arrowWidth, this.arrowHeight);
			g.setColor(16777215);
			g.drawRect(this.leftArrowX, this.leftArrowY, this.arrowWidth, this.arrowHeight);
			// With width 72 the triangle's base is at x + 48 and its tip at x + 24, so it points
			// left. Height 54 puts the base corners at y + 13 and y + 41 and the tip at y + 27.
			g.fillTriangle(this.leftArrowX + (this.arrowWidth / 3 << 1), this.leftArrowY + this.arrowHeight / 4, this.leftArrowX + (this.arrowWidth / 3 << 1), this.leftArrowY + this.arrowHeight - this.arrowHeight / 4, this.leftArrowX + this.arrowWidth / 3, this.leftArrowY + this.arrowHeight / 2);
		}

		if (this.index < this.items.length - 1) {
			g.setColor(7431490);
			g.fillRect(this.rightArrowX, this.rightArrowY, this.arrowWidth, this.arrowHeight);
			g.setColor(16777215);
			g.drawRect(this.rightArrowX, this.rightArrowY, this.arrowWidth, this.arrowHeight);
			g.fillTriangle(this.rightArrowX + this.arrowWidth / 3, this.rightArrowY + this.arrowHeight / 4, this.rightArrowX + this.arrowWidth / 3, this.rightArrowY + this.arrowHeight - this.arrowHeight / 4, this.rightArrowX + (this.arrowWidth / 3 << 1), this.rightArrowY + this.arrowHeight / 2);
		}

		g.setColor(0);
		// Anchor 65 is BASELINE | HCENTER, centring each line on centerX.
		g.drawString(this.itemParts[0], centerX, this.menuFrame.getY() + 72, 65);
		g.setColor(11313789);
		g.drawString("цена", centerX, this.menuFrame.getY() + 120, 65);
		g.setColor(0);
		g.drawString(this.itemParts[1], centerX, this.menuFrame.getY() + 144, 65);
		g.setColor(16777215);
		String title = "ПРОДТОВАРЫ";
		// Right-aligns the title to x = 350 by subtracting its width.
		g.drawString(title, 350 - font.stringWidth(title), 0 + font.getHeight() / 5, 20);
		g.drawString("В продаже", centerX, this.menuFrame.getY() + (18 + font.getHeight() / 3), 65);
		g.drawString("Счет-" + String.valueOf(this.game.GetPlayer().getMoney()), 10, 0 + font.getHeight() / 5, 20);
	}

	protected final void handleTouch(int x, int y) {
		// The bottom strip is y 604–640. Its x 0–180 part buys while the left label is shown, and
		// x 181–360 returns to the main menu; x = 180 counts as the left half.
		if (((x >= 0 ? 1 : 0) & (y >= 604 ? 1 : 0) & ((x <= 180 ? 1 : 0) & (y <= 640 ? 1 : 0)) & (leftHidden ? 0 : 1)) != 0) {
			this.buyItem();
		}

		if (((x > 180 ? 1 : 0) & (y >= 604 ? 1 : 0) & ((x <= 360 ? 1 : 0) & (y <= 640 ? 1 : 0))) != 0) {
			onRightTap();
		}

		// The arrow hit boxes include their edges, matching the drawn rectangles.
		if (((x >= this.leftArrowX ? 1 : 0) & (y >= this.leftArrowY ? 1 : 0) & ((x <= this.leftArrowX + this.arrowWidth ? 1 : 0) & (y <= this.leftArrowY + this.arrowHeight ? 1 : 0))) != 0) {
			onLeftKey();
		}

		if (((x >= this.rightArrowX ? 1 : 0) & (y >= this.rightArrowY ? 1 : 0) & ((x <= this.rightArrowX + this.arrowWidth ? 1 : 0) & (y <= this.rightArrowY + this.arrowHeight ? 1 : 0))) != 0) {
			onRightKey();
		}

	}

	protected final void onRightTap() {
		game.getMenu().showMainMenu();
	}

	protected final void buyItem() {
		// Five or more occupied slots block the purchase before money is checked.
		if (game.getBn().countSlots() >= 5) {
			DialogManager.showMessage("Нет места");
			return;
		}

		// The price is the second '.' part of the entry, parsed as an int.
		if(Integer.parseInt(itemParts[1])> game.GetPlayer().getMoney()){
			DialogManager.showMessage("Денег маловато");
			return;
		}

		// The request is config entry 33, then '/', then the price. No slot is changed here;
		// onPurchased adds the entry.
		game.client.send(ConfigData.getEntry(33)+"/"+String.valueOf(this.itemParts[1]));
		DialogManager.showIndicator();
	}

	protected final void backToMenu() {
		onRightTap();
	}

	public final void onPurchased() {
		DialogManager.showMessage("Спасибо за покупку");
		// Adds the entry at the current index, so it reflects any navigation since buyItem sent
		// the request.
		game.getBn().addSlot(this.items[this.index]);
		SettingsStore.saveHungryState(game.getBn());
	}
}
