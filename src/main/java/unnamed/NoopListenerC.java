package unnamed;

/**
 * Handler that does nothing.
 */
final class NoopListenerC implements Handler {

	NoopListenerC(GameScreen gameScreen) {}

	public final void handle(GameScreen gameScreen, int value) {}
}
