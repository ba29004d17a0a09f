/*
 * Holds a prefixed log tag and a zero integer constant.
 */
package com.walletconnect

public object BatteryNotLowTrackerConstants {
    private val TAG: String = LogTagUtils.tagWithPrefix("BatteryNotLowTracker")

    public const val ZERO: Int = 0
}
