/*
 * Runs the client's network loop on its own thread. It opens a socket, stores the connection and
 * its streams on the SocketClient, then reads length-prefixed messages for as long as
 * getConnection returns non-null. Each body is decoded as UTF-8, passed to
 * SocketClient.parseHandshake and then to DialogWindow.xorChars with the protocol version, and the
 * result goes to Main.ServerMessageHandler.onServerMessage. Errors while connecting or reading
 * call client.disconnect with a message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectionThread implements Runnable {
    ConnectionThread(final SocketClient client) {
        this.client = client;
    }
    
    public final void run() {
        try {
            SocketClient.setConnection(client, (SocketConnection) Connector.open("socket://play.host.example:3000"));
            SocketClient.getConnection(client).setSocketOption((byte) 0, 10);
            SocketClient.setOutput(client, SocketClient.getConnection(client).openOutputStream());
            SocketClient.setDataInput(client, SocketClient.getConnection(client).openDataInputStream());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // After a failed connect the thread returns without entering the read loop.
            client.disconnect("Невозможно соединится");
            return;
        }
        while (SocketClient.getConnection(client) != null) {
            try {
                // Each message is prefixed with a 4-byte length header
                final byte[] lengthBytes = new byte[4];
                final int got = SocketClient.getDataInput(client).read(lengthBytes);
                // A return of -1 means the stream has ended before any header byte arrived.
                if (got == -1) {
                    client.disconnect("Соединение потеряно");
                    break;
                }
                // The header may arrive split over several reads.
                SocketClient.getDataInput(client).readFully(lengthBytes, got, 4 - got);
                final int length = SocketClient.readInt(client, lengthBytes);
                // A negative length is turned into an IOException, so it reaches the same
                // disconnect path as a read failure.
                if (length < 0) {
                    throw new IOException("Invalid message length");
                }
                // Read the body in chunks so memory grows only with the data actually received
                final byte[] chunk = new byte[Math.min(length, 4096)];
                final ByteArrayOutputStream body = new ByteArrayOutputStream(chunk.length);
                int remaining = length;
                while (remaining > 0) {
                    final int count = Math.min(remaining, chunk.length);
                    SocketClient.getDataInput(client).readFully(chunk, 0, count);
                    body.write(chunk, 0, count);
                    remaining -= count;
                }
                final byte[] data = body.toByteArray();
                final String s = new String(data, "UTF-8");
                final String payload = SocketClient.parseHandshake(client, s);
                final String message = DialogWindow.xorChars(payload, SocketClient.getProtocolVersion(client));
                Main.ServerMessageHandler.onServerMessage(message);
                System.out.println(message);
            } catch (IOException ex) {
                // The loop then checks getConnection again before trying another read.
                client.disconnect("Соединение потерянно");
            }
        }
    }
    
    /**
     * The client whose connection, streams and helpers the thread reaches through SocketClient's
     * static accessors.
     */
    private final SocketClient client;
}
