package unnamed;

/**
 * Action that opens the route view on the canvas.
 */
final class ResetAction implements Action {
    ResetAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showNewspaper();
    }
    
    private final MainCanvas canvas;
}
