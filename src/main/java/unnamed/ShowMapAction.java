/*
 * Action whose perform calls showMap on the MainCanvas passed in at construction.
 */
package unnamed;

final class ShowMapAction implements Action {
    ShowMapAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        canvas.showMap();
    }
    
    private final MainCanvas canvas;
}
