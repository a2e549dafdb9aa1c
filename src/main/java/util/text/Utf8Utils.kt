package util.text

import okio.Buffer
import java.io.EOFException

/**
 * Returns true if the first 16 code points of this buffer contain no ISO control
 * characters other than whitespace.
 *
 * @return true if the data appears to be UTF-8 text, false otherwise.
 */
fun Buffer.isProbablyUtf8(): Boolean {
	try {
		val prefix = Buffer()
		// A UTF-8 code point takes at most 4 bytes, so 64 bytes cover 16 code points.
		val byteCount = size.coerceAtMost(64)
		copyTo(prefix, 0, byteCount)
		for (i in 0 until 16) {
			if (prefix.exhausted()) {
				break
			}
			val codePoint = prefix.readUtf8CodePoint()
			if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
				return false
			}
		}
		return true
	} catch (_: EOFException) {
		// Also hit when the 64-byte cut splits a multi-byte sequence.
		return false // Truncated UTF-8 sequence.
	}
}
