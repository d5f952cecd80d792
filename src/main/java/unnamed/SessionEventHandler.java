package unnamed;

final class SessionEventHandler implements Handler {
   SessionEventHandler(GameScreen screen) {
   }

   /**
    * Handler with no effect; any event passed here is ignored.
    */
   public final void handle(GameScreen screen, int value) {
   }
}
