/*
 * Singleton FlagSupplier that returns the Boolean stored in FlagHolder.FLAG. The unboxing call
 * throws NullPointerException if that value is null.
 */
package com.walletconnect;

import java.util.List;

public final class FeatureFlagSupplier implements FlagSupplier {
    public static final FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();

    @Override
    public final Object getFeatureFlag() {
        List keys = ConfigKeys.KEYS;
        ((FlagHolder) (FlagProvider) com.google.android.gms.internal.measurement.z0.b.a.zza()).getClass();
        return Boolean.valueOf(((Boolean) FlagHolder.FLAG.get()).booleanValue());
    }
}
