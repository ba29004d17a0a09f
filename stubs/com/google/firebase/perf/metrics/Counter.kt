// Stand-in for com.google.firebase:firebase-perf (Counter, Trace), written for this project from their callers: the
// merged parcel creator builds them from a parcel.
package com.google.firebase.perf.metrics

import android.os.Parcel

class Counter(parcel: Parcel) {
    val name: String? = parcel.readString()
    val count: Long = parcel.readLong()
}

class Trace(parcel: Parcel, val isStartedFromBackground: Boolean) {
    val name: String? = parcel.readString()
}
