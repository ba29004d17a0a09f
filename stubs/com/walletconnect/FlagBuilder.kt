// Stand-in for play-services-measurement's flag factory as the tree's flag classes call it: each flag is made by the served SDK's own factory (zzaik.zzc()).
package com.walletconnect

import android.net.Uri
import com.google.android.gms.internal.measurement.zzaik

/**
 * [source] and the two switches are those of the older factory the callers built; the served factory reads the
 * measurement package's flags itself, so they are kept only as given.
 */
class FlagBuilder(@JvmField val source: Uri, @JvmField val first: Boolean, @JvmField val second: Boolean) {
    /** A flag named [name] whose value is [defaultValue] unless the flag source overrides it. */
    fun createFlag(name: String, defaultValue: Boolean): BooleanFlag = BooleanFlag(zzaik.zzc().zza(name, defaultValue))
}
