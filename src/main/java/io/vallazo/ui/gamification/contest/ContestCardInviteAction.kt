/*
 * Shares an invite for a contest card. It builds a leaderboard link from the sport slug, match id
 * and contest id, puts it into a localized invite string, opens a plain-text ACTION_SEND chooser,
 * and then logs a share event.
 */
package io.vallazo.ui.gamification.contest

import android.content.Intent
import io.vallazo.R
import io.vallazo.data.log.analytics.events.CommonEvents

class ContestCardInviteAction(private val fragment: ContestTabFragment) : (ContestAdapterData.ContestCardData, Int) -> Unit {
    override fun invoke(it: ContestAdapterData.ContestCardData, pos: Int) {
        // Create Invite Link
        val activity = fragment.requireActivity()
        val data = it.contestData
        val invite = activity.getString(R.string.gamification_invite_friends_private_contest)
        // A null contest id puts -1 in the path, and a null sportsModel puts "null" in the slug
        // segment.
        val subject = invite.format("https://www.sportsapp.example/sports/leaderboard/${fragment.sportsModel?.slug}/match/${data.id}/contest/${data.contest?.contestId?.toString() ?: -1}/", "android_app")
        try {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, subject)
                type = "text/plain"
            }
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_text)))

            // Logging runs only after the chooser has started; any exception in this block skips
            // the logging and is swallowed.
            fragment.analyticsLogger.logEvent(
                CommonEvents.CommonShareEvent,
                mapOf(
                    "content_type" to "contest",
                    "method" to "others",
                    "id" to (data.contest?.contestId),
                    "type" to data.type,
                    "content_name" to "invite_contest_match_screen",
                ),
            )
        } catch (e: Exception) {
        }
    }
}
