package unnamed;

/**
 * Action that opens the passes view on the canvas.
 */
final class ShowPassesAction implements Action {
    ShowPassesAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showPasses.
     */
    public final void perform() {
        canvas.showPasses();
    }
    
    private final MainCanvas canvas;
}
