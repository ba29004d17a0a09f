// Stand-in for Google Play Billing's internal protocol-buffer parse failure (the billing client is a
// stand-in, see stubs/com/android/billingclient): an IOException with its message.
package com.google.android.gms.internal.play_billing

import java.io.IOException

class zzhb(message: String) : IOException(message) {
    companion object {
        /** The failure for bytes that are not valid UTF-8. */
        @JvmStatic
        fun zzc(): zzhb = zzhb("Protocol message had invalid UTF-8.")
    }
}
