/*
 * Action that shows the busy indicator, records the MapScreen's selected index as pending, then
 * sends its fixed text through the app's client.
 */
package unnamed;

final class SendAction implements Action {
	private final String text;
	private final MapScreen game;

	SendAction(MapScreen game, String text) {
		this.game = game;
		this.text = text;
	}

	public final void perform() {
		DialogManager.showIndicator();
		game.pendingIndex = game.selectedIndex;
		game.app.client.send(this.text);
	}
}
