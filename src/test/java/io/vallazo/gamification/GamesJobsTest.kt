/*
 * Drives the games view models (contest tabs, team designations, leaderboard, team rename, quiz
 * tab) against a BackendServer running inside the test, and checks each result in the view model's
 * state flow or in the server's store. start() points the API client at the server through the
 * "api.base.url" property and leaves the test as a guest; stop() shuts the server and clears the
 * property. Tests that need teams write squads straight into the store with liveMatchWithTeams
 * before building a view model. View-model work runs asynchronously, so every check first polls
 * with waitFor.
 */
package io.vallazo.gamification

import backend.BackendServer
import backend.id
import backend.int
import backend.list
import backend.row
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Success
import io.vallazo.gamification.GamesTestSupport.db
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.gamification.GamesTestSupport.viaParcel
import io.vallazo.gamification.GamesTestSupport.waitFor
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.contest.ContestActivityViewModel
import io.vallazo.ui.gamification.contest.ContestQuizFragmentViewModel
import io.vallazo.ui.gamification.contest.LiveMatchesListLoader
import io.vallazo.ui.gamification.data.MatchConfigRequestModel
import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.MatchPlayerRequestModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBodyPlayers
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel.LeaderboardLoadAction
import io.vallazo.ui.gamification.team_creation.PlayerListItemData
import io.vallazo.ui.gamification.team_creation.SelectedTeam
import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragmentViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Games and contests (G1-G4, G11; their job tests go through the screens, see GamesScreensTest) through the view models their screens use, against the
 * backend stand-in: the result is checked in the view model's state or in the stand-in's store.
 */
