/*
 * Plain record of a numeric code, a level and a label, all public and mutable.
 */
package unnamed;

public final class TextRecord {
	public int code;
	public int level;
	public String label;

	public TextRecord(int code, int level, String label) {
		this.code = code;
		this.level = level;
		this.label = label;
	}
}
