/*
 * Screen for renting a map point for a number of days. Points come from /data/mappoint.rr, split
 * on ","; each entry is split on "/" to get its name, required level and price. Arrow keys or
 * touch buttons step through the points starting at index 2 and set the days from 1 to 31, and
 * each change recomputes the total. The left soft key checks the player's experience, money and
 * free item slots before sending a rent request through main.client, and the right soft key
 * returns to the main menu.
 */
package unnamed;

import Main.MAIN;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RentScreen extends BaseScreen {
	private byte days;
	private byte pageIndex;
	private int pricePerDay;
	private int totalCost;
	private byte requiredLevel;
	private int nextX;
	private int nextY;
	private int prevX;
	private int prevY;
	private int plusX;
	private int plusY;
	private int minusX;
	private int minusY;
	private int smallSide;
	private int largeSide;
	private Panel panel = new Panel();
	private String pointName;
	private String[] pointData;
	private MAIN main;

	public RentScreen(MAIN main) {
		panel.setHeight(440);
		panel.setWidth(240);
		panel.setShowHeader(true);
		// With a 240 px panel this places it at x = 102, y = 60, a layout built around a 360 px
		// wide screen.
		panel.setPosition(360 - panel.getWidth() - 18, 60);
		this.main = main;
		super.leftLabel = "\u041a\u0423\u041f\u0418\u0422\u042c";
		this.smallSide = 54;
		this.largeSide = 72;
		// The prev and next buttons are 72x54 at y 523 on either side of x 180: prev spans 144 to
		// 216, and next starts at 218.
		this.nextX = 180 + largeSide / 2 + 2;
		this.nextY = 523;
		this.prevX = 180 - largeSide / 2;
		this.prevY = nextY;
		this.days = 1;
		this.pageIndex = 2;
		this.pricePerDay = 0;
		this.totalCost = 0;
		this.requiredLevel = 0;
		// The plus and minus buttons are 54x72 and centered in the 102 px strip left of the panel:
		// plusX = 51 - 27 = 24, plusY = 60 + 220 - 77 = 203, and minusY = 203 + 82 = 285.
		this.plusX = (360 - panel.getWidth() - 18) / 2 - smallSide / 2;
		this.minusX = plusX;
		this.plusY = 60 + (panel.getHeight() / 2 - (2 * largeSide + 10) / 2);
		this.minusY = plusY + largeSide + 10;
		pointData = StringUtil.split(new ResourceReader().readText("/data/mappoint.rr"), ",", 0);
		loadPoint();
		updateTotal();
	}

	private void loadPoint() {
		if (pointData == null)
			return;
		// When the index has no entry, the previous name and prices are left unchanged.
		if (pointData.length <= 0 | pointData.length <= pageIndex)
			return;
		String[] parts = StringUtil.split(pointData[pageIndex], "/", 0);
		pointName = parts[2];
		// Field 5 is multiplied by 24, so a value of 10 gives 240 per day, and 3 days then total
		// 720.
		pricePerDay = Integer.parseInt(parts[5]) * 24;
		requiredLevel = (byte) Integer.parseInt(parts[4]);
	}

	private void updateTotal() {
		totalCost = pricePerDay * days;
	}

	protected final void onUpKey() {
		// Days can reach 31 (30 passes this guard, 31 does not), matching the days < 31 checks in
		// paint and handleTouch.
		if (days > 30)
			return;
		days++;
		updateTotal();
	}

	protected final void onDownKey() {
		if (days <= 1)
			return;
		days--;
		updateTotal();
	}

	protected final void onLeftKey() {
		if (pageIndex <= 2)
			return;
		pageIndex--;
		days = 1;
		loadPoint();
		updateTotal();
	}

	protected final void onRightKey() {
		if (pageIndex >= pointData.length)
			return;
		pageIndex++;
		days = 1;
		loadPoint();
		updateTotal();
	}

	protected final void paint(Graphics g) {
		super.paint(g);
		// Face 64, style 0, size 8 is the small plain proportional font; it is used only to
		// measure the title text.
		Font font = Font.getFont(64, 0, 8);
		int cx = panel.getX() + panel.getWidth() / 2;
		panel.draw(g);
		if (pageIndex > 2) {
			g.setColor(7431490);
			g.fillRect(prevX, prevY, largeSide, smallSide);
			g.setColor(16777215);
			g.drawRect(prevX, prevY, largeSide, smallSide);
			// The apex at one third of the width makes this triangle point left; the next button
			// mirrors it, plus points up and minus points down.
			g.fillTriangle(prevX + 2 * (largeSide / 3), prevY + smallSide / 4, prevX + 2 * (largeSide / 3), prevY + smallSide - smallSide / 4, prevX + largeSide / 3, prevY + smallSide / 2);
		}
		if (pageIndex < pointData.length - 1) {
			g.setColor(7431490);
			g.fillRect(nextX, nextY, largeSide, smallSide);
			g.setColor(16777215);
			g.drawRect(nextX, nextY, largeSide, smallSide);
			g.fillTriangle(nextX + largeSide / 3, nextY + smallSide / 4, nextX + largeSide / 3, nextY + smallSide - smallSide / 4, nextX + 2 * (largeSide / 3), nextY + smallSide / 2);
		}
		if (days < 31) {
			g.setColor(7431490);
			g.fillRect(plusX, plusY, smallSide, largeSide);
			g.setColor(16777215);
			g.drawRect(plusX, plusY, smallSide, largeSide);
			g.fillTriangle(plusX + smallSide / 4, plusY + 2 * (largeSide / 3), plusX + smallSide - smallSide / 4, plusY + 2 * (largeSide / 3), plusX + smallSide / 2, plusY + largeSide / 3);
		}
		if (days > 1) {
			g.setColor(7431490);
			g.fillRect(this.minusX, minusY, smallSide, largeSide);
			g.setColor(16777215);
			g.drawRect(this.minusX, minusY, smallSide, largeSide);
			g.fillTriangle(this.minusX + smallSide / 4, minusY + largeSide / 3, this.minusX + smallSide - smallSide / 4, minusY + largeSide / 3, this.minusX + smallSide / 2, minusY + 2 * (largeSide / 3));
		}
		g.setColor(16777215);
		g.drawString(pointName, cx, panel.getY() + (18 + font.getHeight() / 3), 65);
		g.setColor(11313789);
		// Anchor 65 is BASELINE|HCENTER, and the labels and their values alternate every 24 px
		// from y 144 to 312.
		g.drawString("\u0426\u0435\u043d\u0430 \u0437\u0430 \u0441\u0443\u0442\u043a\u0438", cx, 144, 65);
		g.drawString("\u0414\u043d\u0435\u0439", cx, 192, 65);
		g.drawString("\u0420\u0430\u0437\u0440\u044f\u0434", cx, 240, 65);
		g.drawString("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c", cx, 288, 65);
		g.setColor(0);
		g.drawString(String.valueOf(pricePerDay), cx, 168, 65);
		g.drawString(String.valueOf(days), cx, 216, 65);
		g.drawString(String.valueOf(requiredLevel), cx, 264, 65);
		g.drawString(String.valueOf(totalCost), cx, 312, 65);
		g.setColor(16777215);
		// Anchor 20 is TOP|LEFT, so subtracting the string width right-aligns the title 10 px from
		// x 360.
		g.drawString("\u041f\u0423\u0422\u0415\u0412\u041a\u0418", 360 - 10 - font.stringWidth("\u041f\u0423\u0422\u0415\u0412\u041a\u0418"), 0 + font.getHeight() / 5, 20);
	}

	protected final void onRightTap() {
		super.onRightTap();
		main.getMenu().showMainMenu();
	}

	protected final void onLeftTap() {
		if (requiredLevel > main.GetPlayer().getExperience()) {
			DialogManager.showMessage("\u041c\u0430\u043b\u043e \u043e\u043f\u044b\u0442\u0430");
			return;
		}
		if (main.GetPlayer().getMoney() < totalCost) {
			DialogManager.showMessage("\u041d\u0435\u0442 \u0434\u0435\u043d\u0435\u0433");
			return;
		}
		// The request is refused when five or more put items are non-null.
		if (main.GetPlayer().countNonNull(main.GetPlayer().getPutItems()) >= 5) {
			DialogManager.showMessage("\u041d\u0435\u0442 \u043c\u0435\u0441\u0442\u0430");
			return;
		}
		StringBuffer sb;
		(sb = new StringBuffer()).append(ConfigData.getEntry(34));
		sb.append("/");
		sb.append(pointName);
		sb.append("/");
		// The rent length is sent in minutes: 2 days gives 2 * 24 * 60 = 2880.
		sb.append(days * 24 * 60);
		main.client.send(sb.toString());
		DialogManager.showIndicator();
	}

	protected final void handleTouch(int x, int y) {
		super.handleTouch(x, y);
		// Hit tests use inclusive rectangles checked in the order prev, next, plus, minus, and the
		// first hit returns. Next, plus and minus act only under the conditions paint uses to draw
		// them.
		boolean pastLeft = x >= prevX, pastTop = y >= prevY, pastCorner = pastLeft & pastTop, beforeEnd = x <= prevX + largeSide && y <= prevY + smallSide;
		if (pastCorner & beforeEnd) {
			// This is looser than onLeftKey's own pageIndex > 2 guard, which does the real bounds
			// check.
			if (pageIndex > 0) {
				onLeftKey();
			}
			return;
		}
		pastLeft = x >= nextX;
		pastTop = y >= nextY;
		pastCorner = pastLeft & pastTop;
		beforeEnd = x <= nextX + largeSide && y <= nextY + smallSide;
		if (pastCorner & beforeEnd) {
			if (pageIndex < pointData.length - 1) {
				onRightKey();
			}
			return;
		}
		pastLeft = x >= plusX;
		pastTop = y >= plusY;
		pastCorner = pastLeft & pastTop;
		beforeEnd = x <= plusX + smallSide && y <= plusY + largeSide;
		if (pastCorner & beforeEnd) {
			if (days < 31) {
				onUpKey();
			}
			return;
		}
		pastLeft = x >= this.minusX;
		pastTop = y >= minusY;
		pastCorner = pastLeft & pastTop;
		beforeEnd = x <= this.minusX + smallSide && y <= minusY + largeSide;
		if (pastCorner & beforeEnd) {
			if (days > 1) {
				onDownKey();
			}
			return;
		}
	}
}
