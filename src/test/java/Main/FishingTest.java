/*
 * Plays a full catch: opens and closes the side panel, then casts until a fish lands in the
 * keepnet. It then returns to base and finds the fish on the bag's fifth tab.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class FishingTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    static boolean flag(String name) {
        return (Boolean) field(midlet.GetPrud(), name);
    }

    @Test
    public void castsLandsAFishIntoTheKeepnetAndReturnsToBase() {
        goFishing();
        key('1');
        waitFor("the bag panel", () -> field(midlet.GetPrud(), "sidePanel") != null);
        key('3');
        waitFor("the bag panel to close", () -> !flag("running"));

        long end = System.currentTimeMillis() + 150000;
        while (midlet.GetPlayer().getSadoks()[0] == null && System.currentTimeMillis() < end) {
            while (midlet.GetPrud().dialog != null) key('5');
            // '5' casts again, once any leftover dialogs have been dismissed.
            key('5');
            // A cast either hooks a fish or ends in a dialog, which the next pass dismisses.
            waitFor("a fish on the hook", 60000, () -> flag("hooked") || midlet.GetPrud().dialog != null);
            while (flag("hooked")) {
                // Presses are held back while tension is 40 or more, which keeps it near that
                // level until hooked clears.
                if ((Integer) field(midlet.GetPrud(), "tension") < 40) {
                    display().pointerPressed(320, 600);
                    pause(60);
                    display().pointerReleased(320, 600);
                }
                pause(60);
            }
            waitFor("the catch to be saved", () -> !unnamed.DialogManager.isIndicatorActive());
        }
        assertNotNull(midlet.GetPlayer().getSadoks()[0]);
        String fish = midlet.GetPlayer().getSadoks()[0];
        // The keepnet entry starts with the fish name before the first dot, and the catch dialog
        // shows that name in lower case.
        waitFor("the catch dialog", () -> fish.substring(0, fish.indexOf('.')).toLowerCase().equals(lastMessage()));
        key('5');

        key('3');
        waitFor("the menu built anew", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());
        waitIdle();
        menuByKeys(5);
        waitFor("the bag", () -> field(midlet.getWinManager(), "bagScreen") != null);
        for (int i = 0; i < 4; i++) key('2');
        assertEquals(1, ((java.util.Vector) field(field(midlet.getWinManager(), "bagScreen"), "items")).size());
    }
}
