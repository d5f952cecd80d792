package unnamed;

/**
 * Told by SocketClient when the connection ends, with the reason to show.
 */
public interface ConnectionListener {
    /**
     * Receives the reason text for display after the connection has ended.
     */
    void onDisconnect(String message);
}
