/*
 * Checks the map screen: a location that needs a pass is refused, and the first location opens the
 * fishing screen and reports the arrival to the server.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameScreen;

public class MapTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void aLocationWithoutAPassIsRefusedAndAFreeOneOpensTheFishingScreen() {
        menuByKeys(4);
        waitFor("the map", () -> field(midlet.getWinManager(), "mapScreen") != null);
        // Two presses of '8' reach a location that needs a pass; two presses of '2' return to the
        // first.
        key('8');
        key('8');
        key('5');
        expectMessage("Купи путевку");

        key('2');
        key('2');
        key('5');
        waitFor("the fishing screen", () -> current() instanceof GameScreen);
        assertEquals("lake", field(midlet.GetPrud(), "locationName"));
        waitFor("the arrival notice", () -> serverLog.indexOf("rybak --> go/1/Озеро Тихое") >= 0);
    }
}
