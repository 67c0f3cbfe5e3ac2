/*
 * Checks two things for both text readers. First, every public static String constant on the
 * reader class names an entry with a real title and non-blank text. Second, each listed key fills
 * every placeholder its callers pass and leaves no ${ behind. Keys come from reflection, so a new
 * constant is checked without editing this test. Placeholders come from the two tables, which have
 * to be kept in step with the callers by hand.
 */
package com.bradania.licensing.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bradania.licensing.ui.dialog.LicenseDialogPropertiesTextReader;
import com.bradania.licensing.ui.wizard.WizardPropertiesTextReader;
import com.bradania.ui.PropertiesTextReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * dialog_text.properties and wizard_text.properties, read through the two readers as the dialogs
 * and wizard panels read them.
 */
public class TextPropertiesTest
{
	/** Key, then the placeholders its callers fill (DEMO_STATE: DemoDialog's days left). */
	private static final String[] DIALOG_PLACEHOLDERS = {
		"UNLICENSED PRODUCT_DISPLAY_NAME", "UNLICENSED_DEMO_ACTIVATED PRODUCT_DISPLAY_NAME",
		"BORROWED_LICENSED DAYS", "DEMO_STATE DAYS",
		"INVALID_PRODUCT_FOR_ACTIVATION_ID_PRE CORRECT_PRODUCT ACTUAL_PRODUCT",
		"INVALID_PRODUCT_FOR_ACTIVATION_ID_POST ACTUAL_PRODUCT",
		"CAN_NOT_REPAIR_SERVED_CLIENT_LICENSE ERROR_CODE", "NO_FEATURE_ON_SERVER APP_NAME",
		"CANCEL_NO_FEATURE_ON_SERVER APP_NAME", "INVALID_SHORT_CODE_RESPONSE ACTIVATION_TYPE",
		"NO_LICENSES_REMAINING APP_NAME", "CANCEL_LICENSE_SERVER_REGISTRATION APP_NAME",
		"NO_PERMISSIONS_TO_CHECKOUT APP_NAME", "CAN_NOT_BORROW APP_NAME", "CAN_NOT_BORROW_NO_LICENSES APP_NAME",
		"UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED ERROR_CODE", "UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED ERROR_CODE",
		"FORCE_RETURN_NOT_ELIGIBLE DAYS THRESHOLD_DAYS", "FORCE_RETURN_CONFIRM PRODUCT THRESHOLD_DAYS",
		"UNABLE_FORCE_RETURN_PRE DAYS THRESHOLD_DAYS" };
	/**
	 * Same layout as DIALOG_PLACEHOLDERS: the key first, then the placeholder names that the
	 * wizard panels fill.
	 */
	private static final String[] WIZARD_PLACEHOLDERS = {
		"KEY_FOR_MANUAL_DEACTIVATION ACTIVATION_TYPE", "KEY_FOR_MANUAL_DEACTIVATION1 ACTIVATION_TYPE",
		"KEY_FOR_MANUAL_DEACTIVATION2 BUTTON_NAME", "MANUAL_ACTIVATION_GET_ASR ACTIVATION_TYPE",
		"MANUAL_ACTIVATION_NO_ASR_FILE ACTIVATION_TYPE", "PROCESS_ASR ACTIVATION_TYPE",
		"PROCESS_ASR_ACTIVATION ACTIVATION_TYPE", "PROCESS_ASR2 ACTIVATION_TYPE",
		"PROCESS_ASR3 ACTIVATION_TYPE BUTTON_NAME" };

	@Test
	public void everyKeyHasItsOwnTitleAndText() throws Exception
	{
		checkKeys(LicenseDialogPropertiesTextReader.class, LicenseDialogPropertiesTextReader.getInstance());
		checkKeys(WizardPropertiesTextReader.class, WizardPropertiesTextReader.getInstance());
	}

	@Test
	public void placeholdersTheCallersFillAreFilled()
	{
		checkPlaceholders(DIALOG_PLACEHOLDERS, LicenseDialogPropertiesTextReader.getInstance());
		checkPlaceholders(WIZARD_PLACEHOLDERS, WizardPropertiesTextReader.getInstance());
	}

	private void checkKeys(Class<?> readerClass, PropertiesTextReader reader) throws Exception
	{
		// getFields returns only public fields, inherited ones included, so any public String
		// constants on a superclass are checked too.
		for (Field field : readerClass.getFields())
		{
			// Fields that are not static, or not String, are not keys and are skipped.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class)
				continue;
			// get(null) works only because the field is static.
			String key = (String) field.get(null);
			// A missing entry reads back as the key itself: title = key, text = {key}.
			assertNotEquals(key, reader.getTitle(key));
			String[] text = reader.getText(key);
			assertFalse(key, text.length == 1 && text[0].equals(key));
			// Every line must hold more than whitespace.
			for (String line : text)
				assertFalse(key, line.trim().isEmpty());
		}
	}

	private void checkPlaceholders(String[] entries, PropertiesTextReader reader)
	{
		for (String entry : entries)
		{
			// Example: "DEMO_STATE DAYS" splits into the key DEMO_STATE and one placeholder, DAYS.
			String[] names = entry.split(" ");
			Map<String, String> values = new HashMap<String, String>();
			// The index starts at 1 because names[0] is the key. Each placeholder gets a distinct
			// value such as <1> or <2>, so finding each value proves that its own placeholder was
			// replaced.
			for (int i = 1; i < names.length; i++)
				values.put(names[i], "<" + i + ">");
			// The lines are joined so that one contains check covers them all.
			String text = String.join("\n", reader.getText(names[0], values));
			for (String value : values.values())
				assertTrue(entry + ": " + text, text.contains(value));
			// A leftover ${ means the text uses a placeholder that the caller list does not fill.
			assertFalse(entry + ": " + text, text.contains("${"));
		}
	}
}
