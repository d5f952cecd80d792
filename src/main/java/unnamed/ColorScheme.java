/*
 * Abstract source of integer colors looked up by a type code.
 */
package unnamed;

public abstract class ColorScheme {
	public abstract int getColor(int type);
}
