/*
 * Action implementation whose perform() does nothing.
 */
package unnamed;

final class NoOpAction implements Action {

	NoOpAction(MainCanvas canvas) {}

	public final void perform() {}
}
