package Main;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.AfterClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the real MIDlet in MicroEmulator's Headless host against the stand-in server in stubs/.
 * Each test class runs in its own JVM (see pom.xml), so the MIDlet starts once per class.
 */
public abstract class MidletHarness {
    /**
     * All state is static: each test class gets one server and one MIDlet in its own JVM.
     */
    static Process server;
    /**
     * A StringBuffer, because the reader thread appends while test threads search it.
     */
    static final StringBuffer serverLog = new StringBuffer();
    static MAIN midlet;

    static void startServer(String... options) throws Exception {
        // The log is cleared so that waits on log lines see only this server's output.
        serverLog.setLength(0);
        List<String> command = new ArrayList<>(Arrays.asList("java", "-cp", "target/classes:target/lib/*", "stubs/GameServer.java"));
        command.addAll(Arrays.asList(options));
        // Error output is merged into the log, so a failed waitFor shows it too.
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) serverLog.append(line).append('\n');
            } catch (Exception e) {
            }
        });
        // A daemon thread, so a blocked read never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Returns only after the server prints its ready line, so the first connect cannot race
        // the listen.
        waitFor("the stand-in to listen", () -> serverLog.indexOf("stand-in game server on") >= 0);
    }

    static void stopServer() throws Exception {
        if (server != null) {
            // Waiting for the process to end frees the port for a new start or for a test's own
            // socket.
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    @AfterClass
    public static void stopAll() throws Exception {
        stopServer();
    }

    static void startMidlet(int width, int height) {
        // An in-memory record store means each JVM starts with no stored settings.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice",
                String.valueOf(width), String.valueOf(height), "Main.MAIN"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof MAIN);
        midlet = (MAIN) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet, skips the splash and logs in; returns when the menu shows the save. */
    static void startAndLogin(String name, String password) {
        startMidlet(360, 640);
        loginFromForm(name, password);
        // Also waits for the busy indicator to clear, so tests start with no request in flight.
        waitFor("the menu with the save", () -> midlet.getWinManager() != null && current() == midlet.getWinManager()
                && midlet.GetPlayer().getPlayerName().equals(name) && !unnamed.DialogManager.isIndicatorActive());
    }

    static void loginFromForm(String name, String password) {
        waitFor("the login form", () -> current() == midlet.getAUTHFORM());
        midlet.getUsName().setString(name);
        midlet.getUsPasswords().setString(password);
        command(midlet.getOkCommand7());
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    static void command(Command command) {
        display().commandAction(command, current());
    }

    /** A key press and release, then time for the screen's loop to take it. */
    static void key(int code) {
        display().keyPressed(code);
        pause(60);
        display().keyReleased(code);
        // The 250 ms after release lets the screen's loop handle the key before the next one is
        // sent.
        pause(250);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        pause(60);
        display().pointerReleased(x, y);
        pause(250);
    }

    /** Opens menu grid button i (0..9) with the arrow and select keys; the grid starts on button 0. */
    static void menuByKeys(int index) {
        waitIdle();
        for (int i = 0; i < index; i++) key('6');
        key('5');
    }

    /** Opens menu grid button i by touch: a tap selects a button, a tap on the selected one opens it. */
    static void menuByTouch(int index) {
        waitIdle();
        // Three columns: x = 15 + 115 * col + 50 and y = 71 + 133 * row + 50. For example, index 6
        // gives (65, 387).
        int x = 15 + 115 * (index % 3) + 50;
        int y = 71 + 133 * (index / 3) + 50;
        // Button 0 starts selected, so one tap opens it. Any other button needs one tap to select
        // it and one to open it.
        if (index != 0) tap(x, y);
        tap(x, y);
    }

    /** Buys the first food in the food shop and goes back to the menu. */
    static void buyFoodAndReturn() {
        menuByKeys(1);
        waitFor("the food shop", () -> field(midlet.getWinManager(), "foodShopScreen") != null);
        key('1');
        expectMessage("Спасибо за покупку");
        waitIdle();
        key('3');
    }

    /** Opens the exclusive shop and switches it to the second offer, bought for game money. */
    static void openExclusiveOnGameMoney() {
        menuByTouch(6);
        waitFor("the offers and coins", () -> field(midlet.getWinManager(), "exclusiveShopScreen") != null
                && field(field(midlet.getWinManager(), "exclusiveShopScreen"), "infoLines") != null);
        waitIdle();
        // Key '6' moves to the second offer. Key '2' toggles the payment mode, which leaves it on
        // game money (purchaseMode 1).
        key('6');
        key('2');
    }

    /** From the menu to the free location's fishing screen. */
    static unnamed.GameScreen goFishing() {
        menuByKeys(4);
        waitFor("the map", () -> field(midlet.getWinManager(), "mapScreen") != null);
        key('5');
        waitFor("the fishing screen", () -> current() instanceof unnamed.GameScreen);
        // Gives the fishing screen time to start before keys are sent.
        pause(500);
        return midlet.GetPrud();
    }

    /** The chat form, opened from the fishing screen with key 7. */
    static unnamed.ChatForm openChat() {
        key('7');
        waitFor("the chat", () -> current() instanceof unnamed.ChatForm);
        return (unnamed.ChatForm) current();
    }

    static void chatCommand(Object chat, String name) {
        display().commandAction((Command) field(chat, name), current());
    }

    static void chatType(Object chat, String text) {
        ((javax.microedition.lcdui.TextField) field(chat, "input")).setString(text);
    }

    /** The chat's warning alert with this text, dismissed back to the chat. */
    static void expectChatWarning(Object chat, String text) {
        waitFor("the warning", () -> current() == field(chat, "alert"));
        org.junit.Assert.assertEquals(text, ((javax.microedition.lcdui.Alert) field(chat, "alert")).getString());
        command(javax.microedition.lcdui.Alert.DISMISS_COMMAND);
        waitFor("the chat again", () -> current() == chat);
    }

    static String chatText(Object chat) {
        return ((javax.microedition.lcdui.StringItem) field(chat, "chatItem")).getText();
    }

    /** Picks a name from the chat's player list, as the list's select command does. */
    static void choosePlayer(Object chat, String name) {
        chatCommand(chat, "playersCommand");
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) field(chat, "playerList");
        // Index 0 is skipped, so the chosen name must be the second entry.
        waitFor("the player list", () -> current() == list && list.size() > 1 && list.getString(1).equals(name));
        list.setSelectedIndex(1, true);
        chatCommand(chat, "selectCommand");
        waitFor("the chat again", () -> current() == chat);
    }

    static String toast(String name) {
        // The toast fields are static, so no target object is passed.
        return (String) field(unnamed.Toast.class, null, name);
    }

    static void waitIdle() {
        waitFor("the busy indicator to go", () -> !unnamed.DialogManager.isIndicatorActive());
        // The extra 150 ms after the indicator clears gives the screen time to settle before keys.
        pause(150);
    }

    /** Text of the message dialog on top, or null. */
    static String lastMessage() {
        java.util.Vector messages = (java.util.Vector) field(unnamed.DialogManager.class, null, "messages");
        // The title is read through the element's own class, since the field is declared there.
        return messages.isEmpty() ? null : (String) field(messages.lastElement().getClass(), messages.lastElement(), "title");
    }

    /** Waits for a message dialog with this text, then dismisses it with the select key. */
    static void expectMessage(String text) {
        waitFor("the message " + text, () -> text.equals(lastMessage()));
        key('5');
        // Waits until no dialog is left, so the next key reaches the screen.
        waitFor("the message to go", () -> lastMessage() == null);
    }

    static Object field(Object target, String name) {
        return field(target.getClass(), target, name);
    }

    static Object field(Class type, Object target, String name) {
        try {
            // getDeclaredField finds only fields declared on this exact class, not inherited ones.
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }

    static String describe(Displayable d) {
        return d instanceof javax.microedition.lcdui.Alert ? "alert " + d.getTitle() + ": " + ((javax.microedition.lcdui.Alert) d).getString() : String.valueOf(d);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20000, condition);
    }

    static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return;
            pause(50);
        }
        // The failure message carries the current screen and the whole server log.
        fail("timed out waiting for " + what + " on " + describe(current()) + "\nstand-in log:\n" + serverLog);
    }
}
