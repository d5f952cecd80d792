package unnamed;

/**
 * Action that ignores its canvas and does nothing.
 */
final class NullCallbackB implements Action {

	NullCallbackB(MainCanvas canvas) {}

	public final void perform() {}
}
