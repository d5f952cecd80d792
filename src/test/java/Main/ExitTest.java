/*
 * Checks that the menu's exit button closes the connection and clears the MIDlet's client.
 */
package Main;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void theExitButtonEndsTheMidletAndClosesTheConnection() {
        waitIdle();
        // Nine presses of '6' reach the last of the ten grid buttons; '5' is then pressed without
        // a release.
        for (int i = 0; i < 9; i++) key('6');
        display().keyPressed('5');
        waitFor("the stand-in to see the connection close", () -> serverLog.indexOf("rybak disconnected") >= 0);
        assertNull(midlet.client);
    }
}
