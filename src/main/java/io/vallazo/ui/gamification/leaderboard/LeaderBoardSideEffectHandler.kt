package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.a75
import com.walletconnect.b75
import com.walletconnect.d75
import com.walletconnect.mo
import com.walletconnect.w4c
import com.walletconnect.w65
import com.walletconnect.x65
import com.walletconnect.y65
import com.walletconnect.z65
import io.vallazo.R
import io.vallazo.commons.IntentVariables.LeaderboardUpdateNameType
import io.vallazo.data.log.analytics.events.GamificationEvents

/**
 * Applies each leaderboard side effect to the activity: its views, analytics, view model or
 * dialogs.
 */
class LeaderBoardSideEffectHandler(private val activity: LeaderBoardActivity) {
    suspend operator fun invoke(c: LeaderBoardScreenViewSideEffect) {
        when (c) {
            is a75 -> {
                activity.binding.headerLayout.titleText.text = c.a
            }

            is x65 -> activity.dismissLoader()
            is y65 -> {
                // A null payload does nothing. No match list is stored, no event is logged and
                // nothing loads.
                c.a?.let {
                    activity.viewModel.matchList = it

                    // Track LeaderboardViewed event once per Activity lifecycle
                    if (!activity.leaderboardViewedSent.get()) {
                        (activity.analyticsLogger as mo).c(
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
                                    // Casts the current state to d75, so any other state type
                                    // throws here. A null team list counts as submitted; only an
                                    // empty list gives not_submitted.
                                    val teams = (activity.viewModel.container.b().value as d75).d
                                    if (teams != null && teams.isEmpty()) "not_submitted" else "submitted"
                                },
                                "no_of _teams_submitted" to ((activity.viewModel.container.b().value as d75).d?.size),
                            )
                        )
                        // The flag is set only after the event is logged. Later payloads skip the
                        // event but still reach the load below.
                        activity.leaderboardViewedSent.set(true)
                    }

                    // Runs for every non-null payload, not just the first one.
                    activity.loadLeaderboard()
                }
            }

            is z65 -> {
                val type = c.a
                val newName = c.b
                // Only the Team and Contest types are matched. Any other value, including unknown
                // ones, falls through to the user-name branch.
                if (type == LeaderboardUpdateNameType.Team.type) {
                    w4c.w0(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_team_name_success),
                        null,
                        6
                    )
                    (activity.analyticsLogger as mo).c(
                        GamificationEvents.TeamNameEdited,
                        mapOf(
                            "new_team_name" to newName,
                            "contest_id" to activity.viewModel.lastTotalPages,
                            "type" to activity.viewModel.matchList?.type
                        )
                    )
                    // Each successful rename refreshes the leaderboard so the new name appears.
                    activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                } else if (type == LeaderboardUpdateNameType.Contest.type) {
                    w4c.w0(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_contest_name_success),
                        null,
                        6
                    )
                    (activity.analyticsLogger as mo).c(
                        GamificationEvents.ContestNameEdited,
                        mapOf(
                            "new_contest_name" to newName,
                            "contest_id" to activity.viewModel.lastTotalPages,
                            "type" to activity.viewModel.matchList?.type
                        )
                    )
                    activity.viewModel.getLeaderBoardDataV2(LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH)
                } else {
                    w4c.w0(
                        activity,
                        activity.getString(R.string.gamification_leaderboard_update_user_name_success),
                        null,
                        6
                    )
                    (activity.analyticsLogger as mo).c(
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

            is b75 -> {
                activity.viewModel.updateName(c.a, 0, "", "", -1)
            }

            is w65 -> {
                // The message carried by w65 is passed along with the generic oops title.
                w4c.u0(
                    activity,
                    activity.getString(R.string.gamification_contest_page_error_oops),
                    c.a,
                    4
                )
            }
        }
    }
}
