/*
 * Lookup arrays that turn the ordinal of Firebase installation response-code enums into small case
 * numbers for switch statements. TokenResult codes OK, BAD_CONFIG and AUTH_ERROR map to 1, 2 and
 * 3, and InstallationResponse codes OK and BAD_CONFIG map to 1 and 2. Any other constant keeps 0.
 */
package com.walletconnect;

import com.google.firebase.installations.remote.InstallationResponse$ResponseCode;
import com.google.firebase.installations.remote.TokenResult$ResponseCode;

public abstract class ResponseCodeSwitchMap {
    public static final int[] $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode = new int[TokenResult$ResponseCode.values().length];
    public static final int[] $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode;

    static {
        // Each assignment is wrapped on its own, so if an enum constant is absent at run time,
        // NoSuchFieldError skips only that entry and its slot stays 0.
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.AUTH_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized from values() at class load, so the array covers every constant present at run
        // time.
        $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode = new int[InstallationResponse$ResponseCode.values().length];
        try {
            $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode[InstallationResponse$ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode[InstallationResponse$ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
