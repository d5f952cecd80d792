/*
 * Holds one player's profile (name, money, the echoLot flag, experience, five ten-slot tackle
 * arrays, the assembled spin set and three string slot arrays) and fills it from save text.
 * parseSave overwrites only the fields its records name, so every other field keeps its default or
 * earlier value. Every method is synchronized on the instance. The array getters hand back the
 * stored arrays themselves, so changes made through them reach this object directly.
 * isCollectSpinComplete guards getCollectSpinVariant, which reads the hook's name directly.
 */
package Main;

import unnamed.Tackle;
import unnamed.DebugLog;
import unnamed.Reel;
import unnamed.Rod;
import unnamed.Line;
import unnamed.StringUtil;
import unnamed.Hook;
import unnamed.Bait;

public final class PlayerData {

	private String playerName = "";
	private int money = 0;
	private boolean echoLot = false;
	private int experience = 0;
	/**
	 * Each tackle array has ten slots; parseSave writes indices 0 to 9 and stores null for an
	 * empty slot.
	 */
	private Rod[] udockis = new Rod[10];
	private Reel[] katushkis = new Reel[10];
	private Line[]   leski =  new Line[10];
	private Hook[] kruchki = new Hook[10];
	private Bait[] nagivki = new Bait[10];
	private Tackle collectSpin = new Tackle();
	/**
	 * These slot counts are what parseSave relies on: 50 for pSadok, 5 for Put and 10 for pSumka.
	 * setSumka can replace the last array with one of any length.
	 */
	private String[] sadoks = new String[50];
	private String[] putItems = new String[5];
	private String[] sumka = new String[10];

	/**
	 * Returns the stored array, not a copy; the other array getters below do the same.
	 */
	public final synchronized String[] getSumka() {
		return this.sumka;
	}

	public final synchronized void setSumka(String[] value) {
		this.sumka = value;
	}

	public final synchronized boolean isEchoLot() {
		return this.echoLot;
	}

	public final synchronized String getPlayerName() {
		return this.playerName;
	}

	public final synchronized int getMoney() {
		return this.money;
	}

	public final synchronized void setMoney(int value) {
		this.money = value;
	}

	public final synchronized int getExperience() {
		return this.experience;
	}

	public final synchronized Rod[] getUdockis() {
		return this.udockis;
	}

	public final synchronized Reel[] getKatushkis() {
		return this.katushkis;
	}

	public final synchronized Line[] getLeski() {
		return this.leski;
	}

	public final synchronized Hook[] getKruchki() {
		return this.kruchki;
	}

	public final synchronized Bait[] getNagivki() {
		return this.nagivki;
	}

	public final synchronized Tackle getCollectSpin() {
		return this.collectSpin;
	}

	public final synchronized String[] getSadoks() {
		return this.sadoks;
	}

	public final synchronized String[] getPutItems() {
		return this.putItems;
	}

