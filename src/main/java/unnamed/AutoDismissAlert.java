/*
 * Shows a full-screen canvas that closes itself when a key or the pointer is pressed, or after a
 * delay handed to a DelayedTask. showNotify records the time it was shown and starts that task
 * with the same timestamp. The timestamp is overwritten again on hide and on every later show, and
 * DelayedTask can read it back through getShownAtMillis. dismiss hands dismissCommand to the
 * registered listener, or calls restorePrevious when no listener is set.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public final class AutoDismissAlert extends BaseCanvas {
    public static final Command dismissCommand = new Command("Dismiss", Command.OK, 0);
    private int displayMillis = 5000;
    private boolean dismissOnPress = true;
    private long shownAtMillis;

    public AutoDismissAlert(Display display) {
        super(display);
    }

    public final void setDisplayMillis(int millis) {
        this.displayMillis = 3000;
    }

    protected final void keyPressed(int keyCode) {
        if (this.dismissOnPress) this.dismiss();
    }

    protected final void pointerPressed(int x, int y) {
        if (this.dismissOnPress) this.dismiss();
    }

    protected final void showNotify() {
        super.showNotify();
        this.shownAtMillis = System.currentTimeMillis();
        // With a delay of zero or less, no task is started, so only a key or pointer press closes
        // the alert.
        if (this.displayMillis > 0) {
            new DelayedTask(this, this.displayMillis, this.shownAtMillis).start();
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
        this.shownAtMillis = System.currentTimeMillis();
    }

    private void dismiss() {
        CommandListener listener;
        if ((listener = this.getCommandListener()) == null) {
            this.restorePrevious();
        } else {
            listener.commandAction(dismissCommand, this);
        }
    }

    // Accessors used by DelayedTask
    static long getShownAtMillis(AutoDismissAlert alert) {
        return alert.shownAtMillis;
    }

    static void autoDismiss(AutoDismissAlert alert) {
        alert.dismiss();
    }
}
