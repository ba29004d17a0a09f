// Stand-in for play-services-measurement's storage consent support version flag as the tree's flag readers call it (get()): the served SDK's value (zzair).
package com.walletconnect

import com.google.android.gms.internal.measurement.zzair

object StorageConsentVersionFlag {
    /** The flag's current value as a Long, read through the served measurement SDK. */
    fun get(): Any = zzair.zza()
}
