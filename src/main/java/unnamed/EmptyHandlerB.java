package unnamed;

final class EmptyHandlerB implements Handler {
    EmptyHandlerB(GameScreen screen) {}

    /**
     * Does nothing for any step.
     */
    public final void handle(GameScreen screen, int step) {
    }
}
