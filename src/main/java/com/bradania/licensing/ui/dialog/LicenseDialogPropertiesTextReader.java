/*
 * Holds the text keys for the licensing dialogs and a single shared reader that takes their text
 * from one properties file. Every public static String field's value is identical to its own name,
 * so each field serves as a key whose entry in the properties file must use exactly that name. The
 * class adds only two members to PropertiesTextReader: getPropertiesFile supplies the file path
 * and getInstance hands out one lazily created shared reader. Looking text up by key is left to
 * the base class.
 */
package com.bradania.licensing.ui.dialog;

import com.bradania.ui.PropertiesTextReader;

public class LicenseDialogPropertiesTextReader extends PropertiesTextReader
{
   /**
    * Created on the first getInstance call and reused by every later call.
    */
   private static LicenseDialogPropertiesTextReader instance;
   
   /**
    * The string equals the field name, so renaming a field without changing its string keeps the
    * same properties entry, while changing the string needs a matching entry in the file.
    */
   public static String UNLICENSED = "UNLICENSED";
   public static String UNLICENSED_BETA = "UNLICENSED_BETA";
   public static String UNLICENSED_DEMO_ACTIVATED = "UNLICENSED_DEMO_ACTIVATED";
   public static String LICENSED = "LICENSED";
   public static String SUBSCRIPTION_LICENSED = "SUBSCRIPTION_LICENSED";
   /**
    * Keys ending in _PRE and _POST come in pairs: ACTIVATION_EXPIRED,
    * INVALID_PRODUCT_FOR_ACTIVATION_ID, DEMO_ACTIVATION_ID_USED_FOR_PURCHASE, WRONG_MAJOR_VERSION
    * and UNABLE_FORCE_RETURN each have both halves, so each half needs its own entry.
    */
   public static String ACTIVATION_EXPIRED_PRE = "ACTIVATION_EXPIRED_PRE";
   public static String ACTIVATION_EXPIRED_POST = "ACTIVATION_EXPIRED_POST";
   public static String BORROWED_LICENSED = "BORROWED_LICENSED";
   public static String LICENSE_INFO = "LICENSE_INFO";
   /**
    * Numbered names such as LICENSE_INFO1, ONLINE_REPAIR1 and ONLINE_REPAIR2 are separate keys,
    * not indexes into one entry; each needs its own line in the file.
    */
   public static String LICENSE_INFO1 = "LICENSE_INFO1";
   public static String GRACE_PERIOD = "GRACE_PERIOD";
   public static String DEMO_STATE = "DEMO_STATE";
   public static String DEMO_LAST_DAY = "DEMO_LAST_DAY";
   public static String INVALID_EMAIL_ADDRESS = "INVALID_EMAIL_ADDRESS";
   public static String INVALID_FIRST_LAST_NAME = "INVALID_FIRST_LAST_NAME";
   public static String INVALID_PHONE_NUMBER = "INVALID_PHONE_NUMBER";
   public static String MODIFY_REG_INFO_NO_CONNECTION = "MODIFY_REG_INFO_NO_CONNECTION";
   public static String RETURN_CONFIRMATION = "RETURN_CONFIRMATION";
   /**
    * Keys starting with WAITING_ form one naming group that continues after this block, at
    * WAITING_CHECK_LICENSE_SERVER_STATUS and WAITING_RECOVER_ACTIVATION_ID.
    */
   public static String WAITING_CONNECT_TO_SERVER = "WAITING_CONNECT_TO_SERVER";
   public static String WAITING_VALIDATE_ACTIVATION_ID = "WAITING_VALIDATE_ACTIVATION_ID";
   public static String WAITING_RETURN_LICENSE = "WAITING_RETURN_LICENSE";
   public static String WAITING_REPAIR_LICENSE = "WAITING_REPAIR_LICENSE";
   public static String WAITING_ACTIVATE_LICENSE = "WAITING_ACTIVATE_LICENSE";
   public static String WAITING_VALIDATE_LICENSE = "WAITING_VALIDATE_LICENSE";
   public static String WAITING_GET_REG_INFO = "WAITING_GET_REG_INFO";
   public static String WAITING_SAVE_REG_INFO = "WAITING_SAVE_REG_INFO";
   public static String WAITING_GET_LICENSE_INFO = "WAITING_GET_LICENSE_INFO";
   public static String WAITING_PROCESS_GRACE_PERIOD = "WAITING_PROCESS_GRACE_PERIOD";
   public static String WAITING_BORROW_LICENSE = "WAITING_BORROW_LICENSE";
   public static String WAITING_RETURN_BORROWED_LICENSE = "WAITING_RETURN_BORROWED_LICENSE";
   
