/*
 * Holds the client's settings in static fields, read mostly through synchronized static accessors,
 * and copies them to and from MIDP record stores. saveSettings deletes and recreates the "setting"
 * store, and loadSettings reads it back by record ID. A separate "hungry" store keeps a GaugeBar's
 * five slot strings as records 1 to 5 and its value as record 6. saveHungryValue rewrites only
 * that value, so saveHungryState must have built the store first. Every value is stored as the
 * UTF-8 bytes of its string form.
 */
package Main;

import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.GaugeBar;

/**
 * Persists settings as 14 records in the "setting" store in fixed order. Record i+1 holds
 * settings[i], so save and load must keep the same order. moderator and stealth are kept in
 * memory only.
 */
public final class SettingsStore {
	/**
	 * These defaults stay in effect until loadSettings finds at least 14 records.
	 */
	private static String userName = "";
	private static String userPassword = "";
	/**
	 * Saved with String.valueOf and read back with Byte.parseByte, so a stored value must fit in
	 * -128 to 127.
	 */
	private static byte volume = 50;
	private static boolean autoConnect = false;
	private static boolean soundEffectsOn = false;
	private static byte textSize = 50;
	private static byte effectsVolume = 50;
	private static boolean vibration = false;
	private static boolean chatOn = true;
	private static boolean backlight = false;
	private static int pageSize = 0;
	private static int timeout = 0;
	private static boolean messageBarOn = true;
	private static boolean multiPress = false;
	private static boolean moderator = false;
	private static boolean stealth = false;

