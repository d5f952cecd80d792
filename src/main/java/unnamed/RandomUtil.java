/*
 * Shares one Random and serializes nextInt calls on it; bound must be positive, or Random throws
 * IllegalArgumentException.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {
    private static Random random = new Random();

    public static int nextInt(int bound) {
        int result;
        synchronized(random) {
            result = random.nextInt(bound);
        }
        return result;
    }
}
