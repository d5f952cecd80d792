package unnamed;

/**
 * A reel of the save: name, power and wear in tenths of a percent; the reserved field is not
 * stored.
 */
public final class Reel {
	public String name;
	public int power;
	public int wear;

	/**
	 * Wear is in tenths of a percent, so 1000 means 100 percent.
	 */
	public Reel(String name, int power, int reserved, int wear) {
		this.name = name;
		this.power = power;
		this.wear = wear;
	}
}