   public static String INVALID_PRODUCT_FOR_ACTIVATION_ID_PRE = "INVALID_PRODUCT_FOR_ACTIVATION_ID_PRE";
   public static String INVALID_PRODUCT_FOR_ACTIVATION_ID_POST = "INVALID_PRODUCT_FOR_ACTIVATION_ID_POST";
   public static String DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_PRE = "DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_PRE";
   public static String DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_POST = "DEMO_ACTIVATION_ID_USED_FOR_PURCHASE_POST";
   public static String DEMO_ALREADY_ACTIVATED = "DEMO_ALREADY_ACTIVATED";
   
   public static String DEACTIVATE_SUBSCRIPTION_NO_CONNECTION = "DEACTIVATE_SUBSCRIPTION_NO_CONNECTION";
   public static String REPAIR_SUBSCRIPTION_NO_CONNECTION = "REPAIR_SUBSCRIPTION_NO_CONNECTION";
   /**
    * The key keeps the spelling SUCCESSFULL, so its properties entry must match it letter for
    * letter.
    */
   public static String UPDATE_CONTACT_INFO_SUCCESSFULL = "UPDATE_CONTACT_INFO_SUCCESSFULL";
   public static String UNABLE_TO_UPDATE_CONTACT_INFO = "UNABLE_TO_UPDATE_CONTACT_INFO";
   public static String UNABLE_TO_RETRIEVE_CONTACT_INFO = "UNABLE_TO_RETRIEVE_CONTACT_INFO";
   
   public static String ONLINE_REPAIR = "ONLINE_REPAIR";
   public static String ONLINE_REPAIR1 = "ONLINE_REPAIR1";
   public static String ONLINE_REPAIR2 = "ONLINE_REPAIR2";
   /**
    * The SERVED_ prefix marks a distinct key from ONLINE_REPAIR2; the two are looked up
    * separately.
    */
   public static String SERVED_ONLINE_REPAIR2 = "SERVED_ONLINE_REPAIR2";
   public static String UNABLE_TO_LOCATE_ACTIVATION_ID = "UNABLE_TO_LOCATE_ACTIVATION_ID";
   
   public static String WRONG_MAJOR_VERSION_PRE = "WRONG_MAJOR_VERSION_PRE";
   public static String WRONG_MAJOR_VERSION_POST = "WRONG_MAJOR_VERSION_POST";
   
   public static String INVALID_KEY = "INVALID_KEY";  
   
   public static String CAN_NOT_REPAIR_SERVED_CLIENT_LICENSE =  "CAN_NOT_REPAIR_SERVED_CLIENT_LICENSE";
   /**
    * Differs from CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER further down only by its _CLIENT_UNSERVED
    * suffix, and the two are separate entries.
    */
   public static String CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED = "CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER_CLIENT_UNSERVED";
   public static String UNABLE_TO_REPAIR = "UNABLE_TO_REPAIR";   
   
   public static String NO_FEATURE_ON_SERVER = "NO_FEATURE_ON_SERVER";
   public static String CANCEL_NO_FEATURE_ON_SERVER = "CANCEL_NO_FEATURE_ON_SERVER";
   
   public static String DEMO_NEEDS_REPAIR = "DEMO_NEEDS_REPAIR";
   public static String EXPIRED_DEMO_LICENSE = "EXPIRED_DEMO_LICENSE";   
   public static String EXPIRED_SUBSCRIPTION_LICENSE = "EXPIRED_SUBSCRIPTION_LICENSE";
   
