/*
 * Handles clicks on the invite screen, choosing what to do by an action code fixed at
 * construction. All match data is read from the fragment's matchListResponseModel. Code 0 opens
 * team creation for the match's contest and logs a tile-tap event. Code 1 shares through WhatsApp,
 * and any other code shares through the generic channel; both share paths then log a common share
 * event.
 */
package com.walletconnect

import android.view.View
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.gamification.private_contest.inviteFriends.InviteFriendsFragment
import io.vallazo.ui.gamification.team_creation.TeamCreationIntents
import java.util.UUID

class ShareContestClickListener(val fragment: InviteFriendsFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0-> {
                // Only open team creation when the match has a contest with an id
                fragment.matchListResponseModel.contest?.contestId?.let {
                    // Each click gets a fresh random UUID as its play instance id, and the sport
                    // slug and source are fixed strings.
                    fragment.startActivity(
                        TeamCreationIntents.createTeamCreationIntent(
                            context = fragment.requireContext(),
                            matchId = fragment.matchListResponseModel.id,
                            registrationCloseTime = fragment.matchListResponseModel.regEndTime,
                            matchListResponseModel = fragment.matchListResponseModel,
                            sportsSlug = "football",
                            playInstanceID = UUID.randomUUID().toString(),
                            source = "match_listing_screen",
                            contestId = fragment.matchListResponseModel.contest?.contestId ?: -1
                        )
                    )
                    // This event is logged only after the activity is started. Missing
                    // registration times are formatted from 0L rather than left out, and null
                    // contest or team fields go into the map as null values.
                    fragment.analyticsLogger.logEvent(
                        GamificationEvents.MatchesTileTapped, mapOf(
                            "match_id" to fragment.matchListResponseModel.id.toString(),
                            "type" to fragment.matchListResponseModel.type,
                            "contest_id" to fragment.matchListResponseModel.contest?.contestId,
                            "contest_name" to fragment.matchListResponseModel.contest?.contestName,
                            "no_of _teams_submitted" to fragment.matchListResponseModel.totalUserParticipants,
                            "team1" to fragment.matchListResponseModel.team1?.name,
                            "team2" to fragment.matchListResponseModel.team2?.name,
                            "source" to "private_contest_created_success",
                            "reg_start_time" to ViewUtils.formatTimestamp(
                                fragment.matchListResponseModel.regStartTime ?: 0L,
                                "MMMM d, yyyy hh:mm a"
                            ),
                            "reg_close_time" to ViewUtils.formatTimestamp(
                                fragment.matchListResponseModel.regEndTime ?: 0L,
                                "MMMM d, yyyy hh:mm a"
                            ),
                        )
                    )
                }
            }
            1-> {
                // The share channel is passed to the fragment as a plain string, and the event
                // that follows records the same string as its method.
                fragment.shareInvite("whatsapp", fragment.matchListResponseModel)
                fragment.analyticsLogger.logEvent(
                    CommonEvents.CommonShareEvent, mapOf(
                        "content_type" to "contest",
                        "method" to "whatsapp",
                        "id" to fragment.matchListResponseModel.contest?.contestId,
                        "type" to fragment.matchListResponseModel.type,
                        "content_name" to "invite_contest",
                    )
                )
            }
            else -> {
                // Every action other than 0 or 1, negatives included, ends up here. The logged
                // event differs from action 1 only in its method.
                fragment.shareInvite("others", fragment.matchListResponseModel)
                fragment.analyticsLogger.logEvent(
                    CommonEvents.CommonShareEvent, mapOf(
                        "content_type" to "contest",
                        "method" to "others",
                        "id" to fragment.matchListResponseModel.contest?.contestId,
                        "type" to fragment.matchListResponseModel.type,
                        "content_name" to "invite_contest",
                    )
                )
            }
        }
    }
}
