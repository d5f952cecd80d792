/*
 * Callback whose call does nothing; the midlet passed to its constructor is ignored.
 */
package Main;

import unnamed.Callback;

final class IdleTask implements Callback {
	IdleTask(MAIN midlet) {
		
	}
	
	public final void call() {
		
	}
}
