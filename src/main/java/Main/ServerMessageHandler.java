/*
 * Dispatches each text message from the server. The message is split on '/', field 0 is matched
 * against keys read from ConfigData, and the matching branch updates the player, the menu or Prud
 * screen, SettingsStore or GameClock, often sending a follow-up request through midlet.client. The
 * branches are separate ifs rather than else-ifs, so every branch whose key equals field 0 runs in
 * turn. Many requests show the dialog indicator, and the branch for the reply hides it. Any
 * exception, such as a missing field or a bad number, silently ends handling of that message where
 * it occurred, keeping effects already made.
 */
package Main;

import unnamed.AuthRequest;
import unnamed.ConfigData;
import unnamed.DialogManager;
import unnamed.EventScheduler;
import unnamed.GameClock;
import unnamed.StringUtil;
import unnamed.Toast;

public final class ServerMessageHandler {
	/**
	 * Shared by every static method here and null until setMidlet runs, so setMidlet must be
	 * called before the first message arrives.
	 */
	private static MAIN midlet;

	public static void setMidlet(MAIN display) {
		midlet = display;
	}

	/**
	 * Synchronized on the class, so messages are handled one at a time.
	 */
	public static synchronized void onServerMessage(String rawMessage) {
		try {
			// Fields are read by fixed index with no length check; a message with too few fields
			// throws and is dropped by the catch.
			String[] args = StringUtil.split(rawMessage, "/", 0);
			// The handshake reply joins, with '/', entry 1, the stored user name, the upper-cased
			// login that AuthRequest yields once its password is set from SettingsStore, and the
			// fixed field 1.0.2.5.
			if (args[0].equals("Connection ok")) {
				AuthRequest authData = new AuthRequest();
				authData.setPassword(SettingsStore.getUserPassword());
				midlet.client.send(new StringBuffer()
						.append(ConfigData.getEntry(1))
						.append("/")
						.append(SettingsStore.getUserName())
						.append("/")
						.append(authData.getLogin().toUpperCase())
						.append("/1.0.2.5").toString());
			}
			if (args[0].equals(ConfigData.getEntry(1))) {
				// "-1" and "0" both accept the login; "-1" additionally turns moderator mode on. Any
				// other value disconnects using args[2] as the reason.
				if (args[1].equals("-1")) {
					// On acceptance the menu is shown first, then entries 4 and 2 are requested;
					// the entry 4 reply goes to applySettings, and the indicator stays up until
					// the entry 2 reply hides it.
					midlet.switchDisplayable(null, midlet.getMenu());
					midlet.client.send(ConfigData.getEntry(4));
					midlet.client.send(ConfigData.getEntry(2));
					// Only this path sets the flag, and nothing in this class sets it back to
					// false.
					SettingsStore.setModerator(true);
					DialogManager.showIndicator();
				} else if (args[1].equals("0")) {
					midlet.switchDisplayable(null, midlet.getMenu());
					midlet.client.send(ConfigData.getEntry(4));
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					midlet.client.disconnect(args[2]);
				}
			}
			;
			// Reply to entry 2: the indicator is hidden whatever args[1] holds, and when args[1]
			// equals entry 3 nothing else happens.
			if (args[0].equals(ConfigData.getEntry(2))) {
				DialogManager.hideIndicator();
				if (!args[1].equals(ConfigData.getEntry(3))) {
					// skip the first 8 characters of the message
					char[] rawData = new char[rawMessage.length() - 8];
					// The payload is cut from rawMessage, not from args, so any '/' inside it
					// survives; for example, a 30-character message yields the 22 characters from
					// index 8. A message shorter than 8 characters throws on the negative array
					// size.
					rawMessage.getChars(8, rawMessage.length(), rawData, 0);
					midlet.player.parseSave(new String(rawData));
					// Requests entry 4 again, so the clock is refreshed through applySettings each
					// time a save is loaded.
					midlet.client.send(ConfigData.getEntry(4));
					// An empty player name after parsing is treated as a lost connection; the
					// screen refresh below still runs after the disconnect call.
					if (midlet.player.getPlayerName().length() <= 0) {
						midlet.client.disconnect("Соединение потерянно");
					}
					;
					if (midlet.isMenu()) {
						midlet.getWinManager().refreshBag();
					}
					if (midlet.isPrud()) {
						midlet.GetPrud().resume();
					}
					Toast.clearBottom();
				}
			}
			;
			// Entries 5 to 10 share one pattern: unless args[1] equals entry 3, entry 2 is
			// requested again with the indicator shown; on entry 3 the indicator is only hidden.
			if (args[0].equals(ConfigData.getEntry(5))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(6))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(7))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(8))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(9))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(10))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
				}
			}
			;
			// On entry 12, entry 13 is requested with the indicator shown; the entry 13 branch
			// below hides it and passes the fields to handleRoomUpdate unless args[1] equals entry
			// 14.
			if (args[0].equals(ConfigData.getEntry(11))) {
				DialogManager.hideIndicator();
				if (args[1].equals(ConfigData.getEntry(12))) {
					midlet.client.send(ConfigData.getEntry(13));
					DialogManager.showMessage("Удачно");
					DialogManager.showIndicator();
				} else {
					DialogManager.showMessage("Никак нельзя");
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(13))) {
				DialogManager.hideIndicator();
				if (!args[1].equals(ConfigData.getEntry(14))) {
					handleRoomUpdate(args);
				}
			}
			;
			// Fields 1 to 3 go to applySettings as hour, minute and day index.
			if (args[0].equals(ConfigData.getEntry(4))) {
				applySettings(args[1], args[2], args[3]);
			}
			;
			// Entry 15 treats any status other than entry 3 as success, while entry 16 below
			// requires entry 12; only entry 16 shows the indicator after its entry 2 request.
			if (args[0].equals(ConfigData.getEntry(15))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					DialogManager.showMessage("Спасибо за покупку");
					midlet.client.send(ConfigData.getEntry(2));
				} else {
					DialogManager.hideIndicator();
					DialogManager.showMessage("Нет места");
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(16))) {
				if (args[1].equals(ConfigData.getEntry(12))) {
					DialogManager.showMessage("Спасибо за покупку");
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				} else {
					DialogManager.hideIndicator();
					DialogManager.showMessage("Покупка не возможна");
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(4))) {
				applySettings(args[1], args[2], args[3]);
			}
			;
			// The whole args array, key included, goes to setSaleReport.
			if (args[0].equals(ConfigData.getEntry(17))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					if (midlet.isMenu()) {
						midlet.getWinManager().setSaleReport(args);
					}
				} else {
					DialogManager.hideIndicator();
					DialogManager.showMessage("Продажа не возможна");
				}
			}
			;
			// args[1] itself is the value passed to setRankProgress.
			if (args[0].equals(ConfigData.getEntry(18))) {
				if (!args[1].equals(ConfigData.getEntry(3))) {
					if (midlet.isMenu()) {
						midlet.getWinManager().setRankProgress(args[1]);
					}
				}
			}
			;
			// args[1] selects the kind of text, checked as separate ifs, and each kind is shown
			// only while the Prud screen is up.
			if (args[0].equals(ConfigData.getEntry(19))) {
				if (args[1].equals(ConfigData.getEntry(38))) {
					if (midlet.isPrud()) {
						Toast.show(args[2], true);
					}
				}
				if (args[1].equals(ConfigData.getEntry(39))) {
					// Builds the prefix, the sender and the text; sender A and text hi give "ЛС от
					// A:hi".
					StringBuffer text = new StringBuffer();
					text.append("ЛС от ");
					text.append(args[2]);
					text.append(":");
					text.append(args[3]);
					if (midlet.isPrud()) {
						Toast.show(text.toString(), false);
						// Chat echo and vibration only happen when the chat is on.
						if (SettingsStore.isChatOn()) {
							// Display.vibrate takes a duration in milliseconds, so this is a 10 ms
							// pulse.
							midlet.getDisplay().vibrate(10);
							midlet.ToChat(text.toString());
							midlet.GetPrud().markChatUnread();
						}
					}
				}
				if (args[1].equals(ConfigData.getEntry(40))) {
					// Same "sender:text" layout without the prefix, and with no vibration or
					// unread mark.
					StringBuffer text = new StringBuffer();
					text.append(args[2]);
					text.append(":");
					text.append(args[3]);
					if (midlet.isPrud()) {
						Toast.show(text.toString(), false);
						if (SettingsStore.isChatOn()) {
							midlet.ToChat(text.toString());
						}
					}
				}
				if (args[1].equals(ConfigData.getEntry(41))) {
					if (midlet.isPrud()) {
						Toast.show(args[2], false);
						if (SettingsStore.isChatOn()) {
							midlet.ToChat(args[2]);
						}
					}
				}
			}
			// Entry 21 is requested before the list is handled; its reply is processed by the
			// entry 21 branch just below.
			if (args[0].equals(ConfigData.getEntry(20))) {
				midlet.client.send(ConfigData.getEntry(21));
				handleListUpdate(args);
			}
			;
			if (args[0].equals(ConfigData.getEntry(21))) {
				DialogManager.hideIndicator();
				String[] data = args;
				if (midlet.isMenu()) {
					midlet.getWinManager().setAutoTournament(data);
				}
			}
			;
			// Entries 22 and 23 are handled the same way: entry 12 in args[1] shows the enrolled
			// message, and anything else shows the refusal.
			if (args[0].equals(ConfigData.getEntry(22))) {
				DialogManager.hideIndicator();
				String status = args[1];
				if (status.equals(ConfigData.getEntry(12))) {
					DialogManager.showMessage("Вы записаны");
				} else {
					DialogManager.showMessage("Запись не возможна");
				}
			}
			if (args[0].equals(ConfigData.getEntry(23))) {
				DialogManager.hideIndicator();
				if (args[1].equals(ConfigData.getEntry(12))) {
					DialogManager.showMessage("Вы записаны");
				} else {
					DialogManager.showMessage("Запись не возможна");
				}
			}

			if (args[0].equals(ConfigData.getEntry(24))) {
				midlet.client.send(ConfigData.getEntry(25));
				String[] data = args;
				// The non-short-circuit & evaluates both sides, so data[1] is read even when the
				// menu is not showing.
				if (midlet.isMenu() & !data[1].equals(ConfigData.getEntry(3))) {
					midlet.getWinManager().setExclusiveOffers(data);
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(25))) {
				DialogManager.hideIndicator();
				String[] data = args;
				if (midlet.isMenu() & !data[1].equals(ConfigData.getEntry(3))) {
					// data[1] must parse as an int; otherwise NumberFormatException ends handling
					// of the message.
					midlet.getWinManager().setRealCoins(Integer.parseInt(data[1]));
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(26))) {
				DialogManager.hideIndicator();
				String[] data = args;
				if (!args[1].equals(ConfigData.getEntry(3))) {
					midlet.player.setMoney(Integer.parseInt(data[1]));
				}
			}
			;
			// Shows the server's own text from args[1], then refreshes state through entry 2.
			if (args[0].equals(ConfigData.getEntry(27))) {
				DialogManager.hideIndicator();
				DialogManager.showMessage(args[1]);
				midlet.client.send(ConfigData.getEntry(2));
				DialogManager.showIndicator();
			}
			;
			if (args[0].equals(ConfigData.getEntry(28))) {
				DialogManager.hideIndicator();
				String desc = args[1];
				if (midlet.isMenu()) {
					midlet.getWinManager().setGoReply(desc);
				}
			}
			;
			if (args[0].equals(ConfigData.getEntry(29))) {
				DialogManager.hideIndicator();
				String[] data = args;
				// A value equal to entry 36 is shown with weight 0; any other value must read
				// "name.number", for example "x.250" gives onFishCaught("x", 250).
				if (args[1].equals(ConfigData.getEntry(36))) {
					if (midlet.isPrud()) {
						midlet.GetPrud().onFishCaught(data[1], 0);
					}
				} else {
					String[] split = StringUtil.split(data[1], ".", 0);
					if (midlet.isPrud()) {
						midlet.GetPrud().onFishCaught(split[0], Integer.parseInt(split[1]));
					}
				}
			}
			;
			// Three separate status checks; a value matching none of entries 12, 35 and 3 only
			// hides the indicator.
			if (args[0].equals(ConfigData.getEntry(30))) {
				DialogManager.hideIndicator();
				if (args[1].equals(ConfigData.getEntry(12))) {
					if (midlet.isPrud()) {
						midlet.GetPrud().sendCatch();
					}
				}
				if (args[1].equals(ConfigData.getEntry(35))) {
					if (midlet.isPrud()) {
						midlet.GetPrud().showInfo("Сошла у берега");
					}
				}
				if (args[1].equals(ConfigData.getEntry(3))) {
					if (midlet.isPrud()) {
						midlet.GetPrud().showInfo("Садок полон");
					}
				}
			}
			;
			// Installs a NoOpTask as the scheduler handler and requests entry 2; off the menu, the
			// Prud screen is destroyed before the menu is shown.
			if (args[0].equals(ConfigData.getEntry(31))) {
				Toast.clearBottom();
				EventScheduler.setHandler(new NoOpTask());
				midlet.client.send(ConfigData.getEntry(2));
				if (!midlet.isMenu()) {
					midlet.DestroyPrud();
					midlet.switchDisplayable(null, midlet.getMenu());
				}
			}
			// The whole args array goes to the chat user list, and only while the Prud screen is
			// up.
			if (args[0].equals(ConfigData.getEntry(32)) && midlet.isPrud()) {
				midlet.ToChatUsList(args);
			}
			// Entry 2 is requested whatever the status; only entry 12 also refreshes the food
			// shop.
			if (args[0].equals(ConfigData.getEntry(33))) {
				if (args[1].equals(ConfigData.getEntry(12))) {
					midlet.getWinManager().refreshFoodShop();
				}
				midlet.client.send(ConfigData.getEntry(2));
			}

			// Stealth is set only on a literal "ok", and entry 46 below clears it the same way;
			// either change is echoed to chat only on the Prud screen with chat on.
			if (args[0].equals(ConfigData.getEntry(45))) {
				if (args[1].equals("ok")) {
					SettingsStore.setStealth(true);
					if (midlet.isPrud()) {
						if (SettingsStore.isChatOn()) {
							midlet.ToChat("->Режим включен");
						}
					}
				}
			}

			if (args[0].equals(ConfigData.getEntry(46))) {
				if (args[1].equals("ok")) {
					SettingsStore.setStealth(false);
					if (midlet.isPrud()) {
						if (SettingsStore.isChatOn()) {
							midlet.ToChat("->Режим выключен");
						}
					}
				}
			}

			// Any status other than entry 12 only hides the indicator.
			if (args[0].equals(ConfigData.getEntry(34))) {
				DialogManager.hideIndicator();
				if (args[1].equals(ConfigData.getEntry(12))) {
					DialogManager.showMessage("Спасибо за покупку");
					midlet.client.send(ConfigData.getEntry(2));
					DialogManager.showIndicator();
				}
			}

			return;
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	/**
	 * Returns at once when args[1] equals entry 37. Otherwise it copies args[1] through
	 * args[length-2], leaving out both the key and the last field; five fields give args[1],
	 * args[2] and args[3].
	 */
	private static void handleListUpdate(String[] args) {
		if (args[1].equals(ConfigData.getEntry(37))) {
			return;
		}
		String[] roomIds = new String[args.length - 2];
		for (int i = 1; i < args.length - 1; i++) {
			roomIds[i - 1] = args[i];
		}
		if (midlet.isMenu()) {
			midlet.getWinManager().setTournaments(roomIds);
		}
	}

	/**
	 * Copies every field after the key (four fields give args[1] to args[3]) into a new array for
	 * player.setSumka, then refreshes whichever of the menu or Prud screen is showing.
	 */
	private static void handleRoomUpdate(String[] args) {
		String[] roomList = new String[args.length - 1];
		for (int i = 0; i < roomList.length; i++) {
			roomList[i] = args[i + 1];
		}
		midlet.player.setSumka(roomList);
		if (midlet.isMenu()) {
			midlet.getWinManager().refreshBag();
		}
		if (midlet.isPrud()) {
			midlet.GetPrud().refreshPanel();
		}
	}

	/**
	 * Parses each field as a decimal int and sets the hour, then the minute, then the day index; a
	 * bad field throws before the later ones are set.
	 */
	private static void applySettings(String hours, String minutes, String day) {
		GameClock.setHour(Integer.parseInt(hours));
		GameClock.setMinute(Integer.parseInt(minutes));
		GameClock.setDayIndex(Integer.parseInt(day));
	}
}
