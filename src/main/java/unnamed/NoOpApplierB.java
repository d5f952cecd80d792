package unnamed;

final class NoOpApplierB implements Handler {
   NoOpApplierB(GameScreen screen) {
   }

   /**
    * Ignores both arguments, so applying this handler changes nothing.
    */
   public final void handle(GameScreen screen, int value) {
   }
}