	public static synchronized void saveSettings() {
		String[] settings = new String[14];
		settings[0] = getUserName();
		settings[1] = getUserPassword();
		settings[2] = String.valueOf(getVolume());
		settings[3] = String.valueOf(isAutoConnect());
		settings[4] = String.valueOf(isSoundEffectsOn());
		settings[5] = String.valueOf(getTextSize());
		settings[6] = String.valueOf(getEffectsVolume());
		settings[7] = String.valueOf(isVibration());
		settings[8] = String.valueOf(isChatOn());
		settings[9] = String.valueOf(isBacklight());
		settings[10] = String.valueOf(getPageSize());
		settings[11] = String.valueOf(getTimeout());
		settings[12] = String.valueOf(messageBarOn);
		settings[13] = String.valueOf(multiPress);
		// Deleting first makes the new store hand out record IDs from 1, which loadSettings relies
		// on. On the first save there is no store to delete, and that exception is printed and
		// ignored.
		try {
			RecordStore.deleteRecordStore("setting");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			RecordStore store = RecordStore.openRecordStore("setting", true);
			byte[] bytes = null;
			try {
				for (int i = 0; i < settings.length; i++) {
					try {
						bytes = settings[i].getBytes("UTF-8");
					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
					}
					store.addRecord(bytes, 0, bytes.length);
				}
			} finally {
				// Closes the store even when addRecord throws.
				store.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public static synchronized void loadSettings() {
		String[] settings = new String[14];
		try {
			// Passing true makes the first call create the store instead of throwing
			// RecordStoreNotFoundException.
			RecordStore store = RecordStore.openRecordStore("setting", true);
			// An empty store, or one that a cut-short save left with fewer than 14 records, leaves
			// the defaults in place. A store holding more than 14 records overflows the array.
			if (store.getNumRecords() < 14) {
				store.closeRecordStore();
				return;
			}
			for (int i = 1; i <= store.getNumRecords(); i++) {
				try {
					settings[i - 1] = new String(store.getRecord(i), "UTF-8");
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
			}
			store.closeRecordStore();
			// Fields are applied in record order. A stored number that fails to parse throws
			// NumberFormatException, which the RecordStoreException catch does not handle, and the
			// earlier fields stay set.
			setUserName(settings[0]);
			setUserPassword(settings[1]);
			setVolume(Byte.parseByte(settings[2]));
			// Booleans are compared with "true" exactly, so any other text reads as false.
			setAutoConnect(settings[3].equals("true"));
			setSoundEffectsOn(settings[4].equals("true"));
			setTextSize(Byte.parseByte(settings[5]));
			setEffectsVolume(Byte.parseByte(settings[6]));
			setVibration(settings[7].equals("true"));
			setChatOn(settings[8].equals("true"));
			setBacklight(settings[9].equals("true"));
			setPageSize(Integer.parseInt(settings[10]));
			setTimeout(Integer.parseInt(settings[11]));
			messageBarOn = settings[12].equals("true");
			multiPress = settings[13].equals("true");
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Slots 0 to 4 become records 1 to 5 and the gauge value becomes record 6. The store is
	 * deleted first so that record IDs restart at 1.
	 */
	public static synchronized void saveHungryState(GaugeBar gaugeBar) {
		String[] hungryData = gaugeBar.getSlots();
		try {
			RecordStore.deleteRecordStore("hungry");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			RecordStore store = RecordStore.openRecordStore("hungry", true);
			byte[] buffer = null;
			try {
				for (int i = 0; i < 5; i++) {
					try {
						buffer = hungryData[i].getBytes("UTF-8");
					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
					}
					store.addRecord(buffer, 0, buffer.length);
				}
				try {
					byte[] valueBytes = String.valueOf(gaugeBar.getValue()).getBytes("UTF-8");
					store.addRecord(valueBytes, 0, valueBytes.length);
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a new GaugeBar that is filled from the store only when it has at least 6 records;
	 * with fewer, the gauge is returned as constructed.
	 */
	public static synchronized GaugeBar loadHungryState() {
		GaugeBar gaugeBar = new GaugeBar();
		try {
			RecordStore store = RecordStore.openRecordStore("hungry", true);
			if (store.getNumRecords() < 6) {
				store.closeRecordStore();
				return gaugeBar;
			}
			// The array is sized by the actual record count, so records beyond the sixth are read
			// but ignored.
			String[] data = new String[store.getNumRecords()];
			for (int i = 1; i <= store.getNumRecords(); i++) {
				try {
					byte[] recordBytes = store.getRecord(i);
					// A null record becomes an empty string.
					data[i - 1] = recordBytes != null ? new String(recordBytes, "UTF-8") : "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			store.closeRecordStore();
			// Writes into the array getSlots returns, then parses record 6 as a float; any failure
			// is printed and the gauge is returned as filled so far.
			gaugeBar.getSlots()[0] = data[0];
			gaugeBar.getSlots()[1] = data[1];
			gaugeBar.getSlots()[2] = data[2];
			gaugeBar.getSlots()[3] = data[3];
			gaugeBar.getSlots()[4] = data[4];
			gaugeBar.setValue(Float.parseFloat(data[5]));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return gaugeBar;
	}

	/**
	 * Overwrites only record 6, the gauge value; this assumes the 6-record layout written by
	 * saveHungryState. A store with fewer records is left as it is.
	 */
	public static synchronized void saveHungryValue(float value) {
		try {
			RecordStore store = RecordStore.openRecordStore("hungry", true);
			if (store.getNumRecords() < 6) {
				store.closeRecordStore();
				return;
			}
			byte[] bytes = null;
			try {
				// Uses the same String.valueOf form that saveHungryState writes and that
				// loadHungryState reads with Float.parseFloat.
				bytes = String.valueOf(value).getBytes("UTF-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			store.setRecord(6, bytes, 0, bytes.length);
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The user name and password are public because the handshake reply in ServerMessageHandler
	 * reads them as well as the saved records.
	 */
	public static synchronized String getUserName() {
		return userName;
	}

	public static synchronized void setUserName(String name) {
		userName = name;
	}

	public static synchronized String getUserPassword() {
		return userPassword;
	}

	public static synchronized void setUserPassword(String password) {
		userPassword = password;
	}

	/**
	 * Private accessors such as this one are reached only from saveSettings and loadSettings.
	 */
	private static synchronized byte getVolume() {
		return volume;
	}

	private static synchronized void setVolume(byte v) {
		volume = v;
	}

	private static synchronized boolean isAutoConnect() {
		return autoConnect;
	}

	private static synchronized void setAutoConnect(boolean value) {
		autoConnect = value;
	}

	public static synchronized boolean isSoundEffectsOn() {
		return soundEffectsOn;
	}

	public static synchronized void setSoundEffectsOn(boolean value) {
		soundEffectsOn = value;
	}

	private static synchronized byte getTextSize() {
		return textSize;
	}

	private static synchronized void setTextSize(byte value) {
		textSize = value;
	}

	public static synchronized byte getEffectsVolume() {
		return effectsVolume;
	}

	public static synchronized void setEffectsVolume(byte value) {
		effectsVolume = value;
	}

	public static synchronized boolean isVibration() {
		return vibration;
	}

	public static synchronized void setVibration(boolean value) {
		vibration = value;
	}

	/**
	 * ServerMessageHandler reads this to decide whether chat texts are echoed, vibrated and marked
	 * unread.
	 */
	public static synchronized boolean isChatOn() {
		return chatOn;
	}

	public static synchronized void setChatOn(boolean value) {
		chatOn = value;
	}

	public static synchronized boolean isBacklight() {
		return backlight;
	}

	public static synchronized void setBacklight(boolean value) {
		backlight = value;
	}

	private static synchronized int getPageSize() {
		return pageSize;
	}

	private static synchronized void setPageSize(int value) {
		pageSize = value;
	}

	private static synchronized int getTimeout() {
		return timeout;
	}

	private static synchronized void setTimeout(int value) {
		timeout = value;
	}

	/**
	 * messageBarOn and multiPress are saved as records 13 and 14, but save and load access these
	 * fields directly instead of through these accessors.
	 */
	public static boolean isMessageBarOn() {
		return messageBarOn;
	}

	public static void setMessageBarOn(boolean value) {
		messageBarOn = value;
	}

	public static boolean isMultiPress() {
		return multiPress;
	}

	public static void setMultiPress(boolean value) {
		multiPress = value;
	}

	/**
	 * Set to true by ServerMessageHandler when the login reply carries -1.
	 */
	public static boolean isModerator() {
		return moderator;
	}

	public static void setModerator(boolean value) {
		moderator = value;
	}

	/**
	 * Changed by ServerMessageHandler on "ok" replies to entries 45 and 46.
	 */
	public static boolean isStealth() {
		return stealth;
	}

	public static void setStealth(boolean value) {
		stealth = value;
	}
}
