/*
 * Applies one-off side effects from the leaderboard view model to the activity. It sets the header
 * title, closes the loader, stores a loaded match and starts the leaderboard load, and shows error
 * toasts. For name edits it shows a toast, logs an analytics event and refreshes the data. It
 * works directly on the activity's binding, view model, analytics logger and the shared
 * leaderboardViewedSent flag. When it builds analytics parameters, it reads the current state
 * snapshot from the view model's container.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.R
import io.vallazo.commons.IntentVariables.LeaderboardUpdateNameType
import io.vallazo.data.log.analytics.events.GamificationEvents

class LeaderBoardSideEffectHandler(private val activity: LeaderBoardActivity) {
    /**
     * Handles one effect per call, choosing the branch by the effect's subtype.
     */
    suspend operator fun invoke(c: LeaderBoardScreenViewSideEffect) {
        when (c) {
            is LeaderBoardScreenViewSideEffect.Title -> {
                activity.binding.headerLayout.titleText.text = c.title
            }

            is LeaderBoardScreenViewSideEffect.LoadingDone -> activity.dismissLoader()
            is LeaderBoardScreenViewSideEffect.MatchLoaded -> {
                // A MatchLoaded with a null model is ignored entirely: no match is stored, no
                // event is logged and loadLeaderboard is not called.
                c.matchListResponseModel?.let {
                    // Stored first, so the name-edit events below can read its type. In the viewed
                    // event, status is past only when matchEndFlag is true (false or null give
                    // live), sport falls back to an empty string, and the contest fields are null
                    // when the match has no contest.
                    activity.viewModel.matchList = it

                    // Track LeaderboardViewed event once per Activity lifecycle
                    if (!activity.leaderboardViewedSent.get()) {
                        (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                            GamificationEvents.LeaderboardViewed,
                            mapOf(
                                "match_id" to it.id?.toString(),
                                "type" to it.type,
                                "contest_id" to it.contest?.contestId?.takeIf { _ -> it.contest != null },
                                "contest_name" to it.contest?.contestName?.takeIf { _ -> it.contest != null },
                                "sport" to (activity.viewModel.sportName ?: ""),
                                "status" to if (it.matchEndFlag == true) "past" else "live",
                                "source" to "matches_screen",
                                "user_team_submission_status" to run {
                                    // The cast requires the container's state to be a
                                    // LeaderBoardScreenViewState. Only an empty list gives
                                    // not_submitted: null gives submitted, an empty list gives
                                    // not_submitted, and two teams give submitted. The team count
                                    // below is null when the list is null.
                                    val teams = (activity.viewModel.container.stateFlow.value as LeaderBoardScreenViewState).userLeaderboardsResponseModel
                                    if (teams != null && teams.isEmpty()) "not_submitted" else "submitted"
                                },
                                "no_of _teams_submitted" to ((activity.viewModel.container.stateFlow.value as LeaderBoardScreenViewState).userLeaderboardsResponseModel?.size),
                            )
                        )
                        // Set only after logging, so any later MatchLoaded on this activity
                        // instance skips the event but still stores the match and reloads the
                        // leaderboard.
                        activity.leaderboardViewedSent.set(true)
                    }

                    activity.loadLeaderboard()
                }
            }

            is LeaderBoardScreenViewSideEffect.NameUpdated -> {
                // The type value picks the branch: team, contest, or, for anything else, a
                // user-name edit.
                val type = c.type
                val newName = c.newName
                // Each branch shows its success toast, logs its own edit event with the new name,
                // then reloads the leaderboard with REFRESH.
                if (type == LeaderboardUpdateNameType.Team.type) {
                    ViewUtils.showSuccessToast(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_team_name_success))
                    (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                        GamificationEvents.TeamNameEdited,
                        mapOf(
                            "new_team_name" to newName,
                            "contest_id" to activity.viewModel.lastTotalPages,
                            "type" to activity.viewModel.matchList?.type
                        )
                    )
                    activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                } else if (type == LeaderboardUpdateNameType.Contest.type) {
                    ViewUtils.showSuccessToast(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_contest_name_success))
                    (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                        GamificationEvents.ContestNameEdited,
                        mapOf(
                            "new_contest_name" to newName,
                            "contest_id" to activity.viewModel.lastTotalPages,
                            "type" to activity.viewModel.matchList?.type
                        )
                    )
                    activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                    // The title and card read the contest's name from the match model: load it again.
                    activity.viewModel.getLiveMatchData(activity.viewModel.lastPageRequested, activity.viewModel.sportName)
                } else {
                    // Any type that matches neither the team nor the contest value, including an
                    // unknown one, is handled as a user-name edit.
                    ViewUtils.showSuccessToast(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_user_name_success))
                    (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                        GamificationEvents.UserNameEdited,
                        mapOf(
                            "new_user_name" to newName,
                            "contest_id" to activity.viewModel.lastTotalPages,
                            "type" to activity.viewModel.matchList?.type
                        )
                    )
                    activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                }
            }

            is LeaderBoardScreenViewSideEffect.UpdateProfileName -> {
                // Only the effect's type varies between calls; the remaining arguments are the
                // same constants every time.
                activity.viewModel.updateName(c.type, 0, "", "", -1)
            }

            is LeaderBoardScreenViewSideEffect.Error -> {
                // Shows a fixed oops title, with the effect's message as the body.
                ViewUtils.showErrorToast(
                    activity,
                    activity.getString(R.string.gamification_contest_page_error_oops),
                    c.message)
            }
        }
    }
}
