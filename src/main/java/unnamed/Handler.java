/*
 * Callback that receives a GameScreen and the index of an item.
 */
package unnamed;

public interface Handler {
    void handle(GameScreen screen, int itemIndex);
}
