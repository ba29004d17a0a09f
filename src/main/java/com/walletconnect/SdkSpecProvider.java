/*
 * Hands MeasurementSpecBase a value from one of several measurement factory methods, chosen by the
 * constructor overload and its type number. The second argument of the last three constructors is
 * never read and only selects the overload.
 */
package com.walletconnect;

public final class SdkSpecProvider extends MeasurementSpecBase {
    public SdkSpecProvider(int type) {
        super(type != 1 ? com.google.android.gms.internal.measurement.d.q() : com.google.android.gms.internal.measurement.f.r());
    }

    public SdkSpecProvider(int type, int extra) {
        // Type 3 picks j, type 4 picks k, and any other type picks g.
        super(type != 3 ? type != 4 ? com.google.android.gms.internal.measurement.g.q() : com.google.android.gms.internal.measurement.k.q() : com.google.android.gms.internal.measurement.j.q());
    }

    public SdkSpecProvider(int type, CodegenHelpers codegenHelpers) {
        super(type == 8 ? com.google.android.gms.internal.measurement.z.q() : type == 9 ? com.google.android.gms.internal.measurement.a0.r() : type == 10 ? com.google.android.gms.internal.measurement.b0.r() : com.google.android.gms.internal.measurement.y.r());
    }

    public SdkSpecProvider(int type, Object extra) {
        super(type != 6 ? com.google.android.gms.internal.measurement.l.q() : com.google.android.gms.internal.measurement.r.q());
    }
}
