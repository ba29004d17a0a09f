// Stand-in for com.google.firebase:firebase-perf (PerfSession), written for this project from its callers: the
// merged parcel creator builds it from a parcel.
package com.google.firebase.perf.session

import android.os.Parcel

class PerfSession(parcel: Parcel) {
    val sessionId: String? = parcel.readString()
}
