package unnamed;

/**
 * Action that opens the bag view on the canvas.
 */
final class ShowBagAction implements Action {
    ShowBagAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showBag.
     */
    public final void perform() {
        canvas.showBag();
    }
    
    private final MainCanvas canvas;
}
