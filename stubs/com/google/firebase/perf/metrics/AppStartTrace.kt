// Stand-in for com.google.firebase:firebase-perf (AppStartTrace), written for this project from its callers: the app
// start trace and the transport it logs through.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.transport.TransportManager

class AppStartTrace(@JvmField val transportManager: TransportManager)
