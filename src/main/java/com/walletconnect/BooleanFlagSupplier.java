/*
 * Singleton supplier that returns the current boolean value held by FlagHolder.FLAG.
 */
package com.walletconnect;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier {

    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    /**
     * The casts on zza's result throw ClassCastException unless it is a FlagHolder, and a flag
     * value that is not a Boolean fails the same way; the value is unboxed and then boxed again as
     * the Object result.
     */
    @Override
    public final Object get() {
        List list = ConfigKeys.keys;
        ((FlagHolder) (FlagProvider) com.google.android.gms.internal.measurement.q0.b.a.zza()).getClass();
        return ((Boolean) FlagHolder.FLAG.get()).booleanValue();
    }
}
