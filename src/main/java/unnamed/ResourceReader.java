/*
 * Loads a class-path resource as text, decoding it as UTF-8 one char at a time; readTextDecoded
 * then passes the text through DialogWindow.xorChars. A null path returns null, and any exception
 * while reading is printed to standard output rather than thrown.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {

	public final String readText(String resPath) {
		if(resPath==null) return null;
		InputStream stream = null;
		InputStreamReader reader = null;
		StringBuffer text = null;

		try {
			Class clazz = getClass();
			// A missing resource is turned into an exception so it goes through the same print
			// path.
			if ((stream = clazz.getResourceAsStream(resPath)) == null) {
				throw new Exception("File Does Not Exist");
			}

			reader = new InputStreamReader(stream, "UTF-8");
			text = new StringBuffer();

			int ch;
			// read() returns -1 at end of stream, which ends the loop.
			while((ch = reader.read()) >= 0) {
				text.append((char)ch);
			}

			reader.close();
		} catch (Exception e) {
			System.out.println(e);
		}

		return text.toString();
	}

	/**
	 * Same as readText, but the result is passed through DialogWindow.xorChars with the length of
	 * Buffers.buffer before being returned.
	 */
	public final String readTextDecoded(String resPath) {
		if(resPath==null) return null;
		InputStream stream = null;
		InputStreamReader reader = null;
		StringBuffer text = null;

		try {
			Class clazz = this.getClass();
			if ((stream = clazz.getResourceAsStream(resPath)) == null) {
				throw new Exception("File Does Not Exist");
			}

			reader = new InputStreamReader(stream, "UTF-8");
			text = new StringBuffer();

			int ch;
			while((ch = reader.read()) >= 0) {
				text.append((char)ch);
			}

			reader.close();
		} catch (Exception e) {
			System.out.println(e);
		}

		return DialogWindow.xorChars(text.toString(),Buffers.buffer.length);
	}
}
