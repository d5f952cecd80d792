/*
 * Marker type: a Runnable that adds no methods of its own.
 */
package unnamed;

public interface Worker extends Runnable {
}
