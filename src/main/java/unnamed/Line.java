package unnamed;

/**
 * A fishing line of the save: name, weight in kg and length in m; the reserved field is not stored.
 */
public final class Line {
	public String name;
	public int weight;
	public int length;

	/**
	 * Argument order is name, weight, reserved, length; the third is dropped.
	 */
	public Line(String name, int weight, int reserved, int length) {
		this.name = name;
		this.weight = weight;
		this.length = length;
	}
}
