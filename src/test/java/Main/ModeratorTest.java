/*
 * Logs in as the account "moder" and checks the moderator-only commands on the chat form: a
 * timeout that refuses a non-numeric value and then silences another player, stealth mode, and
 * kicking that player. A Peer socket client plays the second player "drug", so the test can see
 * what the server sends it and whether its connection ends.
 */
package Main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ChatForm;
import unnamed.ConfigData;

public class ModeratorTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("moder", "moder");
    }

    @Test
    public void moderatorGagsGoesStealthAndKicks() throws Exception {
        Peer drug = new Peer("drug", "drug");
        assertTrue(SettingsStore.isModerator());
        goFishing();
        ChatForm chat = openChat();
        // getCommands is reached by reflection with access checks lifted, to prove that all three
        // moderator commands were added to the form.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(chat);
        assertTrue(commands.contains(field(chat, "kickCommand")) && commands.contains(field(chat, "timeoutCommand"))
                && commands.contains(field(chat, "stealthCommand")));

        choosePlayer(chat, "drug");
        // A non-numeric duration must be refused with a warning before the valid value 5 is tried.
        chatType(chat, "долго");
        chatCommand(chat, "timeoutCommand");
        expectChatWarning(chat, "Неверное значение");
        chatType(chat, "5");
        chatCommand(chat, "timeoutCommand");
        // The peer must receive the silence notice built from the same ConfigData keywords the
        // client parses.
        drug.expect(ConfigData.getEntry(19) + "/" + ConfigData.getEntry(38) + "/drug молчит 5 мин.");
        waitFor("the system notice", () -> "drug молчит 5 мин.".equals(toast("topText")));
        // The silenced player's chat message gets a fixed one-second pause to arrive, so its
        // absence from the chat text shows it was dropped rather than late.
        drug.send(ConfigData.getEntry(42) + "/не слышно");
        pause(1000);
        assertFalse(chatText(chat).contains("не слышно"));

        chatCommand(chat, "stealthCommand");
        waitFor("stealth on", () -> SettingsStore.isStealth() && chatText(chat).contains("->Режим включен"));

        chatCommand(chat, "kickCommand");
        waitFor("the kicked player's connection to close", () -> drug.closed);
    }
}
