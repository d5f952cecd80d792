package unnamed;

/**
 * A rod of the save: name, weight in kg and wear in tenths of a percent; the reserved field is not
 * stored.
 */
public final class Rod {
	public String name;
	public int weight;
	public int wear;

	/**
	 * Wear is in tenths of a percent, so 1000 means 100 percent.
	 */
	public Rod(String name, int weight, int reserved, int wear) {
		this.name = name;
		this.weight = weight;
		this.wear = wear;
	}
}
