/*
 * Registers its tag with WorkLogger when the companion first initializes, and sets DEFAULT_FLAG to
 * zero.
 */
package com.walletconnect

abstract class BatteryTrackerLog {
    companion object {
        private const val TAG = "BatteryChrgTracker"

        @JvmField
        val DEFAULT_FLAG: Int = 0

        init {
            WorkLogger.tagWithPrefix(TAG)
        }
    }
}
