package unnamed;

/**
 * Action that opens the help view on the canvas.
 */
final class CloseAction implements Action {
    CloseAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showFoodShop();
    }
    
    private final MainCanvas canvas;
}
