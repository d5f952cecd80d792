package Main;

import unnamed.ComponentHolder;
import unnamed.DebugLog;
import unnamed.ItemRecord;
import unnamed.ItemRecordCopy;
import unnamed.StringUtil;
import unnamed.TextOption;
import unnamed.ValueItem;

/**
 * Holds one player's state as parsed from a save string. Every accessor is synchronized on the
 * instance, but the getters hand out the live arrays, so callers can change them outside the lock.
 */
public final class PlayerData {

	private String playerName = "";
	private int money = 0;
	private boolean echoLot = false;
	private int experience = 0;
	/**
	 * The five equipment arrays each have ten slots, and parseSave always writes exactly ten
	 * entries into each.
	 */
	private ItemRecordCopy[] udockis = new ItemRecordCopy[10];
	private ItemRecord[] katushkis = new ItemRecord[10];
	private StringUtil[]   leski =  new StringUtil[10];
	private TextOption[] kruchki = new TextOption[10];
	private ValueItem[] nagivki = new ValueItem[10];
	private ComponentHolder collectSpin = new ComponentHolder();
	/**
	 * Fifty slots, matching the pSadok record, which must carry fifty values after its key.
	 */
	private String[] sadoks = new String[50];
	private String[] putItems = new String[5];
	private String[] sumka = new String[10];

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

	public final synchronized ItemRecordCopy[] getUdockis() {
		return this.udockis;
	}

	public final synchronized ItemRecord[] getKatushkis() {
		return this.katushkis;
	}

	public final synchronized StringUtil[] getLeski() {
		return this.leski;
	}

	public final synchronized TextOption[] getKruchki() {
		return this.kruchki;
	}

	public final synchronized ValueItem[] getNagivki() {
		return this.nagivki;
	}

	public final synchronized ComponentHolder getCollectSpin() {
		return this.collectSpin;
	}

	public final synchronized String[] getSadoks() {
		return this.sadoks;
	}

	public final synchronized String[] getPutItems() {
		return this.putItems;
	}

	/**
	 * Counts the occupied slots in any string array. Throws if values itself is null.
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
	 * getCollectSpinVariant, which dereferences thirdComponent.text without a null check.
	 */
	public final synchronized boolean isCollectSpinComplete() {
		if (this.collectSpin.mainComponent == null) {
			return false;
		}
		if (this.collectSpin.secondaryComponent == null) {
			return false;
		}
		if (this.collectSpin.helper == null) {
			return false;
		}
		if (this.collectSpin.thirdComponent == null) {
			return false;
		}
		if (this.collectSpin.fourthComponent == null) {
			return false;
		}
		if (this.collectSpin.mainComponent.name == null) {
			return false;
		}
		if (this.collectSpin.secondaryComponent.name == null) {
			return false;
		}
		if (this.collectSpin.helper.name == null) {
			return false;
		}
		if (this.collectSpin.thirdComponent.text == null) {
			return false;
		}
		if (this.collectSpin.fourthComponent.text == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 1 when the third component is one of the three Fider entries and 2 otherwise. The
	 * non-short-circuit | evaluates all three equals calls.
	 */
	public final synchronized int getCollectSpinVariant() {
		int i = 2;
		if (this.getCollectSpin().thirdComponent.text.equals("Fider") | this.getCollectSpin().thirdComponent.text.equals("Fider 2") | this.getCollectSpin().thirdComponent.text.equals("Fider 3")) {
			i = 1;
		}
		return i;
	}

	// Records are separated by '/', fields by '|', item values by '#'.
	public final synchronized void parseSave(String text) {
		String[] records = StringUtil.split(text, "/", -1);
		// The last record is skipped because it is expected to follow a trailing '/'. A save
		// without that trailing slash loses its final record.
		for (int i = 0; i < records.length - 1; i++) {
			String[] fields;
			// Logs the field count and the last field of every record before parsing it.
			DebugLog.appendInfo(String.valueOf((fields = StringUtil.split(records[i], "|", -1)).length));
			DebugLog.appendError(String.valueOf(fields[fields.length - 1]));
			// Records with no value after the key are ignored.
			if (fields.length > 1) {
				if (fields[0].equals("plname")) {
					this.playerName = fields[1];
				}

				fields[0].equals("pin");

				if (fields[0].equals("money")) {
					// A non-numeric value throws NumberFormatException and aborts the rest of the
					// parse.
					this.money = Integer.parseInt(fields[1]);
				}

				fields[0].equals("location");

				// Any value other than "true" or "false" leaves echoLot unchanged.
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
				// A slot is either the literal "null" or name#height#width#extra. For example
				// "Rod#3#7#2" gives name Rod, height 3 and the two constructor ints 7 and 2. The
				// record needs at least ten values after the key, otherwise an index exception is
				// thrown.
				if (fields[0].equals("pUdocki"))
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.udockis[j] = new ItemRecordCopy(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.udockis[j] = null;
						}
					}

				if (fields[0].equals("pKatushki")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.katushkis[j] = new ItemRecord(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.katushkis[j] = null;
						}
					}
				}

				if (fields[0].equals("pLeski")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.leski[j] = new StringUtil(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.leski[j] = null;
						}
					}
				}

				if (fields[0].equals("pKruchki"))
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							this.kruchki[j] = new TextOption(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
						} else {
							this.kruchki[j] = null;
						}
					}

				if (fields[0].equals("pNagivki")) {
					for (j = 0; j < 10; j++) {
						if (!fields[j + 1].equals("null")) {
							parts = StringUtil.split(fields[j + 1], "#", -1);
							// ValueItem entries take only three parts: name#second#first.
							this.nagivki[j] = new ValueItem(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[1]));
						} else {
							this.nagivki[j] = null;
						}
					}
				}

				// CollectSpin holds exactly five positional fields, one per component, in the same
				// order as the equipment records.
				if (fields[0].equals("CollectSpin")) {
					if (!fields[1].equals("null")) {
						parts = StringUtil.split(fields[1], "#", -1);
						this.collectSpin.mainComponent = new ItemRecordCopy(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.mainComponent = null;
					}

					if (!fields[2].equals("null")) {
						parts = StringUtil.split(fields[2], "#", -1);
						this.collectSpin.secondaryComponent = new ItemRecord(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.secondaryComponent = null;
					}

					if (!fields[3].equals("null")) {
						parts = StringUtil.split(fields[3], "#", -1);
						this.collectSpin.helper = new StringUtil(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.helper = null;
					}

					if (!fields[4].equals("null")) {
						parts = StringUtil.split(fields[4], "#", -1);
						this.collectSpin.thirdComponent = new TextOption(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.thirdComponent = null;
					}

					if (!fields[5].equals("null")) {
						parts = StringUtil.split(fields[5], "#", -1);
						this.collectSpin.fourthComponent = new ValueItem(parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[1]));
					} else {
						this.collectSpin.fourthComponent = null;
					}
				}

				// The sadok, Put and sumka records keep raw strings, and "null" clears the slot.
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
