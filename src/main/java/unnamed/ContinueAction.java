package unnamed;

/**
 * Action that opens the shop view on the canvas.
 */
final class ContinueAction implements Action {
    ContinueAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showShop();
    }
    
    private final MainCanvas canvas;
}
