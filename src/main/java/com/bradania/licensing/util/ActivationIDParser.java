/*
 * Static helpers that classify an activation ID as demo or licensed by its last character, and
 * accept an activator's array of IDs only when every entry is non-null and not "-"-prefixed.
 */
package com.bradania.licensing.util;

import com.bradania.licensing.LicenseType;

public class ActivationIDParser
{
    public static LicenseType getLicenseTypeForActivationID(String activationID)
    {
        LicenseType licenseType = null;
        if (activationID != null)
        {
            //Check if Activation ID matches demo pattern.
            if (activationID.endsWith("0") == true)
            {
                licenseType = LicenseType.DEMO_STATE;
            }
            else
            {
                licenseType = LicenseType.LICENSED_STATE;
            }
        }
        return licenseType;
    }

    public static String[] getActivationIDS(String[] activationIDString) throws Exception
    {
        // The input array itself is returned when accepted; the result is null for a null or empty
        // array, or as soon as any entry is null or starts with "-", e.g. {"A1", "-3"} gives null.
        String activationIDs[] = activationIDString;
        if (activationIDString == null || activationIDString.length <= 0)
        {
            activationIDs = null;
        }
        else
        {
            for (String actID : activationIDString)
            {
                if (actID == null || actID.startsWith("-") == true)
                {
                    activationIDs = null;
                    break;
                }
            }
        }
        return activationIDs;
    }
}
