/*
 * Maps fixed string tags to enum constants and offers a reverse lookup from a raw tag string.
 */
package io.vallazo.base.customview.tooltip

enum class CoachMarkViewTag(val tag: String) {

    MATCH_PLAY_BUTTON("matchPlayButton"),
    LEADERBOARD_SHARE_DETAIL_BUTTON("leaderboardShareDetailsButton"),
    LEADERBOARD_INVITE_FRIENDS_BUTTON("leaderboardInviteFriendsButton"),
    TEAM_CREATION_PLUS_BUTTON("teamCreationPlusButton"),
    HOME_GAME_ICON("homeGameIcon"),
    ;

    companion object {
        /**
         * Returns the first constant whose tag equals the argument exactly (case-sensitive), or
         * null when none matches.
         */
        fun fromTag(tag: String): CoachMarkViewTag? {
            return values().find { it.tag == tag }
        }
    }
}
