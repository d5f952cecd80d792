package unnamed;

/**
 * Action that ignores its canvas and does nothing.
 */
final class NullCallbackA implements Action {

	NullCallbackA(MainCanvas canvas) {}

	public final void perform() {}
}
