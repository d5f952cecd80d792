package unnamed;

/**
 * Bait of the save: name and count; the reserved field is not stored.
 */
public final class Bait {
    public String name;
    public int count;

    /**
     * The count is stored as given, with no range check.
     */
    public Bait(String name, int reserved, int count) {
        this.name = name;
        this.count = count;
    }
}
