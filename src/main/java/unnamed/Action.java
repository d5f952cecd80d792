package unnamed;

/**
 * What a button does when it is activated.
 */
public interface Action {
    /**
     * Takes no arguments and returns nothing; the actions shown here only open views.
     */
    void perform();
}
