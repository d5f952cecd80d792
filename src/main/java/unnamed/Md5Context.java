/*
 * Holds MD5 working state: four state words, a byte count and a 64-byte block buffer.
 */
package unnamed;

final class Md5Context {

	int[] state;
	long count;
	byte[] buffer = new byte[64];

	// Starts from the standard MD5 initial state.
	public Md5Context() {
		count = 0L;
		this.state = new int[4];
		this.state[0] = 1732584193;
		this.state[1] = -271733879;
		this.state[2] = -1732584194;
		this.state[3] = 271733878;
	}

	/**
	 * Copies element by element into arrays that this() has just allocated, so the copy shares no
	 * array with other.
	 */
	public Md5Context(Md5Context other) {
		this();

		int i;
		for(i = 0; i < this.buffer.length; ++i) {
			this.buffer[i] = other.buffer[i];
		}

		for(i = 0; i < this.state.length; ++i) {
			this.state[i] = other.state[i];
		}

		this.count = other.count;
	}
}
