/*
 * Robolectric tests that drive team creation through its screens against a backend server started
 * for each test, then check what that server's store holds. The main path picks the first offered
 * player until no position is empty, continues to the captain screen, saves, and reads the saved
 * squad back by user id. Other tests check the credit limit on the player list and the first-visit
 * tip. start gives each test a fresh server and no signed-in user, and stop shuts the server down.
 * Two helpers reach the player screen, one by launching the activity directly and one by tapping
 * the match card, and both return only once the list has players.
 */
package io.vallazo.gamification

import backend.id
import backend.int
import backend.list
import backend.str
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.gamification.contest.ContestTabFragment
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
import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragment
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Team building (G2) through its screens: the player list, the credits and the captain screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GamesTeamBuildingTest {
    /**
     * Created anew in start; tests read the saved squads and seed rows through its store, and
     * signIn uses it.
     */
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
        // Each test begins signed out, so a test that needs a user signs in itself, before or
        // after opening the screens.
        GamesTestSupport.signOut()
    }

    @After
    fun stop() {
        server.stop()
        // The api.base.url system property is cleared after the server stops, so no later test
        // finds the value this run left.
        System.clearProperty("api.base.url")
    }

    /** Team building opened for the stand-in's first cricket match still open for teams, once its players are listed. */
    private fun openTeamBuilding(): Pair<TeamCreationActivity, TeamPlayerSelectionFragment> {
        // Epoch seconds, the unit the match times are compared in; a match with no regEndTime
        // counts as 0 and is never chosen.
        val now = System.currentTimeMillis() / 1000
        @Suppress("UNCHECKED_CAST")
        val match = runBlocking { (repo().getMatchList(MatchListRequestModel("cricket")) as Success<*>).data as List<MatchListResponseModel> }
            .first { (it.regEndTime ?: 0) > now }
        // The match picked above supplies the id, the registration end and the match model; the
        // other arguments are passed as fixed strings.
        val intent = TeamCreationIntents.createTeamCreationIntent(GamesTestSupport.context, match.id, match.regEndTime, match,
            sportsSlug = "cricket", playInstanceID = "team-key-1", source = "test")
        val activity = AppStart.launch(TeamCreationActivity::class.java, intent).get() as TeamCreationActivity
        // Looked up by tag each time, because the fragment may not be attached yet while waiting.
        fun screen() = activity.supportFragmentManager.findFragmentByTag("TeamPlayerSelectionFragment") as TeamPlayerSelectionFragment?
        waitFor("players listed") {
            (screen()?.takeIf { it.view != null }?.binding?.playersRecyclerView?.adapter as PlayerSelectionAdapter?)?.players?.isNotEmpty() == true
        }
        // Non-null here, since the wait above only ends once this fragment has a view and players.
        val fragment = screen()!!
        return activity to fragment
    }

    /** From the start, signed in by [email]: the games tab's Cricket page, the open match's "create your team" tapped; once its players are listed. */
    private fun openTeamBuildingFromTheTab(email: String): Pair<TeamCreationActivity, TeamPlayerSelectionFragment> {
        val dashboard = GamesTestSupport.startDashboard()
        signIn(server, email)
        // The dashboard is started before signing in, and the Cricket page is then opened from the
        // games tab.
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val open = openMatch()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun shown() = GamesTestSupport.shownCards(list).map { it.id }
        // Waits until the list shows exactly one card, the open match from the store.
        AppStart.waitUntil("the open match's card") { shown() == listOf(open.id) }
        // Measuring and laying out with a tall 1000 by 4000 box makes the view holders exist, so
        // position 0 can be looked up and clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Its result is dropped here; the call after the click must return exactly one intent, the
        // one the tap started.
        AppStart.startedIntents(dashboard)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flCreateNow)!!.performClick()
        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(TeamCreationActivity::class.java.name, opened.component?.className)
        // The activity is started from that intent, so it gets the extras the card put in.
        val activity = AppStart.follow(opened)!!.get() as TeamCreationActivity
        fun screen() = activity.supportFragmentManager.findFragmentByTag("TeamPlayerSelectionFragment") as TeamPlayerSelectionFragment?
        waitFor("players listed") {
            (screen()?.takeIf { it.view != null }?.binding?.playersRecyclerView?.adapter as PlayerSelectionAdapter?)?.players?.isNotEmpty() == true
        }
        return activity to screen()!!
    }

    @Test
    fun g2_aTeamPickedOnTheScreenWithItsCaptainIsSaved() {
        val (activity, fragment) = openTeamBuildingFromTheTab("builder@mail.example")
        val me = server.store.users.first { it.str("email") == "builder@mail.example" }!!
        val continueButton = fragment.binding.continueButton
        // Each tap picks the first player the list offers and moves on to the next empty position.
        while (fragment.viewModel.container.stateFlow.value.playerTabData.any { it.isEmpty }) {
            val list = fragment.binding.playersRecyclerView
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            // Position 0 is clicked on each pass because a picked player and the next position
            // change what the list shows first.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            AppStart.idle()
        }
        // Continue is enabled once the loop ends, that is once no position is empty.
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        fun captainScreen() = activity.supportFragmentManager.findFragmentByTag("TeamDesignationSelectionFragment") as TeamDesignationSelectionFragment?
        waitFor("captain screen") { captainScreen()?.view != null }
        val captainScreen = captainScreen()!!
        // The first two players come as captain and vice captain.
        waitFor("captain and vice captain") { captainScreen.binding.continueButton.isEnabled }
        captainScreen.binding.continueButton.performClick()

        // Waits for a squad row owned by this user; the server sets user_id from the signed-in
        // session.
        waitFor("team in the store") { server.store.squads.first { it.int("user_id") == me.id } != null }
        // The stand-in stores the team before the app has its answer: the screen closes once the app has it.
        waitFor("the screen closed") { activity.isFinishing }
        // The team of the match the card showed, with its captain and vice captain.
        val saved = server.store.squads.first { it.int("user_id") == me.id }!!
        assertEquals(openMatch().id, saved.int("match_id"))
        val codes = saved.list("players").map { (it as Map<*, *>)["designation_code"] }
        // Players without a designation have a null code and are dropped, so exactly two coded
        // players must remain, C before VC.
        assertEquals(listOf("C", "VC"), codes.filterNotNull())
    }

    @Test
    fun g2_aSecondCaptainTappedOnTheCaptainScreenTakesOverTheCaptaincy() {
        val me = signIn(server, "switcher@mail.example")
        val (activity, fragment) = openTeamBuilding()
        while (fragment.viewModel.container.stateFlow.value.playerTabData.any { it.isEmpty }) {
            val list = fragment.binding.playersRecyclerView
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            AppStart.idle()
        }
        fragment.binding.continueButton.performClick()
        fun captainScreen() = activity.supportFragmentManager.findFragmentByTag("TeamDesignationSelectionFragment") as TeamDesignationSelectionFragment?
        waitFor("captain screen") { captainScreen()?.view != null }
        val captainScreen = captainScreen()!!
        waitFor("captain and vice captain") { captainScreen.binding.continueButton.isEnabled }

        // The third player's captain chip tapped: that player is the captain now, the first is not.
        val list = captainScreen.binding.playersRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // The third player is read before the tap, so the check below can compare against its
        // matchSquadID.
        val third = (list.adapter as com.walletconnect.TeamDesignationAdapter).playerList[2]
        // designation_one is the captain chip on that row; tapping it moves the captaincy away
        // from the first player.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.designation_one)!!.performClick()
        AppStart.idle()
        // Continue stays enabled, since a vice captain is still set.
        assertTrue(captainScreen.binding.continueButton.isEnabled)
        captainScreen.binding.continueButton.performClick()

        waitFor("team in the store") { server.store.squads.first { it.int("user_id") == me.id } != null }
        val picks = server.store.squads.first { it.int("user_id") == me.id }!!.list("players").map { it as Map<*, *> }
        // Exactly one player must carry C, and its match_squad_id, converted with asInt, must be
        // the third player's.
        assertEquals(listOf(third.matchSquadID), picks.filter { it["designation_code"] == "C" }.map { backend.asInt(it["match_squad_id"]) })
    }

    /** The stand-in's cricket match open for teams. */
    private fun openMatch(): backend.Row {
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        // The registration window is an inclusive range, so a match whose start or end equals now
        // still counts as open.
        return server.store.matches.first { it.int("sport_id") == cricket.id && now in it.int("reg_start_time")..it.int("reg_end_time") }!!
    }

    @Test
    fun playersDearerThanTheCreditsLeftCannotBePickedAndTheScreenSaysWhy() {
        val (_, fragment) = openTeamBuilding()
        val state = fragment.viewModel.container.stateFlow.value
        val tab = state.playerTabData[0]
        // The last argument is the credits left, here 8; the list is refilled for the first tab
        // under that limit.
        fragment.updatePlayerSelection(0, tab, state.maxPlayerAllowedPerTeam, 8)

        val offered = (fragment.binding.playersRecyclerView.adapter as PlayerSelectionAdapter).players
        // Without a player costing more than 8, the check below would pass without testing
        // anything.
        assertTrue(offered.any { it.credits > 8 })
        // Each row's enabled flag must match its price: a player costing 9 is greyed out, while
        // one costing exactly 8 can still be picked.
        offered.forEach { assertEquals(it.playerName, it.credits <= 8, it.enabled) }
        // With only 5 credits left, the info strip must show the insufficient credits warning and
        // continue must be disabled.
        fragment.updatePlayerSelection(0, tab, state.maxPlayerAllowedPerTeam, 5)
        assertEquals(GamesTestSupport.context.getString(R.string.gamification_team_creation_page_insuffiecient_credits_warning),
            fragment.binding.infoStrip.text.toString())
        assertFalse(fragment.binding.continueButton.isEnabled)
    }

    /** After the app's start, the first visit's coach-mark tip (the written COACH_MARKS default) points at the first player. */
    @Test
    fun aTipShowsOnTheFirstVisit() {
        // The routing activity is launched first, so the app starts the way it does for a real
        // first visit before team building opens.
        AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!)
        val (_, fragment) = openTeamBuilding()
        waitFor("the tip") { GamesTestSupport.tipTitles(fragment.childFragmentManager).isNotEmpty() }
        // Exactly one tip is shown, and its title names the first player picking step.
        assertEquals(listOf("Pick your players"), GamesTestSupport.tipTitles(fragment.childFragmentManager))
    }
}
