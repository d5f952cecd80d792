package unnamed;

/**
 * Action that opens the map view on the canvas.
 */
final class BackAction implements Action {
    BackAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showPasses();
    }
    
    private final MainCanvas canvas;
}
