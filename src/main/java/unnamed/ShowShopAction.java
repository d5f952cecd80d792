package unnamed;

/**
 * Action that opens the fishing shop view on the canvas.
 */
final class ShowShopAction implements Action {
    ShowShopAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * Every call goes to the canvas; the action keeps no state of its own.
     */
    public final void perform() {
        canvas.showShop();
    }
    
    private final MainCanvas canvas;
}