@RunWith(RobolectricTestRunner::class)
class GamesJobsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own server
     * and store.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        // start() returns the port the server bound. The URL must be set here, before any test
        // body calls api() or repo().
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
        // Each test begins as a guest. Tests that need a user call signIn themselves.
        GamesTestSupport.signOut()
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so that a later test never sees this test's port.
        System.clearProperty("api.base.url")
    }

    /**
     * Builds a new service on every call, for view models that take an API service directly.
     */
    private fun api() = ApiServiceFactory.createApiService()

    /** The stand-in's live cricket match, with a team of [userId] (and one of a rival) in its public contest. */
    private fun liveMatchWithTeams(userId: Int): Int {
        // Looks up the cricket sport and its first match that is live now (start <= now < end),
        // plus that match's first contest. It then adds a user named "rival" and one squad each
        // for userId and the rival. The `!!` fails the test if the store has no such match.
        val s = server.store
        val cricket = s.sports.first { it.str("slug") == "cricket" }!!
        // In seconds, to compare with the store's match_start_time and match_end_time.
        val now = System.currentTimeMillis() / 1000
        val match = s.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && it.int("match_end_time") > now }!!
        val contest = s.contests.first { it.int("match_id") == match.id }!!
        // Only home-team players. The user gets the first three and the rival the last three, so
        // the picks overlap when the team has fewer than six.
        val players = s.players.where { it.int("team_id") == match.int("team1_id") }
        val rival = s.users.add(row("fsg_name" to "rival", "display_pic_url" to ""))
        for ((uid, pick) in listOf(userId to players.take(3), rival.id to players.takeLast(3))) {
            s.squads.add(row("user_id" to uid, "match_id" to match.id, "contest_id" to contest.id, "play_instance" to "1",
                "name" to "Team $uid", "players" to pick.map { mapOf("match_squad_id" to match.id * 1000 + it.id) }))
        }
        return match.id
    }

    @Test
    fun g1_contestsScreenListsTheSportsOfTheBackend() {
        val viewModel = ContestActivityViewModel(repo(), GamesTestSupport.context, db())
        // getTabs loads asynchronously, so the sports are read only after waitFor sees them.
        viewModel.getTabs()
        waitFor("sports") { viewModel.container.stateFlow.value.sports.isNotEmpty() }
        val state = viewModel.container.stateFlow.value
        // The order is the order in which the server serves the sports.
        assertEquals(listOf("Cricket", "Football", "Games"), state.sports.map { it.name })
        assertEquals(false, state.isLoading)
    }

    @Test
    fun g2_teamWithCaptainAndViceCaptainIsSavedToTheBackend() {
        val me = signIn(server, "captain@mail.example")
        val repo = repo()
        // What the team creation screen loads: an open match, its config and its players.
        val (match, config, players) = runBlocking {
            // Epoch seconds. A match with no regEndTime counts as 0, so it is treated as closed
            // and skipped.
            val now = System.currentTimeMillis() / 1000
            @Suppress("UNCHECKED_CAST")
            val match = ((repo.getMatchList(MatchListRequestModel("cricket")) as Success<*>).data as List<MatchListResponseModel>)
                .first { (it.regEndTime ?: 0) > now }
            // Each Success cast throws if the repository returned anything else, which fails the
            // test at the load step.
            Triple(match, (repo.getMatchConfig(MatchConfigRequestModel(match.id!!)) as Success<*>).data as MatchConfigResponseModel,
                (repo.getMatchPlayers(MatchPlayerRequestModel(match.id!!)) as Success<*>).data as List<PlayersResponse>)
        }
        // Three players from each team. With the two teams of a match that makes the six the
        // waitFor below expects.
        val picked = players.groupBy { it.teamId }.values.flatMap { it.take(3) }.map {
            PlayerListItemData(it.playerId!!, it.playerImage?.assetRelUrl ?: "", it.firstName + it.lastName, it.type!!, "",
                it.matchSquadId!!, it.teamIconUrl ?: "", it.teamId!!, it.creditValue!!, true, it.playingStatus, true, it.type!!)
        }
        val viewModel = TeamDesignationSelectionFragmentViewModel(GamesTestSupport.context, repo, com.walletconnect.AnalyticsDispatcher())
        viewModel.setSelectedTeamData(viaParcel(SelectedTeam(picked, config)))
        waitFor("players") { viewModel.container.stateFlow.value.players.size == 6 }

        val state = viewModel.container.stateFlow.value
        // Destructuring takes the config's first two designations, which this test takes to be
        // captain then vice-captain.
        val (captain, vice) = state.designations
        viewModel.assignPlayer(state.players[0], captain)
        viewModel.assignPlayer(state.players[1], vice)
        assertTrue(viewModel.isSelectionComplete())
        // Built from the state after assignment. The four players without a designation send a
        // null code and a null multiplier.
        val squad = state.players.map {
            SaveUserPlayingSquadRequestBodyPlayers(it.matchSquadID, it.playerCode, it.selectedDesignation?.code,
                it.selectedDesignation?.multiplier?.toFloat())
        }
        viewModel.saveUserPlayingSquad("team-key-1", match.id!!, -1, squad, match)

        // The save is asynchronous, so the store is polled until a squad row for this user
        // appears.
        waitFor("team in the store") { server.store.squads.first { it.int("user_id") == me.id } != null }
        val saved = server.store.squads.first { it.int("user_id") == me.id }!!
        assertEquals(match.id, saved.int("match_id"))
        val codes = saved.list("players").map { (it as Map<*, *>)["designation_code"] }
        // Codes follow squad order: players 0 and 1 were assigned C and VC.
        assertEquals(listOf("C", "VC", null, null, null, null), codes)
    }

    @Test
    fun g3_leaderboardLoadsTheMatchItsRanksAndTopPlayers() {
        val me = signIn(server, "ranked@mail.example")
        val matchId = liveMatchWithTeams(me.id)
        val viewModel = LeaderBoardActivityViewModel(GamesTestSupport.context, repo(), ApiHelper(api()), db(),
            BaseRepo(GamesTestSupport.context, api(), api()))
        viewModel.lastPageRequested = matchId
        viewModel.getLiveMatchData(matchId, "cricket")
        // The match must be loaded before the leaderboard refresh reads it.
        waitFor("match") { viewModel.container.stateFlow.value.matchListResponseModel != null }
        viewModel.getLeaderBoardDataV2(LeaderboardLoadAction.REFRESH)
        // Waits for the loading flag as well as the list, so the assertions do not read a state
        // that is still filling.
        waitFor("leaderboard") { viewModel.container.stateFlow.value.matchLeaderboardList.isNotEmpty() && !viewModel.loading.get() }

        val state = viewModel.container.stateFlow.value
        assertEquals(matchId, state.matchListResponseModel!!.id)
        // The user seeded exactly one squad, so their own leaderboard holds one entry.
        assertEquals(listOf(me.id), state.userLeaderboardsResponseModel!!.map { it!!.userId })
        // The signed-in user's own row is shown apart, so the ranked list holds the rival.
        assertEquals(listOf("rival"), state.matchLeaderboardList.map { it.userName })
        assertEquals(12, state.playerLeaderboardList.size)
        // Passes only if the top players already arrive sorted by score, highest first.
        assertEquals(state.playerLeaderboardList.sortedByDescending { it.score }, state.playerLeaderboardList)
    }

    @Test
    fun g4_renamingATeamReachesTheBackend() {
        val me = signIn(server, "renamer@mail.example")
        val matchId = liveMatchWithTeams(me.id)
        val viewModel = LeaderBoardActivityViewModel(GamesTestSupport.context, repo(), ApiHelper(api()), db(),
            BaseRepo(GamesTestSupport.context, api(), api()))
        // Collects side effects from here on, so the rename's effect is the only one expected.
        val effects = GamesTestSupport.sideEffects(viewModel)
        // The "1" matches the play_instance given to the seeded squads.
        viewModel.updateName("team", matchId, "1", "Night Owls", -1)
        waitFor("name updated") { effects.isNotEmpty() }

        assertEquals(listOf(com.walletconnect.LeaderBoardScreenViewSideEffect.NameUpdated("team", "Night Owls")), effects)
        // The new name must reach the server's squad row, not just the effect.
        assertEquals("Night Owls", server.store.squads.first { it.int("user_id") == me.id }!!.str("name"))
        assertEquals(false, viewModel.container.stateFlow.value.loading)
    }

    @Test
    fun g11_quizTabListsTheLiveQuizGames() {
        // Loading the contest tabs is the only way here to get the cricket sport model the quiz
        // loader needs.
        val contests = ContestActivityViewModel(repo(), GamesTestSupport.context, db())
        contests.getTabs()
        waitFor("sports") { contests.container.stateFlow.value.sports.isNotEmpty() }
        val sport = contests.container.stateFlow.value.sports.first { it.slug == "cricket" }
        val viewModel = ContestQuizFragmentViewModel(GamesTestSupport.context, repo(), BaseRepo(GamesTestSupport.context, api(), api()), ApiHelper(api()))

        // The loader is run to completion on the test thread, and the state it posts is then
        // awaited.
        runBlocking { LiveMatchesListLoader(viewModel, sport).invoke() }
        waitFor("live quizzes") { viewModel.container.stateFlow.value.liveMatchesList.isNotEmpty() }

        val state = viewModel.container.stateFlow.value
        assertEquals(listOf("Cricket Trivia"), state.liveMatchesList.map { it.contestData.name })
        assertEquals(false, state.liveMatchesList.single().isCompleted)
        // The loader stores the sport it was given into the state.
        assertEquals(sport, state.sportsModel)
        // A guest has no past games to show.
        assertEquals(listOf(io.vallazo.ui.gamification.contest.QuizTabData.LIVE), state.matchTabs)
    }
}
