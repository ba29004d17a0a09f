package com.walletconnect

import android.os.StrictMode

/** The priority and StrictMode thread policy that a thread factory gives each thread it makes. */
class ThreadPriorityConfig(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
