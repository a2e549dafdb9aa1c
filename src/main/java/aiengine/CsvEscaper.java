package aiengine;

public class CsvEscaper {
	/*
	 * Escapes a string for CSV format
	 */
	public static String escape(String string) {
		return escape(string, false);
	}

	/**
	 * Quotes the value when forced, or when it holds a quote, comma, CR or LF. A null value
	 * becomes empty, so forced quoting gives a pair of quotes. Example: a"b becomes "a""b".
	 */
	public static String escape(String string, boolean forceQuoting) {
		if (string == null) { string = ""; }
		int strLen = string.length();
		if (!forceQuoting) {
			// If the value contains special chars (comma, quote, newline) we need to
			// wrap in quotes and escape the quote chars
			find_special: for (int i = 0; i < strLen; i++) {
				char c = string.charAt(i);
				if (c == '"' || c == ',' || c == '\r' || c == '\n') {
					forceQuoting = true;
					break find_special;
				}
			}
		}
		if (forceQuoting) {
			// Ten spare characters cover the two quotes and a few doubled ones before the builder
			// grows.
			StringBuilder strBuilder = new StringBuilder(strLen + 10);
			strBuilder.append('"');
			for (int i = 0; i < strLen; i++) {
				char c = string.charAt(i);
				// Escape double quote via two double quotes
				if (c == '"') { strBuilder.append('"'); }
				strBuilder.append(c);
			}
			strBuilder.append('"');
			return strBuilder.toString();
		}
		else {
			return string;
		}
	}
}