   public static String BETA_NEEDS_REPAIR = "BETA_NEEDS_REPAIR";
   public static String EXPIRED_BETA_LICENSE = "EXPIRED_BETA_LICENSE";
   
   public static String INVALID_REPAIR_SHORT_CODE_RESPONSE = "INVALID_REPAIR_SHORT_CODE_RESPONSE";
   public static String INVALID_ACTIVATION_ID = "INVALID_ACTIVATION_ID";
   
   /**
    * Four related keys: the plain one, one with 2, and their _DEMO forms; the number comes before
    * _DEMO, as in NO_ACTIVATIONS_REMAINING2_DEMO.
    */
   public static String NO_ACTIVATIONS_REMAINING = "NO_ACTIVATIONS_REMAINING";
   public static String NO_ACTIVATIONS_REMAINING2 = "NO_ACTIVATIONS_REMAINING2";
   public static String NO_ACTIVATIONS_REMAINING_DEMO = "NO_ACTIVATIONS_REMAINING_DEMO";
   public static String NO_ACTIVATIONS_REMAINING2_DEMO = "NO_ACTIVATIONS_REMAINING2_DEMO";
   
   public static String INVALID_SHORT_CODE_RESPONSE = "INVALID_SHORT_CODE_RESPONSE";
   
   public static String GENERATE_CLIENT_SERVER_PROPERTIES_SERVER = "GENERATE_CLIENT_SERVER_PROPERTIES_SERVER";
   public static String GENERATE_CLIENT_SERVER_PROPERTIES_CLIENT = "GENERATE_CLIENT_SERVER_PROPERTIES_CLIENT";
   
   public static String CLIENT_CANCEL_SERVER_CONFIG = "CLIENT_CANCEL_SERVER_CONFIG";
   public static String SERVER_GET_HOST_ID = "SERVER_GET_HOST_ID";
   public static String UNABLE_TO_GET_HOST_ID = "UNABLE_TO_GET_HOST_ID";
   
   public static String MACROVISION_SERVER_FILE_NOT_CONFIGURED = "MACROVISION_SERVER_FILE_NOT_CONFIGURED";
   
   
   public static String NO_LICENSES_REMAINING = "NO_LICENSES_REMAINING";
   public static String CAN_NOT_CONNECT_TO_LICENSE_SERVER = "CAN_NOT_CONNECT_TO_LICENSE_SERVER";
   
   /**
    * SERVER_CONFIG has a _POST partner but no _PRE key; the bare name stands as the first half.
    */
   public static String SERVER_CONFIG = "SERVER_CONFIG";
   public static String SERVER_CONFIG_POST = "SERVER_CONFIG_POST";
   public static String UNKNOWN_FATAL_ERROR_FOR_LICENSE_SERVER_CLIENT = "UNKNOWN_FATAL_ERROR_FOR_LICENSE_SERVER_CLIENT";
   
   
   public static String CHECK_LICENSE_ACTIVATION_PENDING = "CHECK_LICENSE_ACTIVATION_PENDING";
   public static String UNABLE_TO_ACTIVATE_SERVER_UP = "UNABLE_TO_ACTIVATE_SERVER_UP";
   public static String UNABLE_TO_DEACTIVATE_SERVER = "UNABLE_TO_DEACTIVATE_SERVER";
   
   public static String UNABLE_TO_REPAIR_SERVER = "UNABLE_TO_REPAIR_SERVER";
   
   public static String DEACTIVATION_NEEDED = "DEACTIVATION_NEEDED";
   public static String SERVER_NOT_UP = "SERVER_NOT_UP";
   public static String CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER = "CAN_NOT_CONNECT_TO_EP_LICENSE_SERVER";
   public static String DEACTIVATION_PENDING = "DEACTIVATION_PENDING";
   public static String REPAIR_PENDING = "REPAIR_PENDING";
   public static String SYNCHRONIZE_RECORDS_WITH_TS = "SYNCHRONIZE_RECORDS_WITH_TS";
   
   public static String CANCEL_LICENSE_SERVER_REGISTRATION = "CANCEL_LICENSE_SERVER_REGISTRATION";
   
