/*
 * Immutable string key/value pair; the FishImages argument is accepted but not stored.
 */
package unnamed;

final class NamedValue {
   private String key;
   private String value;

   public NamedValue(FishImages owner, String key, String value) {
      this.key = key;
      this.value = value;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getValue() {
      return this.value;
   }
}
