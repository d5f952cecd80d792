/*
 * Callback implementation whose call() does nothing.
 */
package unnamed;

final class EmptyTaskA implements Callback {

	public final void call() {}
}
