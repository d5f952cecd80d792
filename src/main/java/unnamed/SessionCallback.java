/*
 * Callback that runs GameScreen.breakLine on its screen, then calls EventScheduler.cancelEvents.
 */
package unnamed;

final class SessionCallback implements Callback {
   private final GameScreen game;

   SessionCallback(GameScreen screen) {
      this.game = screen;
   }

   public final void call() {
      GameScreen.breakLine(this.game);
      EventScheduler.cancelEvents();
   }
}
