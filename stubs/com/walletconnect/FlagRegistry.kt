// Stands in for play-services-measurement's list of its flag-group suppliers (kept private in the served SDK): ALL holds the served supplier of the flag group the tree reads.
package com.walletconnect

import com.google.android.gms.internal.measurement.zzair

object FlagRegistry {
    /** The served suppliers of the flag groups the tree reads. */
    @JvmField
    val ALL: List<com.google.common.base.Supplier<*>> = listOf(zzair())

    /** The same suppliers under the name the merged flag readers read (SelectionAdjustments). */
    @JvmStatic
    val flags: List<com.google.common.base.Supplier<*>>
        get() = ALL
}
