package unnamed;

/**
 * Handler that does nothing.
 */
final class NoopListenerB implements Handler {

	NoopListenerB(GameScreen gameScreen) {}

	public final void handle(GameScreen gameScreen, int value) {}
}
