package unnamed;

/**
 * Action that opens the newspaper view on the canvas.
 */
final class ShowNewspaperAction implements Action {
    ShowNewspaperAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showNewspaper.
     */
    public final void perform() {
        canvas.showNewspaper();
    }
    
    private final MainCanvas canvas;
}
