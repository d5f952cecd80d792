package unnamed;

/**
 * Action that opens the info view on the canvas.
 */
final class ExitAction implements Action {
    ExitAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showBag();
    }
    
    private final MainCanvas canvas;
}
