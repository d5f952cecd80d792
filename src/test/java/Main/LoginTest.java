/*
 * Logs in from the form three times, in name order on one MIDlet: an empty password, a wrong one,
 * then the right one. The first two leave the MIDlet on the login form for the next test.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        // Only the MIDlet starts here; each test logs in itself.
        startMidlet(360, 640);
    }

    @Test
    public void test1EmptyPasswordIsRefusedByTheClient() {
        // The client refuses this itself, with its own alert.
        loginFromForm("rybak", "");
        waitFor("the alert", () -> current() == midlet.getAlert1());
        assertEquals("Введите имя и пароль", midlet.getAlert1().getString());
        command(Alert.DISMISS_COMMAND);
        waitFor("the login form again", () -> current() == midlet.getAUTHFORM());
    }

    @Test
    public void test2WrongPasswordShowsTheServersReason() {
        // Here the alert shows the reason the server returns.
        loginFromForm("rybak", "wrong");
        waitFor("the refusal", () -> current() == midlet.getAlert1());
        assertEquals("Неверный пароль", midlet.getAlert1().getString());
        command(Alert.DISMISS_COMMAND);
        waitFor("the login form again", () -> current() == midlet.getAUTHFORM());
    }

    @Test
    public void test3GoodLoginReachesTheMenuAndParsesTheSave() {
        loginFromForm("rybak", "klev");
        waitFor("the menu with the save", () -> current() == midlet.getWinManager()
                && midlet.GetPlayer().getPlayerName().equals("rybak"));
        // The save fills the money, the equipped hook, an entry holding a location and a number,
        // and rod slot 0.
        assertEquals(500, midlet.GetPlayer().getMoney());
        assertEquals("Fider 3", midlet.GetPlayer().getCollectSpin().hook.name);
        assertEquals("Река Быстрая.1440", midlet.GetPlayer().getPutItems()[0]);
        assertNotNull(midlet.GetPlayer().getUdockis()[0]);
    }
}
