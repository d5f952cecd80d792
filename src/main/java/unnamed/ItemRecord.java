package unnamed;

/**
 * Plain item record; the reserved constructor argument is not stored.
 */
public final class ItemRecord {
	public String name;
	public int count;
	public int value;

	public ItemRecord(String name, int count, int reserved, int value) {
		this.name = name;
		this.count = count;
		this.value = value;
	}
}
