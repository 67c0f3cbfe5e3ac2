/*
 * Supplies the text shown in the licensing wizard panels: a set of string keys naming each panel
 * or message, and a lazily created shared reader whose text comes from the wizard properties
 * resource named in getPropertiesFile. Callers take the reader from getInstance and pass one of
 * these keys to look up the matching text.
 */
package com.bradania.licensing.ui.wizard;

import com.bradania.ui.PropertiesTextReader;

public class WizardPropertiesTextReader extends PropertiesTextReader
{
    /**
     * Each key's value is identical to its field name, so the properties file must use these exact
     * names; numbered and lettered variants such as PROCESS_ASR2 or
     * MANUAL_ACTIVATION_NO_ASR_FILE_A are separate keys, not suffixes the reader adds.
     */
    public static String ACTIVATION_PANEL = "ACTIVATION_PANEL";
    public static String LICENSE_TYPE_CHOOSER = "LICENSE_TYPE_CHOOSER";
    public static String DEMO_NO_CONNECTION = "DEMO_NO_CONNECTION";
    public static String SUBSCRIPTION_NO_CONNECTION = "SUBSCRIPTION_NO_CONNECTION";
    public static String DEMO_GET_ACTIVATION_ID = "DEMO_GET_ACTIVATION_ID";
    public static String DEMO_GET_ACTIVATION_ID2 = "DEMO_GET_ACTIVATION_ID2";
    public static String MANUAL_ACTIVATION_GET_ASR = "MANUAL_ACTIVATION_GET_ASR";
    public static String MANUAL_ACTIVATION_GET_ASR_2 = "MANUAL_ACTIVATION_GET_ASR_2";
    public static String MANUAL_ACTIVATION_GET_ASR_NOTE = "MANUAL_ACTIVATION_GET_ASR_NOTE";
    public static String MANUAL_RETURN_CONFIRMATION = "MANUAL_RETURN_CONFIRMATION";
    public static String MANUAL_ACTIVATION_NO_ASR_FILE = "MANUAL_ACTIVATION_NO_ASR_FILE";
    public static String MANUAL_ACTIVATION_NO_ASR_FILE_A = "MANUAL_ACTIVATION_NO_ASR_FILE_A";
    public static String PROCESS_ASR = "PROCESS_ASR";
    public static String PROCESS_ASR_ACTIVATION = "PROCESS_ASR_ACTIVATION";
    public static String PROCESS_ASR2 = "PROCESS_ASR2";
    public static String PROCESS_ASR3 = "PROCESS_ASR3";
    public static String KEY_FOR_MANUAL_DEACTIVATION = "KEY_FOR_MANUAL_DEACTIVATION";
    public static String KEY_FOR_MANUAL_DEACTIVATION1 = "KEY_FOR_MANUAL_DEACTIVATION1";
    public static String KEY_FOR_MANUAL_DEACTIVATION2 = "KEY_FOR_MANUAL_DEACTIVATION2";
    public static String SYSTEM_INFORMATION_PANEL = "SYSTEM_INFORMATION_PANEL";
    public static String SYSTEM_INFORMATION_PANEL2 = "SYSTEM_INFORMATION_PANEL2";
    public static String PROCESS_MANUAL_DEACTIVATION = "PROCESS_MANUAL_DEACTIVATION";
    public static String PROCESS_MANUAL_DEACTIVATION1 = "PROCESS_MANUAL_DEACTIVATION1";
    public static String PROCESS_MANUAL_DEACTIVATION2 = "PROCESS_MANUAL_DEACTIVATION2";
    public static String MANUAL_REPAIR = "MANUAL_REPAIR";
    public static String MANUAL_REPAIR2 = "MANUAL_REPAIR2";
    public static String MANUAL_REPAIR3 = "MANUAL_REPAIR3";
    public static String PERSONAL_INFO_PANEL = "PERSONAL_INFO_PANEL";
    public static String PERSONAL_INFO_PANEL_EMAIL_REQUEST = "PERSONAL_INFO_PANEL_EMAIL_REQUEST";
    public static String PERSONAL_INFO_PANEL_ADD_INFO_REQUEST = "PERSONAL_INFO_PANEL_ADD_INFO_REQUEST";
    public static String PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO = "PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO";
    public static String PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO_FIRST_TIME = "PERSONAL_INFO_PANEL_HOW_TO_CHANGE_INFO_FIRST_TIME";
    public static String ADDRESS_PANEL = "ADDRESS_PANEL";
    public static String CANCEL_REGISTRATION_CONFIRMATION = "CANCEL_REGISTRATION_CONFIRMATION";
    public static String CANCEL_MANUAL_REPAIR_CONFIRMATION = "CANCEL_MANUAL_REPAIR_CONFIRMATION";
    public static String CANCEL_MANUAL_DEACTIVATION_CONFIRMATION = "CANCEL_MANUAL_DEACTIVATION_CONFIRMATION";


    /**
     * Shared reader, null until the first getInstance call.
     */
    private static WizardPropertiesTextReader instance;

    public static WizardPropertiesTextReader getInstance()
    {
        // The first call creates the reader; later calls return that same object because nothing
        // else here assigns instance.
        if (instance == null)
        {
            instance = new WizardPropertiesTextReader();
        }
        return instance;
    }

    protected String getPropertiesFile()
    {
        // Classpath-relative resource path of the wizard text properties.
        return "com/bradania/licensing/properties/wizard_text.properties";
    }

}
