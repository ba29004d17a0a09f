// Stand-in for play-services-measurement's Phenotype source of its flags: the content Uri of the measurement package's flags.
package com.walletconnect

import android.net.Uri

object FlagSourceUri {
    @JvmStatic
    fun contentUri(): Uri = Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement")
}
