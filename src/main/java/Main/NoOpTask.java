/*
 * Callback whose call does nothing; ServerMessageHandler installs it as the EventScheduler
 * handler.
 */
package Main;

import unnamed.Callback;

final class NoOpTask implements Callback {
	public final void call() {
		
	}
}
