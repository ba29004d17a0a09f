/*
 * Match tabs keyed by their labels. findByString matches case-sensitively and returns null for
 * null or any unknown label.
 */
package io.vallazo.ui.gamification.contest

enum class MatchTabData(val stringValue: String) {
    UPCOMING("Upcoming"),
    LIVE("Live"),
    COMPLETED("Past matches");

    companion object {
        fun findByString(value: String?): MatchTabData? {
            return values().firstOrNull {
                value == it.stringValue
            }
        }
    }
}
