/*
 * Exercises the chat against a second client, drug, connected through Peer. It covers refusing
 * empty text, public and private messages in both directions, and an arrival notice. Tests run in
 * name order on one chat form, opened once from the fishing screen.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ChatForm;
import unnamed.ConfigData;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest extends MidletHarness {
    static Peer drug;
    static ChatForm chat;

    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
        drug = new Peer("drug", "drug");
        goFishing();
        chat = openChat();
    }

    @Test
    public void test1EmptyTextIsRefusedAndTextToAllReachesEveryone() throws Exception {
        chatType(chat, "");
        chatCommand(chat, "sendCommand");
        expectChatWarning(chat, "Введите текст сообщения.");

        chatType(chat, "всем привет");
        chatCommand(chat, "sendCommand");
        // The peer receives config entries 19 and 40, then the sender and the text, all joined by
        // slashes.
        drug.expect(ConfigData.getEntry(19) + "/" + ConfigData.getEntry(40) + "/rybak/всем привет");
        waitFor("the own line", () -> chatText(chat).contains("rybak:всем привет"));
    }

    @Test
    public void test2PrivateMessagesGoBothWays() throws Exception {
        choosePlayer(chat, "drug");
        chatType(chat, "привет");
        chatCommand(chat, "sendCommand");
        drug.expect(ConfigData.getEntry(19) + "/" + ConfigData.getEntry(39) + "/rybak/привет");
        assertTrue(chatText(chat).contains("> привет"));

        // Leaving the chat first checks that a private message arriving on the fishing screen
        // still lands in the chat, sets the unread mark and shows the bottom toast.
        chatCommand(chat, "exitCommand");
        waitFor("the fishing screen", () -> current() == midlet.GetPrud());
        drug.send(ConfigData.getEntry(43) + "/rybak/ответ");
        waitFor("the private line", () -> chatText(chat).contains("ЛС от drug:ответ"));
        waitFor("the mail mark", () -> (Boolean) field(midlet.GetPrud(), "unreadChat"));
        assertEquals("ЛС от drug:ответ", toast("bottomText"));
    }

    @Test
    public void test3ArrivalNoticeReachesThePlayersThere() throws Exception {
        // Config entry 28, then the location id and name.
        drug.send(ConfigData.getEntry(28) + "/1/Озеро Тихое");
        waitFor("the notice", () -> chatText(chat).contains("drug пришел на Озеро Тихое"));
    }
}
