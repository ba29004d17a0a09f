/*
 * Seeds the parent with s.r() and exposes target.s() as getConfig, casting target back to s.
 */
package com.walletconnect;

public final class MeasurementConfigBuilder extends MeasurementSpecBase {
    public MeasurementConfigBuilder() {
        super(com.google.android.gms.internal.measurement.s.r());
    }

    public final com.google.android.gms.internal.measurement.t getConfig() {
        return ((com.google.android.gms.internal.measurement.s) target).s();
    }
}
