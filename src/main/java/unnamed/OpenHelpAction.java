package unnamed;

/**
 * Action that opens the button-group view on the canvas.
 */
final class OpenHelpAction implements Action {
    OpenHelpAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showMap();
    }
    
    private final MainCanvas canvas;
}
