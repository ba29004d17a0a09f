// Stand-in for play-services-measurement's supplier of its storage-consent flags (served as zzair): o0.b.zza() gives the flags object the callers cast.
package com.google.android.gms.internal.measurement

import com.walletconnect.MeasurementFlags

object o0 {
    /** The one supplier (the served class keeps its instance in a private field). */
    @JvmField
    val b: FlagsSupplier = FlagsSupplier()

    class FlagsSupplier {
        /** The flags object; its flag reads the served SDK's value. */
        fun zza(): Any = MeasurementFlags()
    }
}
