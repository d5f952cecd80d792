package unnamed;

final class NoOpApplierA implements Handler {
   NoOpApplierA(GameScreen screen) {
   }

   /**
    * Ignores both arguments, so applying this handler changes nothing.
    */
   public final void handle(GameScreen screen, int value) {
   }
}
