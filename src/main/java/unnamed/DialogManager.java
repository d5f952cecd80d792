/*
 * Keeps app-wide overlay state in static fields: a stack of pending message dialogs and one
 * loading indicator, which any screen draws by calling drawOverlay. Messages are pushed onto a
 * Vector, and only the most recently added one is rendered, touched or dismissed, so dialogs show
 * newest first. The indicator is built by setListener, or lazily by showIndicator or hideIndicator
 * with the current listener, which may still be null then. clearMessages and drawOverlay use the
 * indicator without a null check, so one of those three calls must have run first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DialogManager {
    /**
     * Stack of pending dialogs: the element at size()-1 is the newest and the only one drawn or
     * removed.
     */
    private static Vector messages = new Vector();
    private static LoadingIndicator indicator;
    private static Callback listener;
    private static int dialogWidth = 200;
    private static int dialogHeight = 220;

    public static synchronized void showMessage(String string) {
        messages.addElement(new MessageDialog(string));
    }

    public static synchronized void showImageMessage(String string, String string2, String string3, Image image) {
        messages.addElement(new MessageDialog(string, string2, string3, image));
    }

    public static void setListener(Callback callback) {
        listener = callback;
        // Always replaces any existing indicator, so an active one is dropped and the new one
        // starts inactive.
        indicator = new LoadingIndicator(listener);
    }

    public static synchronized void showIndicator() {
        if (indicator == null) {
            indicator = new LoadingIndicator(listener);
        }
        indicator.setActive(true);
    }

    public static synchronized void hideIndicator() {
        if (indicator == null) {
            indicator = new LoadingIndicator(listener);
        }
        indicator.setActive(false);
    }

    public static void clearMessages() {
        messages.removeAllElements();
        indicator.setActive(false);
    }

    private static synchronized void removeLastMessage() {
        if (messages.isEmpty()) {
            return;
        }
        messages.removeElementAt(messages.size() - 1);
    }

    public static boolean hasMessages() {
        if (messages.isEmpty()) {
            return false;
        }
        return true;
    }

    public static boolean isIndicatorActive() {
        if (indicator != null) {
            if (indicator.isActive()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static synchronized void drawOverlay(Graphics graphics) {
        if (!messages.isEmpty()) {
            ((MessageDialog)messages.elementAt(messages.size() - 1)).render(graphics);
        }
        if (indicator.isActive()) {
            graphics.setColor(15132355);
            // Background box centred on (180,320): with the default 200x220 size its top-left
            // corner is (80,210).
            graphics.fillRect(180 - dialogWidth / 2, 320 - dialogHeight / 2, dialogWidth, dialogHeight);
            graphics.setColor(7431490);
            graphics.drawRect(180 - dialogWidth / 2, 320 - dialogHeight / 2, dialogWidth, dialogHeight);
            indicator.drawFrame(graphics);
        }
    }

    public static void dismissMessage() {
        if (messages.isEmpty()) {
            return;
        }
        messages.elementAt(messages.size() - 1);
        DialogManager.removeLastMessage();
    }

    public static void handleTouch(int n, int n2) {
        if (messages.isEmpty()) {
            return;
        }
        MessageDialog messageDialog = (MessageDialog)messages.elementAt(messages.size() - 1);
        // A touch anywhere else leaves the dialog open; only a hit on its OK button removes it.
        if (messageDialog.hitsOkButton(n, n2)) {
            DialogManager.removeLastMessage();
        }
    }
}
