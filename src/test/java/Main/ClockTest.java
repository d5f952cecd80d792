/*
 * Checks that login sets the game clock near the local hour, and that the timed report and the
 * hunger save happen while fishing.
 */
package Main;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameClock;

public class ClockTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void theServerSetsTheClockAndEveryTenMinutesTheClientReportsAndStoresHunger() {
        // The one-hour tolerance allows for an hour boundary passing during login.
        assertEquals(LocalDateTime.now().getHour(), GameClock.getHour(), 1);
        goFishing();
        midlet.getBn().setValue(5);
        // Minute 9 puts the clock just before the next ten-minute mark.
        GameClock.setMinute(9);
        waitFor("the report", () -> serverLog.indexOf("rybak --> l\n") >= 0);
        waitFor("the hunger warning", () -> "Что то есть хочется, силы на исходе".equals(toast("topText")));
        assertEquals(5, SettingsStore.loadHungryState().getValue(), 0.5);
    }
}
