/*
 * Covers losing the connection in three ways: a stopped server, a kick sent by another client, and
 * a frame whose header arrives in two reads. Each case must end in the lost-connection alert and a
 * return to the login form.
 */
package Main;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ConfigData;
import unnamed.DialogWindow;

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
        // With the server down, the first alert is the lost connection, and the next login cannot
        // connect at all.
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

    @Test
    public void test3AHeaderSplitOverTwoReadsStillFrames() throws Exception {
        stopServer();
        // A bare socket on port 3000 takes the server's place, so the MIDlet's login reaches this
        // test directly.
        try (ServerSocket listener = new ServerSocket(3000)) {
            listener.setSoTimeout(15000);
            loginFromForm("rybak", "klev");
            try (Socket socket = listener.accept()) {
                socket.setSoTimeout(15000);
                byte[] body = "00000111OsplitO7".getBytes("UTF-8");
                OutputStream out = socket.getOutputStream();
                // The four-byte length header, 16 low byte first, is split by a pause so the
                // client must join two partial reads.
                out.write(new byte[] {(byte) body.length, 0});
                out.flush();
                pause(500);
                out.write(new byte[] {0, 0});
                out.write(body);
                out.flush();
                // The client's reply is unmasked with xorChars and key 7, and must begin with
                // config entry 1 and the player name.
                String login = DialogWindow.xorChars(Peer.read(new DataInputStream(socket.getInputStream())), 7);
                assertTrue(login, login.startsWith(ConfigData.getEntry(1) + "/rybak/"));
            }
        }
        // Closing the socket ends the connection.
        expectAlert("Соединение потер");
    }
}
