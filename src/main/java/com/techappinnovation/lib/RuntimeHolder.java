/*
 * Process-wide static fields with no synchronisation; they start null and hold whatever was last
 * assigned.
 */
package com.techappinnovation.lib;

import com.techappinnovation.lib.req.call.AdConfigModal;

// Run-time holder: the base URL (one trailing "/") and the custom ad being shown.
// AdsHolder and AdConfigHolder extend this class, so their adsConfig is this same field.
public class RuntimeHolder {
    public static String baseUrl;
    public static AdConfigModal adsConfig;
}
