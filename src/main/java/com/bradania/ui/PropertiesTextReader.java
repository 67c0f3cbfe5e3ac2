package com.bradania.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads dialog texts from the UTF-8 properties file that getPropertiesFile() names on the class
 * path. For a key KEY the file holds KEY.title and the lines KEY.text.1, KEY.text.2, ...
 * (consecutive from 1). A placeholder ${NAME} is replaced by the map value of NAME. A missing entry
 * gives the key itself, a null key "" or no lines.
 */
public abstract class PropertiesTextReader {
	private final Properties properties = new Properties();

	protected PropertiesTextReader() {
		InputStream in = getClass().getClassLoader().getResourceAsStream(getPropertiesFile());
		if (in == null) {
			System.err.println("Text file not found: " + getPropertiesFile());
			return;
		}
		try {
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected abstract String getPropertiesFile();

	public String getTitle(String key) {
		return getTitle(key, null);
	}

	public String getTitle(String key, Map<String, String> values) {
		return key == null ? "" : replace(properties.getProperty(key + ".title", key), values);
	}

	public String[] getText(String key) {
		return getText(key, null);
	}

	public String[] getText(String key, Map<String, String> values) {
		if (key == null) {
			return new String[0];
		}
		List<String> lines = new ArrayList<String>();
		String line;
		while ((line = properties.getProperty(key + ".text." + (lines.size() + 1))) != null) {
			lines.add(replace(line, values));
		}
		if (lines.isEmpty()) {
			lines.add(key);
		}
		return lines.toArray(new String[lines.size()]);
	}

	private static String replace(String text, Map<String, String> values) {
		if (values != null) {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				text = text.replace("${" + entry.getKey() + "}", entry.getValue() == null ? "" : entry.getValue());
			}
		}
		return text;
	}
}
