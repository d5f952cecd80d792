package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameScreen;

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
        menuByKeys(4);
        waitFor("the map", () -> field(midlet.getWinManager(), "buttonGroup") != null);
        key('5');
        waitFor("the fishing screen", () -> current() instanceof GameScreen);
        pause(500);

        long end = System.currentTimeMillis() + 150000;
        while (midlet.GetPlayer().getSadoks()[0] == null && System.currentTimeMillis() < end) {
            if (midlet.GetPrud().dialog != null) key('5');
            key('5');
            waitFor("a fish on the hook", 60000, () -> flag("hooked") || midlet.GetPrud().dialog != null);
            while (flag("hooked")) {
                display().keyPressed('5');
                pause(110);
                display().keyReleased('5');
                pause(110);
            }
            waitFor("the catch to be saved", () -> !unnamed.DialogManager.isIndicatorActive());
        }
        assertNotNull(midlet.GetPlayer().getSadoks()[0]);
        String fish = midlet.GetPlayer().getSadoks()[0];
        assertEquals(fish.substring(0, fish.indexOf('.')).toLowerCase(), lastMessage());
        key('5');

        key('3');
        waitFor("the menu built anew", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());
        waitIdle();
        menuByKeys(5);
        waitFor("the bag", () -> field(midlet.getWinManager(), "infoScreen") != null);
        for (int i = 0; i < 4; i++) key('2');
        assertEquals(1, ((java.util.Vector) field(field(midlet.getWinManager(), "infoScreen"), "items")).size());
    }
}