   public static String NO_PERMISSIONS_TO_CHECKOUT = "NO_PERMISSIONS_TO_CHECKOUT";
   
   /**
    * The CAN_NOT_ keys spell CAN_NOT with an underscore, so a properties entry written as CANNOT
    * would not match.
    */
   public static String CAN_NOT_BORROW = "CAN_NOT_BORROW";
   public static String CAN_NOT_BORROW_NO_SERVER_CONNECTION = "CAN_NOT_BORROW_NO_SERVER_CONNECTION";
   public static String CAN_NOT_BORROW_NO_LICENSES = "CAN_NOT_BORROW_NO_LICENSES";   
   public static String CAN_NOT_RETURN_NO_SERVER_CONNECTION = "CAN_NOT_RETURN_NO_SERVER_CONNECTION";
   public static String CANCEL_CAN_NOT_RETURN_LICENSE =  "CANCEL_CAN_NOT_RETURN_LICENSE";
   public static String CAN_NOT_RETURN_NO_FULFILLMENT =  "CAN_NOT_RETURN_NO_FULFILLMENT";
   
   public static String USER_NAME_ALREADY_USED = "USER_NAME_ALREADY_USED";
   /**
    * SERVED and UNSERVED variants are separate keys, so each needs its own entry.
    */
   public static String UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED = "UNKNOWN_ERROR_WITH_ERROR_CODE_SERVED";
   public static String UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED = "UNKNOWN_ERROR_WITH_ERROR_CODE_UNSERVED";
   
   
   public static String WAITING_CHECK_LICENSE_SERVER_STATUS = "WAITING_CHECK_LICENSE_SERVER_STATUS";
   public static String TOO_MANY_DAYS_TO_BORROW = "TOO_MANY_DAYS_TO_BORROW";
   
   public static String SERVED_LICENSE_USED_FOR_UNSERVED = "SERVED_LICENSE_USED_FOR_UNSERVED";
   
   /**
    * The single-letter suffixes _N and _A are part of the key strings and must appear unchanged in
    * the file.
    */
   public static String EXPIRED_DEMO_LICENSE_N = "EXPIRED_DEMO_LICENSE_N";
   public static String NO_MORE_DEMO_LICENSE_A = "NO_MORE_DEMO_LICENSE_A";
   
   public static String ASR_FILE_NOT_FOUND_FOR_MANUAL_REPAIR = "ASR_FILE_NOT_FOUND_FOR_MANUAL_REPAIR";
   
   public static String ACTIVATION_ID_RECOVER = "ACTIVATION_ID_RECOVER";
   public static String WAITING_RECOVER_ACTIVATION_ID = "WAITING_RECOVER_ACTIVATION_ID";
   public static String ACTIVATION_ID_RECOVER_SENT = "ACTIVATION_ID_RECOVER_SENT";
   public static String ACTIVATION_ID_RECOVER_FAILED = "ACTIVATION_ID_RECOVER_FAILED";
   
   /**
    * The FORCE_RETURN keys here and UNABLE_FORCE_RETURN_PRE and _POST below share a stem but are
    * separate entries.
    */
   public static String FORCE_RETURN_NOT_ELIGIBLE = "FORCE_RETURN_NOT_ELIGIBLE";
   public static String FORCE_RETURN_CONFIRM = "FORCE_RETURN_CONFIRM";
   
   public static String UNABLE_FORCE_RETURN_PRE = "UNABLE_FORCE_RETURN_PRE";
   public static String UNABLE_FORCE_RETURN_POST = "UNABLE_FORCE_RETURN_POST";
   
   /**
    * Creates the reader with its no-argument constructor on the first call and returns that same
    * object on every later call, so all callers share one reader for this file.
    */
   public static LicenseDialogPropertiesTextReader getInstance()
   {
      if (instance == null)
         instance = new LicenseDialogPropertiesTextReader();
      
      return instance;
   }
   
   /**
    * Returns the same slash-separated path on every call; moving or renaming the file means
    * changing this string.
    */
   protected String getPropertiesFile()
   {
      return "com/bradania/licensing/properties/dialog_text.properties";
   }
}
