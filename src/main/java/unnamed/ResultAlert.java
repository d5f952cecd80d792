/*
 * A canvas that, once shown, queues an ActionRunner with callSerially, so the runner runs on the
 * event thread after pending repaints. fireSuccess passes successCommand to the registered
 * listener, or calls restorePrevious when there is none. The static Success and Failure commands
 * let a listener tell the two outcomes apart.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public final class ResultAlert extends BaseCanvas {
    private Worker resultScreen;
    private Thread worker;
    public static final Command successCommand;
    public static final Command failureCommand;

    public ResultAlert(Display display) {
        super(display);
        this.resultScreen = null;
        this.worker = null;
    }

    protected final void showNotify() {
        super.showNotify();
        this.getDisplay().callSerially(new ActionRunner(this));
    }

    static void fireSuccess(ResultAlert alert) {
        CommandListener listener;
        if ((listener = alert.getCommandListener()) != null) listener.commandAction(successCommand, alert);
        else alert.restorePrevious();
    }

    static {
        successCommand = new Command("Success", Command.OK, 0);
        failureCommand = new Command("Failure", Command.OK, 0);
    }
}
