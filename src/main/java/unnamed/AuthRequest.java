/*
 * Hashes the stored password with MD5 and returns the 32-character lowercase hex digest. getLogin
 * feeds three things through update: the password's bytes, then the padding, then the 64-bit bit
 * length. update fills the 64-byte buffer of a fresh Md5Context and calls transform on each full
 * block, and transform folds that block into the context's four state words.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Login credentials sent to the server: getLogin gives the hex MD5 (RFC 1321) of the password's
 * UTF-8 bytes, worked out in an Md5Context since CLDC has no MessageDigest.
 */
public final class AuthRequest {
	private static final int[] SHIFTS = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
	private static final int[] SINES = new int[64];
	private String password = "";

	static {
		for (int i = 0; i < 64; i++) {
			// Each constant is floor(|sin(i+1)| · 2^32). Casting through long keeps the low 32
			// bits, so values above 2^31 wrap to negative ints instead of clamping at
			// Integer.MAX_VALUE.
			SINES[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
		}
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getLogin() {
		byte[] data;
		try {
			data = password.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = password.getBytes();
		}
		Md5Context context = new Md5Context();
		update(context, data, data.length);
		// The bit length is read before padding, since update advances count.
		long bits = context.count << 3;
		// Pads to 56 mod 64 so the length fills out the last block: count 5 gives 51 bytes, count
		// 60 gives 60, and count 56 gives a full 64. It is never fewer than one byte, so
		// padding[0] exists.
		byte[] padding = new byte[(int) ((context.count % 64 < 56 ? 56 : 120) - context.count % 64)];
		padding[0] = (byte) 0x80;
		update(context, padding, padding.length);
		byte[] length = new byte[8];
		for (int i = 0; i < 8; i++) {
			length[i] = (byte) (bits >>> (8 * i));
		}
		update(context, length, 8);
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			int b = (context.state[i / 4] >>> (8 * (i % 4))) & 0xFF;
			hex.append("0123456789abcdef".charAt(b >> 4)).append("0123456789abcdef".charAt(b & 15));
		}
		return hex.toString();
	}

	// Adds bytes to the block buffer, transforming each full 64-byte block.
	private static void update(Md5Context context, byte[] data, int length) {
		for (int i = 0; i < length; i++) {
			context.buffer[(int) (context.count % 64)] = data[i];
			context.count++;
			if (context.count % 64 == 0) {
				transform(context);
			}
		}
	}

	private static void transform(Md5Context context) {
		int[] x = new int[16];
		for (int i = 0; i < 16; i++) {
			x[i] = (context.buffer[i * 4] & 0xFF) | (context.buffer[i * 4 + 1] & 0xFF) << 8
					| (context.buffer[i * 4 + 2] & 0xFF) << 16 | (context.buffer[i * 4 + 3] & 0xFF) << 24;
		}
		int a = context.state[0], b = context.state[1], c = context.state[2], d = context.state[3];
		for (int i = 0; i < 64; i++) {
			int f, g;
			if (i < 16) {
				f = (b & c) | (~b & d);
				g = i;
			} else if (i < 32) {
				f = (d & b) | (~d & c);
				g = (5 * i + 1) % 16;
			} else if (i < 48) {
				f = b ^ c ^ d;
				g = (3 * i + 5) % 16;
			} else {
				f = c ^ (b | ~d);
				g = (7 * i) % 16;
			}
			int sum = a + f + SINES[i] + x[g];
			int shift = SHIFTS[(i / 16) * 4 + i % 4];
			a = d;
			d = c;
			c = b;
			b = b + ((sum << shift) | (sum >>> (32 - shift)));
		}
		context.state[0] += a;
		context.state[1] += b;
		context.state[2] += c;
		context.state[3] += d;
	}
}
