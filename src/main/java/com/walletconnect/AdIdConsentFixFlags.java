/*
 * Holds one boolean flag, built once when the class loads from the shared flag-source URI, with a
 * default of true.
 */
package com.walletconnect;

import android.net.Uri;

public final class AdIdConsentFixFlags implements AdIdConsentFixFlagSource {

    public static final BooleanFlag adIdConsentFixFlag;

    static {
        Uri tempUri = FlagSourceUri.get();
        adIdConsentFixFlag = new FlagBuilder(tempUri, true, true).booleanFlag("measurement.client.ad_id_consent_fix", true);
    }
}
