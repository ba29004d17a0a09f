/*
 * Enumerates screens, each paired with a fixed camel-case string value.
 */
package io.vallazo.base.customview.tooltip

enum class CoachMarkScreen(val stringValue: String) {
    MATCH("match"),
    LEADERBOARD("leaderboard"),
    TEAM_CREATION("teamCreation"),
    HOME("home"),
}
