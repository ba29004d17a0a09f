/*
 * Registers measurement consent flags on a flag source in the static initializer. Only the storage
 * consent support version flag is kept, with a default of 203600. The three boolean flags default
 * to true.
 */
package com.walletconnect;

import android.net.Uri;

public final class ConsentFlags implements ConsentFlagProvider {
    public static final BooleanFlag storageConsentSupportVersion;

    static {
        Uri uri = FlagSourceUri.create();
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        builder.booleanFlag("measurement.client.consent_state_v1", true);
        builder.booleanFlag("measurement.client.3p_consent_state_v1", true);
        builder.booleanFlag("measurement.service.consent_state_v1_W36", true);
        storageConsentSupportVersion = builder.longFlag(203600L, "measurement.service.storage_consent_support_version");
    }
}
