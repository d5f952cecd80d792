/*
 * Text helpers: split cuts a string on a literal delimiter by scanning its characters. wrapText
 * splits text into space-separated words and packs them into lines by measured font width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class StringUtil {

	// Splits text on the delimiter; a positive limit caps the number of parts.
	public static String[] split(String text, String delimiter, int limit) {
		 if (delimiter == null || delimiter.length() == 0) {
			 return new String[]{text};
		 }

		 if (text == null) {
			 return new String[0];
		 }

		 boolean endedOnDelimiter = false;
		 int maxSplits = 2147483647;
		 boolean dropTrailingEmpty = true;
		 // A limit of 0 or less means no cap, and limit n allows n - 1 cuts; e.g. "a|b|c" with
		 // limit 2 gives "a" and "b|c". Trailing empty pieces are kept in both cases.
		 if (limit <= 0) {
			 maxSplits = 2147483647;
			 dropTrailingEmpty = false;
		 } else if (limit > 0) {
			 maxSplits = limit - 1;
			 dropTrailingEmpty = false;
		 }

		 StringBuffer current = new StringBuffer();
		 Vector parts = new Vector();
		 char[] chars = text.toCharArray();
		 int pos = 0;
		 int splits = 0;

		 while(true) {
			 while(pos >= chars.length) {
				 // Keeps a final empty piece when the text ended on a delimiter, so "a/b/" gives
				 // "a", "b", "". Empty text gives an empty array.
				 if (current.length() > 0 || endedOnDelimiter && !dropTrailingEmpty) {
					 parts.addElement(current.toString());
				 }

				 String[] result = new String[parts.size()];

				 for(int i = 0; i < result.length; ++i) {
					 result[i] = (String)parts.elementAt(i);
				 }

				 return result;
			 }

			 String candidate;
			 if (pos + delimiter.length() <= chars.length && splits < maxSplits && (candidate = new String(chars, pos, delimiter.length())).equals(delimiter)) {
				 parts.addElement(current.toString());
				 current.setLength(0);
				 endedOnDelimiter = true;
				 ++splits;
				 // Moves to the delimiter's last char so the ++pos below lands just past it.
				 pos = pos + delimiter.length() - 1;
			 } else {
				 current.append(chars[pos]);
				 endedOnDelimiter = false;
			 }

			 ++pos;
		 }
	 }

	 // Breaks text into lines no wider than maxWidth in the given font.
	 public static String[] wrapText(String text, int maxWidth, Font font){
		 Vector lines;
		 lines = new Vector();

		 String[] words = split(text," ",0);

		 StringBuffer currentLine = new StringBuffer();
		 for(int i = 0;i<words.length;i++){
			 // Each word is added with a trailing space, so every line ends in a space. A single
			 // word wider than maxWidth still gets a line of its own.
			 if(font.stringWidth(currentLine.toString())+font.stringWidth(words[i])<=maxWidth){
				 currentLine.append(words[i]).append(" ");
			 }else{
				 if(currentLine.length()>0)lines.addElement(currentLine.toString());
				 currentLine = new StringBuffer(words[i]);
				 currentLine.append(" ");
			 }
		 }
		 if(currentLine.length()>0)lines.addElement(currentLine.toString());
		 // Returns null, not an empty array, when the text yields no words.
		 if(lines.isEmpty())return null;
		 String[] result = new String[lines.size()];
		 for(int i=0;i<lines.size();i++){
			 result[i] = (String)lines.elementAt(i);
		 }

		 return result;
	 }
}
