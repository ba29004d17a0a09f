/*
 * Drives team creation under Robolectric against a local backend: it signs in, picks a cricket
 * match whose registration is still open, opens the team-creation screen and waits for players to
 * be listed. It taps the first player until no player tab is empty, then moves the app's
 * server-clock offset past the registration end and presses continue. It expects the deadline
 * sheet with the deadline-passed header, and expects that confirming it finishes the activity. The
 * offset is static, so teardown resets it before stopping the server.
 */
package io.vallazo.gamification

import android.view.View
import android.widget.TextView
import com.walletconnect.DurationFormatter
import com.walletconnect.PlayerSelectionAdapter
import com.walletconnect.Success
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.gamification.GamesTestSupport.waitFor
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.team_creation.TeamCreationActivity
import io.vallazo.ui.gamification.team_creation.TeamCreationIntents
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** G2: a team finished after the match's registration closed is not sent; the deadline sheet says so and leads back to the matches. */
@RunWith(RobolectricTestRunner::class)
class TeamDeadlineTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        // Static state outlives the test, so a leftover offset would shift the clock for later
        // tests in the same process.
        DurationFormatter.lastDuration = 0L
        server.stop()
        System.clearProperty("api.base.url")
    }

    @Test
    fun aTeamFinishedAfterTheDeadlineShowsTheDeadlineSheet() {
        signIn(server, "builder@mail.example")
        // Seconds, to match the unit of regEndTime in the comparison below.
        val now = System.currentTimeMillis() / 1000
        @Suppress("UNCHECKED_CAST")
        val match = runBlocking { (repo().getMatchList(MatchListRequestModel("cricket")) as Success<*>).data as List<MatchListResponseModel> }
            .first { (it.regEndTime ?: 0) > now }
        val intent = TeamCreationIntents.createTeamCreationIntent(GamesTestSupport.context, match.id, match.regEndTime, match,
            sportsSlug = "cricket", playInstanceID = "team-key-1", source = "test")
        val activity = AppStart.launch(TeamCreationActivity::class.java, intent).get() as TeamCreationActivity
        // The cast is nullable because the fragment may not be added yet while waiting.
        fun screen() = activity.supportFragmentManager.findFragmentByTag("TeamPlayerSelectionFragment") as TeamPlayerSelectionFragment?
        waitFor("players listed") {
            (screen()?.takeIf { it.view != null }?.binding?.playersRecyclerView?.adapter as PlayerSelectionAdapter?)?.players?.isNotEmpty() == true
        }
        val fragment = screen()!!
        // Each pass picks one more player; the loop ends only when every player tab has a pick.
        while (fragment.viewModel.container.stateFlow.value.playerTabData.any { it.isEmpty }) {
            val list = fragment.binding.playersRecyclerView
            // Without measure and layout the list binds no rows, and the view-holder lookup would
            // return null.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            AppStart.idle()
        }

        // The service's clock (the offset the app keeps from its answers) is now past the match's registration end.
        DurationFormatter.lastDuration = ((match.regEndTime ?: 0L) - now + 60) * 1000
        // With regEndTime 1000 s ahead, the offset is (1000 + 60) * 1000 = 1,060,000 ms, so the
        // shifted clock reads 60 s past registration end.
        fragment.binding.continueButton.performClick()
        waitFor("the deadline sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.yes_button) != null }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.gamification_team_creation_deadline_miss_dialog_deadline_passed),
            sheet.findViewById<TextView>(R.id.header_text)!!.text.toString())
        sheet.findViewById<View>(R.id.yes_button)!!.performClick()
        // Lets the click's queued work run, so the finishing check sees its effect.
        AppStart.idle()
        assertTrue(activity.isFinishing)
    }
}
