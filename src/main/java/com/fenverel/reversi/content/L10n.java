/*
 * Loads key=value lines from a UTF-8 resource into a static table for get, which returns null
 * until initTextRes has run and for any key the file lacks.
 */
package com.fenverel.reversi.content;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * The game's texts, read from one UTF-8 resource of key=value lines.
 */
public final class L10n {

	private static final String TEXT_RES = "/l10n/en.txt";

	private static Hashtable texts = new Hashtable();

	public static void initTextRes() throws UnsupportedEncodingException, IOException {
		InputStreamReader reader = new InputStreamReader(L10n.class.getResourceAsStream(TEXT_RES), "UTF-8");
		StringBuffer line = new StringBuffer();
		int c;
		do {
			c = reader.read();
			// End of stream also ends a line, so a last line with no newline is still kept; '\r'
			// is dropped so CRLF files parse alike.
			if (c == '\n' || c == -1) {
				String text = line.toString();
				int eq = text.indexOf('=');
				// Skips lines with no '=' or an empty key; the value keeps any later '=', and a
				// repeated key keeps its last value.
				if (eq > 0) {
					texts.put(text.substring(0, eq), text.substring(eq + 1));
				}
				line.setLength(0);
			} else if (c != '\r') {
				line.append((char) c);
			}
		} while (c != -1);
		reader.close();
	}

	public static String get(String key) {
		return (String) texts.get(key);
	}
}
