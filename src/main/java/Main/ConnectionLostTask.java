/*
 * Runs on a lost connection. With a non-null client it disconnects with a fixed reason, otherwise
 * it shows that text in an OK alert. Either way it then clears the dialog indicator and messages
 * and calls Defould.
 */
package Main;

import unnamed.Callback;
import unnamed.DialogManager;

final class ConnectionLostTask implements Callback {
	private final MAIN midlet;
	
	ConnectionLostTask(MAIN midlet) {
		this.midlet = midlet;
	}
	
	public final void call() {
		if (this.midlet.client != null)
			this.midlet.client.disconnect("Соединение потерянно");
		else
			this.midlet.ShowOkAlert("Информация", "Соединение потерянно", this.midlet.getAUTHFORM());
		
		DialogManager.hideIndicator();
		DialogManager.clearMessages();
		this.midlet.Defould();
	}
}
