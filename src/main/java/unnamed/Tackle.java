package unnamed;

/**
 * The assembled tackle: rod, reel, line, hook and bait, all null until the save sets them.
 */
public final class Tackle {
   /**
    * The fields are public and can be changed from anywhere, so a reader must handle any of them
    * being null.
    */
   public Rod rod = null;
   public Reel reel = null;
   public Line line = null;
   public Hook hook = null;
   public Bait bait = null;
}
