package unnamed;

/**
 * Holds display text and a value; the node argument is not stored.
 */
public final class ValueItem {
    public String text;
    public int value;

    public ValueItem(String text, int node, int value) {
        this.text = text;
        this.value = value;
    }
}
