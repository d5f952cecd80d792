package unnamed;

/**
 * Action that opens the chat view on the canvas.
 */
final class StartGameAction implements Action {
    StartGameAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showSellFish();
    }
    
    private final MainCanvas canvas;
}
