/*
 * Checks the rules and error paths of the games view models against a BackendServer running inside
 * the test, with the same per-test setup as the jobs tests. Helpers seed a live match with squads,
 * build a leaderboard view model, and build a designation view model holding two players and the
 * server's match config. Each test makes one view-model call and waits on state, on collected side
 * effects or on a callback flag. It then checks the view model, the server's store or the session
 * preferences.
 */
package io.vallazo.gamification

import backend.BackendServer
import backend.id
import backend.int
import backend.row
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.LeaderBoardScreenViewSideEffect
import com.walletconnect.PrefsHelper
import com.walletconnect.Success
import com.walletconnect.TeamDesignationSaveError
import io.vallazo.gamification.GamesTestSupport.db
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.gamification.GamesTestSupport.waitFor
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.contest.ContestQuizFragmentViewModel
import io.vallazo.ui.gamification.contest.LiveMatchesListLoader
import io.vallazo.ui.gamification.contest.QuizTabData
import io.vallazo.ui.gamification.data.MatchConfigRequestModel
import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBodyPlayers
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel.LeaderboardLoadAction
import io.vallazo.ui.gamification.leaderboard.setUpScoreUpdate
import io.vallazo.ui.gamification.quiz.QuizWebViewActivityViewModel
import io.vallazo.ui.gamification.team_creation.PlayerListItemData
import io.vallazo.ui.gamification.team_creation.SelectedTeam
import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragmentViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * The rules, branches and error paths the games jobs rest on: captain / vice-captain picks, a
 * team sent after registration closed, a rename refused, the display name renamed, the
 * leaderboard of a guest, live-score polling, the quiz tabs of a signed-in user and the user
 * refreshed after a quiz prize claim.
 */
@RunWith(RobolectricTestRunner::class)
class GamesRulesTest {
    private val server = BackendServer()

