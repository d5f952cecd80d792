/*
 * Keeps a gauge value between 0 and 100, raised by increase and lowered by decay, and draws it as
 * a 10x40 bar. It also holds a list of five string slots in which an empty string marks a free
 * slot. Every method is synchronized on the instance, so a drawing thread and an updating thread
 * see consistent values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GaugeBar {
	private float value = 20.0F;
	private String[] slots = new String[]{"", "", "", "", ""};
	private byte barHeight = 40;
	private byte barWidth = 10;
	private float scale;

	public GaugeBar() {
		this.scale = 1.0F;
		// This gives 0.4 px of bar per gauge unit, so a value of 50 fills 20 px.
		this.scale = (float) this.barHeight / 100.0F;
	}

	public final synchronized float getValue() {
		return this.value;
	}

	public final synchronized void setValue(float value) {
		this.value = value;
	}

	/**
	 * Returns the internal array itself, so caller edits change the slots.
	 */
	public final synchronized String[] getSlots() {
		return this.slots;
	}

	public final synchronized void increase(float amount) {
		if (this.value + amount > 100.0F) {
			this.value = 100.0F;
		} else {
			this.value += amount;
		}
	}

	public final synchronized void decay(float amount) {
		// Each call lowers the value by a fixed 0.15 and floors it at 0.
		if (this.value - 0.15F < 0.0F) {
			this.value = 0.0F;
		} else {
			this.value -= 0.15F;
		}
	}

	public final synchronized void addSlot(String entry) {
		int i = 0;

		while (i < this.slots.length) {
			// Entries must be non-null, because length() is called on each one.
			if (this.slots[i].length() != 0) {
				++i;
			} else {
				this.slots[i] = entry;
				break;
			}
		}
	}

	public final synchronized int countSlots() {
		int count = 0;

		for (int i = 0; i < this.slots.length; ++i) {
			if (this.slots[i].length() != 0) {
				++count;
			}
		}
		
		return count;
	}

	/**
	 * Clears the slot, then a single pass shifts later entries left: [a,b,c,,] with index 0
	 * becomes [b,c,,,].
	 */
	public final synchronized void removeSlot(int index) {
		this.slots[index] = "";

		for (int i = index; i < this.slots.length; ++i) {
			if (this.slots[i].length() == 0 && i + 1 < this.slots.length && this.slots[i + 1].length() != 0) {
				this.slots[i] = this.slots[i + 1];
				this.slots[i + 1] = "";
			}
		}

	}

	public final synchronized void draw(int x, int baseY, Graphics g) {
		int green = (int) (this.value * 2.55F);
		g.setColor(255 - (int) (this.value * 2.55F), green, 0);
		g.fillRect(x, baseY, this.barWidth, this.barHeight);
		g.setColor(65280);
		g.fillRect(x, baseY, this.barWidth, (int) (this.scale * this.value));
	}
}
