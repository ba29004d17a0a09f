/*
 * Shared FlagSupplier whose getValue reads the Boolean held in MeasurementFlagValues.flag and
 * returns it boxed as an Object.
 */
package com.walletconnect;

import java.util.List;

public final class FlagsProvider implements FlagSupplier {
    public static final FlagsProvider INSTANCE = new FlagsProvider();

    @Override // com.walletconnect.FlagSupplier
    public final Object getValue() {
        List list = ConfigKeys.KEYS;
        ((MeasurementFlagValues) com.google.android.gms.internal.measurement.g1.b.a.zza()).getClass();
        return ((Boolean) MeasurementFlagValues.flag.get()).booleanValue();
    }
}
