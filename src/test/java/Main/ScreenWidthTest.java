/*
 * Starts the MIDlet on a 240x320 screen and checks that the second alert appears with the message
 * that only 360x640 is supported.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScreenWidthTest extends MidletHarness {
    @Test
    public void aWidthOtherThan360ShowsTheExitOnlyWarning() {
        startMidlet(240, 320);
        waitFor("the warning", () -> current() == midlet.getAlert2());
        assertEquals("Поддерживается 360x640", midlet.getAlert2().getString());
    }
}
