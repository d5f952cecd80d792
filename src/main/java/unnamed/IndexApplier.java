package unnamed;

final class IndexApplier implements Handler {
   IndexApplier(GameScreen screen) {
   }

   public final void handle(GameScreen screen, int value) {
      // The incoming value is stored as the screen's maximum depth with no range check.
      screen.maxDepth = value;
   }
}