    @Before
    fun start() {
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
        GamesTestSupport.signOut()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    private fun api() = ApiServiceFactory.createApiService()

    /**
     * Every dependency gets its own API service, and each call yields a new view model.
     */
    private fun leaderboardViewModel() = LeaderBoardActivityViewModel(GamesTestSupport.context, repo(), ApiHelper(api()), db(),
        BaseRepo(GamesTestSupport.context, api(), api()))

    /** The cricket match that is on now (registration closed), with one team each for the given users. */
    private fun liveMatch(vararg userIds: Int): Int {
        // Unlike the jobs test's helper, this one takes the first match of any sport that is live
        // now. It adds one squad per user id.
        val s = server.store
        val now = System.currentTimeMillis() / 1000
        val match = s.matches.first { it.int("match_start_time") <= now && it.int("match_end_time") > now }!!
        val players = s.players.where { it.int("team_id") == match.int("team1_id") }
        // User i gets three players starting at offset i: the first user gets players 0–2 and the
        // second gets 1–3, so consecutive teams share two players. With no ids, the helper only
        // returns the match id.
        userIds.forEachIndexed { i, uid ->
            s.squads.add(row("user_id" to uid, "match_id" to match.id, "contest_id" to s.contests.first { it.int("match_id") == match.id }!!.id,
                "play_instance" to "1", "name" to "Team $uid", "players" to players.drop(i).take(3).map { mapOf("match_squad_id" to match.id * 1000 + it.id) }))
        }
        return match.id
    }

    /** The designation view model set up with two picked players and the stand-in's match config (C and VC, one each). */
    private fun designationViewModel(): TeamDesignationSelectionFragmentViewModel {
        // liveMatch() with no users is used only for a match id whose config can be fetched.
        val config = runBlocking { (repo().getMatchConfig(MatchConfigRequestModel(liveMatch())) as Success<*>).data as MatchConfigResponseModel }
        // Two made-up players with match_squad ids 1001 and 1002, both marked as selected.
        val picked = listOf(1, 2).map { PlayerListItemData(it, "", "Player $it", "BAT", "", 1000 + it, "", 1, 7, true, null, true, "BAT") }
        val viewModel = TeamDesignationSelectionFragmentViewModel(GamesTestSupport.context, repo(), AnalyticsDispatcher())
        viewModel.setSelectedTeamData(SelectedTeam(picked, config))
        // setSelectedTeamData applies asynchronously, so the helper returns only once both players
        // are in state.
        waitFor("players") { viewModel.container.stateFlow.value.players.size == 2 }
        return viewModel
    }

    @Test
    fun aPlayerHoldsOneDesignationAndTheTeamNeedsBoth() {
        val viewModel = designationViewModel()
        // This state is captured once and checked again at the end. That works only because
        // assignPlayer changes the player objects in place.
        val state = viewModel.container.stateFlow.value
        assertEquals(listOf("C", "VC"), state.designations.map { it.code })
        val (captain, vice) = state.designations
        val (first, second) = state.players

        // One designation out of two is not a complete selection.
        viewModel.assignPlayer(first, captain)
        assertFalse(viewModel.isSelectionComplete())
        // Made vice-captain, the captain leaves the captain's slot.
        viewModel.assignPlayer(first, vice)
        // The player now holds vice-captain only, and the captain slot is free again, so the team
        // is still incomplete.
        assertEquals(vice, first.selectedDesignation)
        assertFalse(viewModel.isSelectionComplete())
        viewModel.assignPlayer(second, captain)
        assertTrue(viewModel.isSelectionComplete())
        assertEquals(listOf(vice, captain), state.players.map { it.selectedDesignation })
    }

    @Test
    fun aTeamSentAfterRegistrationClosedIsRefusedWithAnError() {
        val me = signIn(server, "late@mail.example")
        // The designation view model's config comes from the live match. The save below targets a
        // match whose registration has already closed.
        val viewModel = designationViewModel()
        val effects = GamesTestSupport.sideEffects(viewModel)
        val match = runBlocking {
            @Suppress("UNCHECKED_CAST")
            ((repo().getMatchList(MatchListRequestModel("cricket")) as Success<*>).data as List<MatchListResponseModel>)
                .first { (it.regEndTime ?: 0) <= System.currentTimeMillis() / 1000 }
        }
        viewModel.saveUserPlayingSquad("team-key-late", match.id!!, -1,
            listOf(SaveUserPlayingSquadRequestBodyPlayers(match.id!! * 1000 + 1, "BAT", "C", 2f)), match)

        waitFor("error") { effects.isNotEmpty() }
        assertTrue(effects.single() is TeamDesignationSaveError)
        assertFalse(viewModel.container.stateFlow.value.isLoading)
        // The refusal must leave no squad for the user in the store.
        assertNull(server.store.squads.first { it.int("user_id") == me.id })
    }

    @Test
    fun renamingATeamTheUserHasNotIsRefused() {
        signIn(server, "nobody@mail.example")
        // The only squad belongs to this other user. The signed-in user has none.
        val other = server.store.users.add(row("fsg_name" to "other"))
        val matchId = liveMatch(other.id)
        val viewModel = leaderboardViewModel()
        val effects = GamesTestSupport.sideEffects(viewModel)
        viewModel.updateName("team", matchId, "1", "Stolen", -1)

        waitFor("error") { effects.isNotEmpty() }
        assertTrue(effects.single() is LeaderBoardScreenViewSideEffect.Error)
        assertFalse(viewModel.container.stateFlow.value.loading)
        // The seeded name survives the refused rename.
        assertEquals("Team ${other.id}", server.store.squads.first { it.int("user_id") == other.id }!!.str("name"))
    }

    @Test
    fun theDisplayNameIsRenamedOnTheProfile() {
        val me = signIn(server, "plain@mail.example")
        val viewModel = leaderboardViewModel()
        val effects = GamesTestSupport.sideEffects(viewModel)
        viewModel.updateProfileUserName("Ace Player", "user")

        waitFor("profile renamed") { effects.isNotEmpty() }
        assertEquals(listOf(LeaderBoardScreenViewSideEffect.UpdateProfileName("user", "Ace Player")), effects)
        // me is the store's own row, so this reads what the server saved.
        assertEquals("Ace Player", me.str("display_name"))
        assertFalse(viewModel.container.stateFlow.value.loading)
    }

    @Test
    fun aGuestSeesTheWholeLeaderboardWithoutOwnTeams() {
        // No signIn, so the leaderboard is loaded as a guest.
        val a = server.store.users.add(row("fsg_name" to "alpha"))
        val b = server.store.users.add(row("fsg_name" to "beta"))
        val matchId = liveMatch(a.id, b.id)
        val viewModel = leaderboardViewModel()
        viewModel.lastPageRequested = matchId
        viewModel.getLeaderBoardDataV2(LeaderboardLoadAction.REFRESH)
        waitFor("leaderboard") { viewModel.container.stateFlow.value.matchLeaderboardList.isNotEmpty() && !viewModel.loading.get() }

        val state = viewModel.container.stateFlow.value
        // A guest has no own teams to show apart.
        assertNull(state.userLeaderboardsResponseModel)
        // Names are compared as a set. Only the ranks are checked for order.
        assertEquals(setOf("alpha", "beta"), state.matchLeaderboardList.map { it.userName }.toSet())
        assertEquals(listOf(1, 2), state.matchLeaderboardList.map { it.rank })
        assertTrue(state.playerLeaderboardList.isNotEmpty())
    }

    @Test
    fun liveScoresArePolledIntoTheShownMatch() {
        // Written with commit() so the stored interval is in place before polling starts.
        PrefsHelper.mPrefsEditor.putLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", 1).commit()
        val matchId = liveMatch()
        val viewModel = leaderboardViewModel()
        val effects = GamesTestSupport.sideEffects(viewModel)
        viewModel.getLiveMatchData(matchId, "cricket")
        waitFor("match") { viewModel.container.stateFlow.value.matchListResponseModel != null }
        val match = viewModel.container.stateFlow.value.matchListResponseModel!!
        // Cleared so that the wait below can pass only after a poll has written a score onto this
        // same object.
        match.score = null

        // Runs in the view model's scope and is cancelled once a score arrives, because the
        // polling does not stop on its own.
        val polling = viewModel.viewModelScope.launch { viewModel.setUpScoreUpdate(match) }
        waitFor("score", step = Duration.ofMillis(200)) { match.score != null }
        polling.cancel()

        // The score fetched directly from the API for this match, which the poll must have copied.
        val expected = runBlocking { api().getLiveScores("$matchId").body()!!.single().score }
        assertEquals(expected, match.score)
        // Each poll is expected to announce the updated match with a MatchLoaded effect.
        assertTrue(effects.last() is LeaderBoardScreenViewSideEffect.MatchLoaded)
    }

    @Test
    fun aSignedInUserGetsLiveAndPastQuizTabs() {
        signIn(server, "quizzer@mail.example")
        val sport = runBlocking {
            @Suppress("UNCHECKED_CAST")
            ((repo().getSportsList() as Success<*>).data as List<SportsListResponseModel>).first { it.slug == "cricket" }
        }
        val viewModel = ContestQuizFragmentViewModel(GamesTestSupport.context, repo(), BaseRepo(GamesTestSupport.context, api(), api()), ApiHelper(api()))
        // Set by hand, as the screen would do, before the loader runs.
        viewModel.sportsListResponse = sport

        runBlocking { LiveMatchesListLoader(viewModel, sport).invoke() }
        waitFor("live quizzes") { viewModel.container.stateFlow.value.liveMatchesList.isNotEmpty() }
        // A signed-in user gets both tabs, and live is selected first.
        assertEquals(listOf(QuizTabData.LIVE, QuizTabData.COMPLETED), viewModel.container.stateFlow.value.matchTabs)
        assertEquals(QuizTabData.LIVE, viewModel.selectedTab.get())

        // The past tab chosen, the screen reloads it from its first page.
        viewModel.selectedTab.set(QuizTabData.COMPLETED)
        // The paging is reset along with the tab. If hasReachedEnd were left set,
        // getCompletedMatches could load nothing.
        viewModel.page = 0
        viewModel.hasReachedEnd.set(false)
        viewModel.getCompletedMatches(false)
        waitFor("past quizzes") { viewModel.container.stateFlow.value.completedMatchesList.isNotEmpty() }
        // Waited for on its own, because the list can appear before the loading flag clears.
        waitFor("loading ends") { !viewModel.container.stateFlow.value.loading }

        val state = viewModel.container.stateFlow.value
        assertEquals(listOf("Football Trivia"), state.completedMatchesList.map { it.contestData.name })
        assertTrue(state.completedMatchesList.single().isCompleted)
        assertFalse(viewModel.isLoading.get())
    }

    @Test
    fun afterAPrizeClaimInTheQuizTheUserIsRefreshed() {
        val me = signIn(server, "winner@mail.example")
        // Changes the user's stored value on the server, so the refresh has something new to bring
        // into the session.
        me["user_meta_uv"] = "prize-claimed-v2"
        // Atomic, because the callback may run on a thread other than the one that polls it.
        val done = java.util.concurrent.atomic.AtomicBoolean(false)

        QuizWebViewActivityViewModel(ApiHelper(api())).updateUserInfo { done.set(true) }

        waitFor("user refreshed") { done.get() }
        // The refreshed user's value must land in the session preferences.
        assertEquals("prize-claimed-v2", com.walletconnect.SessionPrefs.mPrefs.getString("user_meta_uv", null))
    }
}
