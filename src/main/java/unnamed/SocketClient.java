/*
 * Manages a socket connection to a server. start runs a ConnectionThread, and the static accessors
 * let package code set and read the connection and its streams. send passes each message through
 * DialogWindow.xorChars with the current protocolVersion and writes it as a 4-byte length followed
 * by UTF-8 bytes. parseHandshake sets protocolVersion from a handshake message, so messages sent
 * before it use version 0. disconnect closes and clears the connection and streams and notifies
 * the listener in both of its branches.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

public final class SocketClient {
	private InputStream input;
	private ConnectionListener listener;
	private SocketConnection connection;
	private DataInputStream dataInput;
	private OutputStream output;
	private int protocolVersion = 0;
	private Thread thread;

	public SocketClient(String ip, String port, ConnectionListener listener) {
		this.listener = listener;
		(new StringBuffer()).append(ip).append(":").append(port).toString();
	}

	public final void start() {
			this.thread = new Thread(new ConnectionThread(this));
			this.thread.start();
	}

	/**
	 * Synchronized on the client. With no connection it only notifies the listener; otherwise
	 * close errors are printed and passed over before the fields are cleared.
	 */
	public final synchronized void disconnect(String message) {
		if (this.connection == null) {
				this.listener.onDisconnect(message);
		} else {
			try {
				this.connection.close();
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

			if (this.output != null) {
				try {
					this.output.close();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}

			this.connection = null;
			this.input = null;
			this.output = null;
			this.thread = null;
			this.listener.onDisconnect(message);
		}
	}

	public final void send(String data) {
		System.out.println((new StringBuffer()).append("-->").append(data).toString());
		// Before a connection is set, messages are dropped without error.
		if (this.connection == null) {
			return;
		}
		System.out.println(data);
		try {
			String encoded;
			byte[] payload;
			// The length counts UTF-8 bytes, not characters, so non-ASCII text makes it larger
			// than data.length().
			payload = (encoded = DialogWindow.xorChars(data, this.protocolVersion)).getBytes("UTF-8");
			DialogWindow.xorChars(new String(payload, "UTF-8"), this.protocolVersion);
			// each message is prefixed with its byte length
			this.output.write(this.intToBytes(payload.length));
			this.output.write(payload);
			this.output.flush();
		} catch (IOException e) {
			System.out.println(e.getMessage());
			// Any write failure tears down the connection through disconnect.
			this.disconnect("\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u0442\u0435\u0440\u044f\u043d\u043e");
		}
	}

	// Encodes the value as 4 little-endian bytes.
	private byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];

		int i;
		for (i = 0; i < 4; ++i) {
			// Example: 258 first lands as {0,0,1,2}, and reversing it gives {2,1,0,0}.
			bytes[4 - i - 1] = (byte) (value >> (i << 3));
		}

		bytes = reverseBytes(bytes);
		return bytes;
	}

	static SocketConnection setConnection(SocketClient client, SocketConnection connection) {
		return client.connection = connection;
	}

	static SocketConnection getConnection(SocketClient client) {
		return client.connection;
	}

	static OutputStream setOutput(SocketClient client, OutputStream output) {
		return client.output = output;
	}

	static DataInputStream setDataInput(SocketClient client, DataInputStream dataInput) {
		return client.dataInput = dataInput;
	}

	static DataInputStream getDataInput(SocketClient client) {
		return client.dataInput;
	}

	// Decodes 4 little-endian bytes into an int.
	static int readInt(SocketClient client, byte[] rawBytes) {
		// Reversing puts the most significant byte first, so raw {2,1,0,0} reads back as 258.
		byte[] bytes = reverseBytes(rawBytes);
		int result = 0;
		int pos = 0;

		if (bytes[0] < 0)
			result = 0x7FFFFFFF;

		for (int i = 0; i < 4; i++)
			result = (result << 8) + (bytes[pos++] & 0xFF);

		return result;
	}

	// A short "O"-separated message starting with "00000111" carries the protocol key.
	static String parseHandshake(SocketClient client, String message) {
		String result = message;

		String[] parts;
		// Any other message is returned unchanged, and a non-numeric third part makes
		// Integer.parseInt throw NumberFormatException.
		if (result.length() <= 50 && (parts = StringUtil.split(result, "O", 0)).length == 3 && parts[0].equals("00000111")) {
			client.protocolVersion = Integer.parseInt(parts[2]);
			result = DialogWindow.xorBytes("Connection ok", client.protocolVersion);
		}

		return result;
	}

	static int getProtocolVersion(SocketClient client) {
		return client.protocolVersion;
	}

	private static byte[] reverseBytes(byte[] bytes) {
		byte[] result = new byte[4];

		for (int i = 0; i < 4; i++) {
			result[i] = bytes[3 - i];
		}
		return result;
	}
}
