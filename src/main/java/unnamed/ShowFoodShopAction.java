package unnamed;

/**
 * Action that opens the food shop view on the canvas.
 */
final class ShowFoodShopAction implements Action {
    ShowFoodShopAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * The canvas is fixed at construction; perform only delegates to showFoodShop.
     */
    public final void perform() {
        canvas.showFoodShop();
    }
    
    private final MainCanvas canvas;
}
