/*
 * Item kinds keyed by lowercase strings. findByString returns null on null or when nothing matches
 * exactly.
 */
package io.vallazo.ui.gamification.contest

enum class MatchType(val stringValue: String) {
    CONTEST("contest"),
    MATCH("match");

    companion object {

        fun findByString(value: String?): MatchType? {
            return values().firstOrNull {
                value == it.stringValue
            }
        }
    }
}
