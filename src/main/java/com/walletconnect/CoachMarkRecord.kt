package com.walletconnect

/**
 * A row of coach_mark_tracking_table: how often the coach mark [identifier] was shown, and when
 * last. [id] is 0 until the row is stored.
 */
class CoachMarkRecord(
    @JvmField var timesShown: Int,
    @JvmField val identifier: String,
    @JvmField val lastShownTime: Long,
) {
    @JvmField
    var id: Int = 0
}
