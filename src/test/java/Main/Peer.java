/*
 * Opens a second socket to the local server and speaks its framed protocol, where each message is
 * a 4-byte length followed by UTF-8 text run through DialogWindow.xorChars with the handshake key.
 * A daemon thread decodes every incoming message into a queue. Tests call expect to wait for one
 * with a given prefix, or poll closed to see the connection end. The constructor logs in and waits
 * for the login reply, so send can be used at once.
 */
package Main;

import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AuthRequest;
import unnamed.ConfigData;
import unnamed.DialogWindow;

/** A second player for the tests: a plain socket client speaking the client's protocol. */
final class Peer {
    final Socket socket;
    final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    final int key;
    volatile boolean closed;

    Peer(String name, String password) throws Exception {
        socket = new Socket("127.0.0.1", 3000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String handshake = read(in);
        // The handshake is read without xorChars, and the key is the number after its last 'O', so
        // a handshake ending in O12 gives key 12.
        key = Integer.parseInt(handshake.substring(handshake.lastIndexOf('O') + 1));
        Thread reader = new Thread(() -> {
            try {
                while (true) received.add(DialogWindow.xorChars(read(in), key));
            } catch (Exception e) {
                // readFully throws once the stream ends, so a connection closed by the server ends
                // the loop and raises this flag for tests to poll.
                closed = true;
            }
        });
        // Daemon, so the blocked reader never keeps the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
        AuthRequest auth = new AuthRequest();
        auth.setPassword(password);
        // The password is not sent as is: it goes through AuthRequest, and the upper-cased
        // getLogin value is sent instead.
        send(ConfigData.getEntry(1) + "/" + name + "/" + auth.getLogin().toUpperCase() + "/1.0.2.5");
        expect(ConfigData.getEntry(1) + "/");
    }

    static String read(DataInputStream in) throws Exception {
        byte[] head = new byte[4];
        in.readFully(head);
        // The length is little-endian: bytes 5,1,0,0 give 5 + 1*256 = 261 body bytes.
        byte[] body = new byte[(head[0] & 255) | (head[1] & 255) << 8 | (head[2] & 255) << 16 | (head[3] & 255) << 24];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    void send(String message) throws Exception {
        byte[] body = DialogWindow.xorChars(message, key).getBytes(StandardCharsets.UTF_8);
        int n = body.length;
        OutputStream out = socket.getOutputStream();
        // Length low byte first, matching read.
        out.write(new byte[] {(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
        out.write(body);
        out.flush();
    }

    /** Returns the next message that starts with the prefix, skipping others. */
    String expect(String prefix) throws Exception {
        // Polls every 100 ms for up to 15 s. Non-matching messages are removed from the queue, so
        // a later expect cannot find them.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            String message = received.poll(100, TimeUnit.MILLISECONDS);
            if (message != null && message.startsWith(prefix)) return message;
        }
        fail("the peer got no " + prefix);
        return null;
    }
}