	/**
	 * Counts occupied slots, e.g. {"a", null, "b"} gives 2; a null array throws
	 * NullPointerException on values.length.
	 */
	public final synchronized int countNonNull(String[] values) {
		int count = 0;
		for (int j = 0; j < values.length; j++) {
			if (values[j] != null) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Checks that all five spin parts are present and named. Test this before
	 * getCollectSpinVariant, which dereferences hook.name without a null check.
	 */
	public final synchronized boolean isCollectSpinComplete() {
		// The objects are checked before their names, so no name read can hit a null part.
		if (this.collectSpin.rod == null) {
			return false;
		}
		if (this.collectSpin.reel == null) {
			return false;
		}
		if (this.collectSpin.line == null) {
			return false;
		}
		if (this.collectSpin.hook == null) {
			return false;
		}
		if (this.collectSpin.bait == null) {
			return false;
		}
		if (this.collectSpin.rod.name == null) {
			return false;
		}
		if (this.collectSpin.reel.name == null) {
			return false;
		}
		if (this.collectSpin.line.name == null) {
			return false;
		}
		if (this.collectSpin.hook.name == null) {
			return false;
		}
		if (this.collectSpin.bait.name == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 1 when the hook is named "Fider", "Fider 2" or "Fider 3", else 2; e.g. "Fider 2"
	 * gives 1 and any other name gives 2.
	 */
	public final synchronized int getCollectSpinVariant() {
		int i = 2;
		// The non-short-circuit | evaluates all three comparisons, and a null hook throws before
		// any of them.
		if (this.getCollectSpin().hook.name.equals("Fider") | this.getCollectSpin().hook.name.equals("Fider 2") | this.getCollectSpin().hook.name.equals("Fider 3")) {
			i = 1;
		}
		return i;
	}

	// Records are separated by '/', fields by '|', item values by '#'.
	public final synchronized void parseSave(String text) {
		// The split uses a non-positive limit, so empty pieces are kept; "money|5/experiance|7/"
		// gives "money|5", "experiance|7" and "".
		String[] records = StringUtil.split(text, "/", -1);
		// The loop stops one short of the end, so the piece after the final '/' is never parsed;
		// with a trailing '/' that piece is the empty tail.
		for (int i = 0; i < records.length - 1; i++) {
			String[] fields;
			// Logs each record's field count and its last field before any key is matched.
			DebugLog.appendInfo(String.valueOf((fields = StringUtil.split(records[i], "|", -1)).length));
			DebugLog.appendError(String.valueOf(fields[fields.length - 1]));
			// A record with a key but no value is skipped entirely. The key checks below are
			// separate ifs, and only the one whose key matches acts.
			if (fields.length > 1) {
				if (fields[0].equals("plname")) {
					this.playerName = fields[1];
				}

				fields[0].equals("pin");

				if (fields[0].equals("money")) {
					// Integer.parseInt throws NumberFormatException on a non-numeric value;
					// nothing here catches it, so the parse stops with earlier records already
					// applied.
					this.money = Integer.parseInt(fields[1]);
				}

				fields[0].equals("location");

				// Only the exact strings "true" and "false" change echoLot; any other value leaves
				// it as it was.
				if (fields[0].equals("echolot")) {
					if (fields[1].equals("true")) {
						this.echoLot = true;
					}

					if (fields[1].equals("false")) {
						this.echoLot = false;
					}
				}

				if (fields[0].equals("experiance")) {
					this.experience = Integer.parseInt(fields[1]);
				}

				if (fields[0].equals("pStatus")) {
					fields[1].equals("true");
					fields[1].equals("false");
				}

				int j;
				String[] parts;
				// Item-array records need the key plus ten slot fields, or fields[j + 1] goes out
				// of bounds. Each slot is "null" or name#a#b#c, passed to the constructor as
				// (name, b, c, a); e.g. "R#1#2#3" gives Rod("R", 2, 3, 1).
				if (fields[0].equals("pUdocki"))
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.udockis[j] = new Rod(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.udockis[j] = null;
						}
					}

				if (fields[0].equals("pKatushki")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.katushkis[j] = new Reel(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.katushkis[j] = null;
						}
					}
				}

				if (fields[0].equals("pLeski")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.leski[j] = new Line(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.leski[j] = null;
						}
					}
				}

				if (fields[0].equals("pKruchki"))
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.kruchki[j] = new Hook(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.kruchki[j] = null;
						}
					}

				if (fields[0].equals("pNagivki")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							// Bait entries take only three parts: name#second#first.
							this.nagivki[j] = new Bait(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[1]));
						} else {
							this.nagivki[j] = null;
						}
					}
				}

				// CollectSpin carries five fields in fixed order (rod, reel, line, hook, bait), so
				// the record needs six fields. Each is "null" or a '#' entry decoded like the item
				// arrays.
				if (fields[0].equals("CollectSpin")) {
					if (!fields[1].equals("null")) {
						parts = StringUtil.split(fields[1], "#", -1);
						this.collectSpin.rod = new Rod(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.rod = null;
					}

					if (!fields[2].equals("null")) {
						parts = StringUtil.split(fields[2], "#", -1);
						this.collectSpin.reel = new Reel(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.reel = null;
					}

					if (!fields[3].equals("null")) {
						parts = StringUtil.split(fields[3], "#", -1);
						this.collectSpin.line = new Line(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.line = null;
					}

					if (!fields[4].equals("null")) {
						parts = StringUtil.split(fields[4], "#", -1);
						this.collectSpin.hook = new Hook(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.hook = null;
					}

					if (!fields[5].equals("null")) {
						parts = StringUtil.split(fields[5], "#", -1);
						this.collectSpin.bait = new Bait(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.bait = null;
					}
				}

				// pSadok, Put and pSumka store slot strings as they are, turning the literal
				// "null" into an empty slot. They need 50, 5 and 10 value fields respectively.
				if (fields[0].equals("pSadok")) {
					for (j = 0; j < 50; j++) {
						if (!fields[j + 1].equals("null")) {
							this.sadoks[j] = fields[j + 1];
						} else {
							this.sadoks[j] = null;
						}
					}
				}

				if (fields[0].equals("Put")) {
					for (j = 0; j < 5; j++) {
						if (!fields[j + 1].equals("null")) {
							this.putItems[j] = fields[j + 1];
						} else {
							this.putItems[j] = null;
						}
					}
				}

				if (fields[0].equals("pSumka")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							this.sumka[j] = fields[j + 1];
						} else {
							this.sumka[j] = null;
						}
					}
				}
			}
		}
	}
}
