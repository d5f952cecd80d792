/*
 * Shares one static 50-byte array, allocated once at class load.
 */
package unnamed;

public final class Buffers {
    public static final byte[] buffer;
    
    static {
        buffer = new byte[50];
    }
}
