// Stand-in for play-services-measurement's Phenotype flag as the tree's flag classes hold it: get() gives the served SDK flag's value.
package com.walletconnect

import com.google.android.gms.internal.measurement.zzqn

class BooleanFlag(private val flag: zzqn) {
    fun get(): Any? = flag.get()
}
