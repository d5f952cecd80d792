package unnamed;

/**
 * Same shape as ItemRecord; reserved is also discarded.
 */
public final class ItemRecordCopy {
	public String name;
	public int count;
	public int value;

	public ItemRecordCopy(String name, int count, int reserved, int value) {
		this.name = name;
		this.count = count;
		this.value = value;
	}
}
