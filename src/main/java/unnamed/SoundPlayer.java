package unnamed;

public final class SoundPlayer {
   private static String[] soundPaths = new String[]{"/sounds/zabros.wav", "/sounds/fish.wav", "/sounds/poklpopl.wav", "/sounds/breakspin.wav", "/sounds/leskabreak.wav"};
   private static int soundIndex = 0;

   /**
    * Records the index even when sound is disabled or the index is out of range; the player thread
    * is handed the index itself.
    */
   public static synchronized void playSound(int index) {
      soundIndex = index;

      try {
         if (!Main.SettingsStore.isSoundEffectsOn()) {
            return;
         }

         // Negative indexes pass this check.
         if (index < soundPaths.length) {
            Thread thread;
            (thread = new Thread(new WavPlayerTask(index))).start();
         }

      } catch (Exception e) {
      }
   }

   static String[] getSoundPaths() {
      return soundPaths;
   }

   static int getSoundIndex() {
      return soundIndex;
   }
}
