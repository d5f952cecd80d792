/*
 * TimerTask whose run advances a static game clock by one minute, carries minutes into hours and
 * hours into a day index cycling 1 to 7, then calls the registered callback if one is set. All
 * state is static, so every instance and every scheduling drives the same clock. The getters,
 * setters and formatTime synchronize on the class, while run changes the fields without that lock.
 */
package unnamed;

import java.util.TimerTask;

public final class GameClock
extends TimerTask {
    private static short minute = 0;
    private static short hour = 0;
    private static Callback listener = null;
    private static String[] dayNames = new String[]{"", "\u041f\u043d", "\u0412\u0442", "\u0421\u0440", "\u0427\u0442", "\u041f\u0442", "\u0421\u0431", "\u0412\u0441"};
    private static short dayIndex = 1;

    public static synchronized int getHour() {
        return hour;
    }

    public static synchronized int getMinute() {
        return minute;
    }

    public static synchronized void setHour(int n) {
        hour = (short)n;
    }

    public static synchronized void setMinute(int n) {
        minute = (short)n;
    }

    public static synchronized void setDayIndex(int n) {
        dayIndex = (short)n;
    }

    /**
     * Produces the day name, a space and zero-padded HH:MM; e.g. dayIndex 3, hour 7, minute 5 give
     * dayNames[3] + " 07:05". Index 0 has an empty name, and an index above 7 throws.
     */
    public static synchronized String formatTime() {
        String string = new StringBuffer().append(dayNames[dayIndex]).append(" ").toString();
        if (hour < 10) {
            string = new StringBuffer().append(string).append("0").append(String.valueOf(hour)).toString();
        } else {
            string = new StringBuffer().append(string).append(String.valueOf(hour)).toString();
        }
        if (minute < 10) {
            string = new StringBuffer().append(string).append(":").append("0").append(String.valueOf(minute)).toString();
        } else {
            string = new StringBuffer().append(string).append(":").append(String.valueOf(minute)).toString();
        }
        return string;
    }

    public static synchronized void setListener(Callback callback) {
        listener = callback;
    }

    @Override
    public final void run() {
        ++minute;
        if (minute >= 60) {
            minute = 0;
            ++hour;
        }
        // Day rollover: a tick at 23:59 makes minute 60, then hour 24, so the clock resets to
        // 00:00 and the day advances, wrapping from 7 back to 1.
        if (hour >= 24) {
            minute = 0;
            hour = 0;
            ++dayIndex;
            if (dayIndex >= 8) {
                dayIndex = 1;
            }
        }
        if (listener != null) {
            listener.call();
        }
    }
}
