package unnamed;

/**
 * Handler that does nothing.
 */
final class NoopListenerA implements Handler {

	NoopListenerA(GameScreen gameScreen) {}

	public final void handle(GameScreen gameScreen, int value) {}
}
