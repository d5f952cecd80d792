/*
 * Action that opens the main menu through the MapScreen's app.
 */
package unnamed;

final class MenuAction implements Action {
	private final MapScreen game;

	MenuAction(MapScreen game) {
		this.game = game;
	}

	public final void perform() {
		game.app.getMenu().showMainMenu();
	}
}
