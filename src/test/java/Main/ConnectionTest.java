package Main;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectionTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    /** The alert whose text starts so, then back on the login form. */
    static void expectAlert(String text) {
        waitFor("the alert " + text, () -> current() instanceof Alert && ((Alert) current()).getString().startsWith(text));
        command(Alert.DISMISS_COMMAND);
        waitFor("the login form", () -> current() == midlet.getAUTHFORM());
    }

    @Test
    public void test1AStoppedServerIsALostConnectionAndANewLoginWorks() throws Exception {
        stopServer();
        expectAlert("Соединение потер");
        loginFromForm("rybak", "klev");
        expectAlert("Невозможно соединится");
        startServer();
        loginFromForm("rybak", "klev");
        waitFor("the menu", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());
    }

    @Test
    public void test2AKickedPlayerSeesTheLostConnection() throws Exception {
        new Peer("moder", "moder").send("kick/rybak");
        expectAlert("Соединение потер");
    }
}
