package unnamed;

/**
 * Action that opens the exclusive shop view on the canvas.
 */
final class ShowExclusiveShopAction implements Action {
    ShowExclusiveShopAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showExclusiveShop.
     */
    public final void perform() {
        canvas.showExclusiveShop();
    }
    
    private final MainCanvas canvas;
}
