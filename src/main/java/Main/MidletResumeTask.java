/*
 * Callback that forwards each call to MAIN.tick with the midlet it was built with.
 */
package Main;

import unnamed.Callback;

final class MidletResumeTask implements Callback {
	private final MAIN midlet;
	
	MidletResumeTask(MAIN midlet) {
		this.midlet = midlet;
	}
	
	public final void call() {
		MAIN.tick(this.midlet);
	}
}
