/*
 * Decodes NUL-terminated UTF-8 byte buffers into Strings, stopping at the first zero byte or at
 * the given length, whichever comes first.
 */
package aiengine;

import java.nio.charset.Charset;

public class ByteStrings {
	public static final Charset UTF8 = Charset.forName("UTF-8");

	public static String decodeString(byte[] bytes) {
		return new String(bytes, 0, measureLength(bytes, bytes.length), UTF8);
	}

	public static String decodeString(byte[] bytes, int length) {
		return new String(bytes, 0, measureLength(bytes, length), UTF8);
	}

	// Length up to the first NUL byte, capped at the given length
	public static int measureLength(byte[] bytes, int length) {
		int len = 0;
		if (bytes == null) {
			return 0;
		}
		// Example: {'a','b',0,'c'} with length 10 is capped to 4, the loop stops at index 2, and 2
		// is returned; a null array gives 0.
		length = Math.min(length, bytes.length);
		for ( ; len < length; len++) {
			if (bytes[len] == '\0') {
				break;
			}
		}
		return len;
	}
}
