package unnamed;

/**
 * Action that opens the catalog view on the canvas.
 */
final class ReloadAction implements Action {
    ReloadAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showExclusiveShop();
    }
    
    private final MainCanvas canvas;
}
