/*
 * Defines the analytics events for the game zone, teams, contests, quizzes and prize claims as a
 * sealed family of singleton objects. Each object is built once with a fixed snake_case key and
 * hands it, with a destination list, to AnalyticsEventKey. Callers pass the object itself wherever
 * an AnalyticsEventKey is expected. No object here passes its own destination list, so each one
 * gets the empty default. Meanwhile, provideEventDestination reports Mixpanel and Firebase for the
 * whole family.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

/**
 * Because the class is sealed, every subtype lives in this file and a when over GamificationEvents
 * can be exhaustive. Adding an object here makes such a when need a new branch.
 */
sealed class GamificationEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(eventKey, destinationList) {
    /**
     * No object below overrides this, so editing the list changes the answer for every
     * gamification event at once.
     */
    override fun provideEventDestination(): List<EventDestination> = listOf(
        EventDestination.MIXPANEL,
        EventDestination.FIREBASE,
    )

    object GameZoneIconTapped : GamificationEvents("gamezone_icon_tapped")
    object EditTeamLeaderboardTapped : GamificationEvents("edit_team_leaderboard_tapped")
    object PrivateContestCreateTapped : GamificationEvents("private_contest_create_tapped")
    /**
     * The string, not the object name, is the key handed to AnalyticsEventKey, so renaming the object leaves the
     * key unchanged.
     */
    object BannerTaped : GamificationEvents("banner_tapped")
    object MatchesTileTapped : GamificationEvents("match_tile_tapped")
    object QuizPlayCTATapped : GamificationEvents("quiz_play_cta_tapped")
    object LeaderboardViewed : GamificationEvents("leaderboard_viewed")
    object MatchesScreenViewed : GamificationEvents("matches_screen_viewed")
    object CreateTeamScreenViewed : GamificationEvents("create_team_screen_viewed")
    object CreateTeamContinueCtaTapped : GamificationEvents("create_team_continue_cta_tapped")
    object PlayerTabSelected : GamificationEvents("player_tab_selected")
    object CaptainSelectionScreenViewed : GamificationEvents("captain_selection_screen_viewed")
    object CaptainSelectionConfirmCtaTapped : GamificationEvents("captain_selection_confirm_cta_tapped")
    object PrivateContestCreated : GamificationEvents("private_contest_created")
    object UserTeamSubmittedSuccess : GamificationEvents("user_team_submitted_success")
    object UserTeamSubmittedFailure : GamificationEvents("user_team_submitted_failure")
    object ShareUserDetailsPageViewed : GamificationEvents("share_user_details_page_viewed")
    object UserDetailsSubmitted : GamificationEvents("user_details_submitted")
    object UserNameEdited : GamificationEvents("user_name_edited")
    object TeamNameEdited : GamificationEvents("team_name_edited")
    object ClaimPrizeCtaTapped : GamificationEvents("claim_prize_cta_tapped")
    object NotificationStatus : GamificationEvents("notification_status")
    object ContestNameEdited : GamificationEvents("contest_name_edited")
    object ParticipantsRemoved: GamificationEvents("participants_removed")
    object ParticipantsAllowed: GamificationEvents("participants_allowed")
}
