package unnamed;

/**
 * Hooks of the save: name and count; the two reserved fields are not stored.
 */
public final class Hook {
    public String name;
    public int count;

    /**
     * Only the first and last arguments are kept; both middle ones are dropped.
     */
    public Hook(String name, int reserved, int reserved2, int count) {
        this.name = name;
        this.count = count;
    }
}
