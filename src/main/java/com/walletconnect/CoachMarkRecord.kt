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

    // The short names the contests tab reads (h31 is this class, CreationAndGamesScreenAliases.kt): a the row id,
    // b the last time shown, c the identifier, d the times shown.
    var a: Int
        get() = id
        set(value) {
            id = value
        }
    val b: Long get() = lastShownTime
    val c: String get() = identifier
    var d: Int
        get() = timesShown
        set(value) {
            timesShown = value
        }
}
