package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestScreenBinding
import io.vallazo.ui.dashboard.DashboardScreenActivity

// The app's own members under the names the games tabs call: a video banner's link, the games
// screen's login suggestion, the completed quizzes, the coach marks and the team creation screen.

/** p0: a video banner's link opens in the image zoom dialog (showImageZoomDialog). */
internal fun DashboardScreenActivity.p0(url: String, type: Boolean) = showImageZoomDialog(url, type)

/** s: the games screen's login suggestion, which the quiz tab taps for a signed-out user. */
internal val ContestScreenBinding.s: android.view.View get() = llLoginSuggest

/** getCompletedMatches(reload = ...): the completed quizzes, without switching to the live tab. */
internal fun ContestQuizFragmentViewModel.getCompletedMatches(reload: Boolean) = getCompletedMatches(reload)

/** coachMarks(): the stored coach mark journeys (getCoachMarks). */
internal fun io.vallazo.ui.base.CoachMarkProvider.coachMarks() = getCoachMarks()

/** CoachMarkViewTag.a: the tag of a coach mark's view_tag (null for an unknown or missing one). */
internal fun io.vallazo.base.customview.tooltip.CoachMarkViewTag.Companion.a(tag: String?) =
    tag?.let { io.vallazo.base.customview.tooltip.CoachMarkViewTag.fromTag(it) }

/** MATCH_CARD: the coach mark on a match card's play button. */
internal val io.vallazo.base.customview.tooltip.CoachMarkViewTag.Companion.MATCH_CARD
    get() = io.vallazo.base.customview.tooltip.CoachMarkViewTag.MATCH_PLAY_BUTTON

/** screenVisitDao(): the coach mark table, which also counts the help video's showings. */
internal fun io.vallazo.module.repo.db.AppDB.screenVisitDao(): com.walletconnect.CoachMarkDao = getCoachMarkDao()

/** newIntent: the team creation screen for a match (TeamCreationIntents.createTeamCreationIntent). */
internal fun io.vallazo.ui.gamification.team_creation.TeamCreationActivity.Companion.newIntent(
    context: android.content.Context,
    matchId: Int?,
    registrationCloseTime: Long?,
    match: io.vallazo.ui.gamification.data.MatchListResponseModel?,
    sport: String,
    sessionId: String,
    source: String,
    contestId: Int,
): android.content.Intent = io.vallazo.ui.gamification.team_creation.TeamCreationIntents.createTeamCreationIntent(
    context, matchId, registrationCloseTime, match,
    sportsSlug = sport, playInstanceID = sessionId, source = source, contestId = contestId
)
