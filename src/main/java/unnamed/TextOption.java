package unnamed;

/**
 * Holds display text and a value; the image and mainTextX arguments are not stored.
 */
public final class TextOption {
    public String text;
    public int value;

    public TextOption(String text, int image, int mainTextX, int value) {
        this.text = text;
        this.value = value;
    }
}
