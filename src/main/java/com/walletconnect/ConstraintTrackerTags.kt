/*
 * Shared constants: a log tag from LogTagFormatter and DEFAULT_VALUE zero.
 */
package com.walletconnect

abstract class ConstraintTrackerTags {
    companion object{
        @JvmField
        val TAG: String = LogTagFormatter.tagWithPrefix("ConstraintTracker")
        const val DEFAULT_VALUE = 0
    }
}
