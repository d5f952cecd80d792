/*
 * Timer task that calls EventScheduler's handler if one is set, ignoring any exception it throws,
 * then always cancels scheduled events.
 */
package unnamed;

import java.util.TimerTask;

final class CleanupTask extends TimerTask {

	public final void run() {
		try {
			if (EventScheduler.getHandler() != null) {
				EventScheduler.getHandler().call();
			}
		} catch (Exception e) {
		}

		EventScheduler.cancelEvents();
	}
}
