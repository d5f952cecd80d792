package unnamed;

/**
 * Switches to the settings display, then fills it from the stored settings and destroys the menu,
 * in that order.
 */
final class ShowSettingsAction implements Action {
    /**
     * Holds only the canvas, so the game object is reached through it each time the action runs.
     */
    ShowSettingsAction(final MainCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void perform() {
        // Switches to the settings display first, then fills it, and destroys the menu last.
        canvas.game.switchDisplayable(null, canvas.game.getSetting());
        canvas.game.SettingToData();
        canvas.game.DestroyMenu();
    }
    
    private final MainCanvas canvas;
}
