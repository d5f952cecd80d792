package unnamed;

final class EmptyHandlerA implements Handler {
    EmptyHandlerA(GameScreen screen) {}

    /**
     * Does nothing for any step.
     */
    public final void handle(GameScreen screen, int step) {
    }
}
