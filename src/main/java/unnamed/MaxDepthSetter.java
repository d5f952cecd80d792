/*
 * Handler that stores the value it receives as the given screen's maxDepth.
 */
package unnamed;

final class MaxDepthSetter implements Handler {

	MaxDepthSetter(GameScreen gameScreen) {}

	public final void handle(GameScreen gameScreen, int value) {
		gameScreen.maxDepth = value;
	}
}
