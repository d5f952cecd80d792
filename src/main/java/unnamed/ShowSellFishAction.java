package unnamed;

/**
 * Action that opens the fish sale view on the canvas.
 */
final class ShowSellFishAction implements Action {
    ShowSellFishAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showSellFish.
     */
    public final void perform() {
        canvas.showSellFish();
    }
    
    private final MainCanvas canvas;
}
