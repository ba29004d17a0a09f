/*
 * Holds shared constants: a default flag of 0 and a log tag with a prefix.
 */
package com.walletconnect

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
        internal val TAG = LogTagFormatter.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
