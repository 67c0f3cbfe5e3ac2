/*
 * Checks PropertiesTextReader through an anonymous subclass that reads a test properties file from
 * the class path. ${NAME}-style placeholders are replaced only when values are given. A missing
 * key falls back to the key itself, and a null key gives empty results.
 */
package com.bradania.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PropertiesTextReaderTest {
	private final PropertiesTextReader reader = new PropertiesTextReader() {
		// The subclass supplies only the resource path; reading and substitution are inherited.
		protected String getPropertiesFile() {
			return "com/bradania/ui/test_text.properties";
		}
	};

	@Test
	public void placeholdersAreReplacedInTitleAndEveryLine() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("NAME", "Ann");
		values.put("DAYS", "3");
		assertEquals("Hello Ann", reader.getTitle("GREETING", values));
		assertEquals("Hello ${NAME}", reader.getTitle("GREETING"));
		// The empty middle line is kept, so blank lines in the text survive.
		assertArrayEquals(new String[] { "Dear Ann,", "", "3 days left, Ann." }, reader.getText("GREETING", values));
	}

	@Test
	public void missingEntriesAndNullKeys() {
		assertEquals("NO_SUCH_KEY", reader.getTitle("NO_SUCH_KEY"));
		assertArrayEquals(new String[] { "NO_SUCH_KEY" }, reader.getText("NO_SUCH_KEY"));
		assertEquals("", reader.getTitle(null));
		assertArrayEquals(new String[0], reader.getText(null));
	}
}
