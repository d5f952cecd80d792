/*
 * When the connection reports a disconnect, calls the midlet's Defould, then shows the given
 * message in an OK alert built with getAUTHFORM.
 */
package Main;

import unnamed.ConnectionListener;

final class AlertMessageListener implements ConnectionListener {
	private final MAIN midlet;
	
	AlertMessageListener(MAIN midlet) {
		this.midlet = midlet;
	}
	
	public final synchronized void onDisconnect(String message) {
		this.midlet.Defould();
		this.midlet.ShowOkAlert("Информация", message, this.midlet.getAUTHFORM());
	}
}
