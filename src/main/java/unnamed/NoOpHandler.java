/*
 * Handler implementation whose handle() does nothing with the screen or value.
 */
package unnamed;

final class NoOpHandler implements Handler {

	NoOpHandler(GameScreen gameScreen) {}

	public final void handle(GameScreen gameScreen, int value) {}
}
