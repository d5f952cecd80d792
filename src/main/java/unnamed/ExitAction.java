/*
 * Performing it calls exitMIDlet on the game held by the given canvas.
 */
package unnamed;

/**
 * Action that exits the MIDlet.
 */
final class ExitAction implements Action {
    ExitAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.game.exitMIDlet();
    }
    
    private final MainCanvas canvas;
}
