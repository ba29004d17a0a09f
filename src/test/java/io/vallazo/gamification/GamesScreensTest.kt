package io.vallazo.gamification

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import backend.id
import backend.int
import backend.map
import backend.str
import com.walletconnect.AuthPromptHost
import com.walletconnect.LoginSuccessEvent
import com.walletconnect.QuizPrizeClaimedEvent
import com.walletconnect.PrizeClaimJsBridge
import com.walletconnect.SessionPrefs
import com.walletconnect.Success
import com.walletconnect.WebViewBridge
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.ContestCardAdapter
import io.vallazo.ui.gamification.contest.ContestQuizFragment
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.ui.gamification.data.MatchLeaderboardRequestModel
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import io.vallazo.ui.gamification.quiz.QuizWebViewActivity
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.base.VnessWebBridge
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity
import io.vallazo.ui.login.LoginBSDialogFragment
import io.vallazo.ui.login.LoginWithEmailScreen
import io.vallazo.ui.login.LoginEmailVerificationScreen
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import android.widget.TextView
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The games screens: the dashboard's games tab with its sports and matches and the login from its
 * prompt (G1) and how to play opened from it (G12), the quiz page of the games tab playing a quiz
 * (G11), the contests tab's match-state tabs (G14), a live match's leaderboard from its card with
 * another user's team (G5) and the top players (G6); the prize claim page (G13) launched with the
 * extras its caller puts, against the backend stand-in; and the token refresh the games pages ask for.
 */
@RunWith(RobolectricTestRunner::class)
class GamesScreensTest {
    private lateinit var server: backend.BackendServer

    // Each test on its own database: a coach-mark tip shown in one test is not held against the next.
    @Before
    fun start() {
        server = AppStart.startBackendWithNewDatabase()
        GamesTestSupport.signOut()
    }

    @After
    fun stop() = AppStart.stopBackendAndDatabase(server)

    /** The stand-in's live cricket match with a team of [size] players for each user; its model and leaderboard. */
    private fun liveMatch(vararg teams: Pair<Int, Int>): Pair<MatchListResponseModel, List<MatchLeaderboardResponseModel>> {
        val s = server.store
        val now = System.currentTimeMillis() / 1000
        val cricket = s.sports.first { it.str("slug") == "cricket" }!!
        val m = s.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && it.int("match_end_time") > now }!!
        val contest = s.contests.first { it.int("match_id") == m.id }!!
        val players = s.players.where { it.int("team_id") == m.int("team1_id") }
        for ((userId, size) in teams) {
            s.squads.add(backend.row("user_id" to userId, "match_id" to m.id, "contest_id" to contest.id, "play_instance" to "1",
                "name" to "Team $userId", "players" to players.take(size).map { mapOf("match_squad_id" to m.id * 1000 + it.id) }))
        }
        return runBlocking {
            @Suppress("UNCHECKED_CAST")
            ((repo().getMatchData("cricket", m.id) as Success<*>).data as List<MatchListResponseModel>).first() to
                ((repo().getMatchLeaderboard(MatchLeaderboardRequestModel(m.id, 1, 10, null), -1) as Success<*>).data as List<*>)
                    .map { it as MatchLeaderboardResponseModel }
        }
    }

    private fun rival() = server.store.users.add(backend.row("fsg_name" to "rival", "display_pic_url" to "")).id

    private fun fragments(fm: FragmentManager) = AppStart.fragments(fm)

    @Test
    fun g1_theGamesTabOfTheDashboardListsTheSportsAndTheirMatches() {
        // From the start: the dashboard, once the echo headers opened the games tab here.
        val dashboard = GamesTestSupport.startDashboard()

        // The games tab tapped: the contests screen shows, resumed (it registers on the EventBus
        // there), with the login prompt of a guest and a tab for each sport of the stand-in.
        val contests = GamesTestSupport.openGamesTab(dashboard)
        assertTrue(contests.isResumed)
        assertEquals(View.VISIBLE, contests.binding.llLoginSuggest.visibility)
        val sports = server.store.sports.all().map { it.str("name") }
        AppStart.waitUntil("the sports' tabs") { AppStart.visibleTexts(dashboard).containsAll(sports) }

        // The first sport's tab lists its match open for teams, with its contest's card.
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        val open = server.store.matches.first { it.int("sport_id") == cricket.id && now in it.int("reg_start_time")..it.int("reg_end_time") }!!
        fun shown() = fragments(dashboard.supportFragmentManager).filterIsInstance<ContestTabFragment>()
            .filter { it.view != null && it.requireArguments().getParcelable<SportsListResponseModel>("sportsModel")?.slug == "cricket" }
            .flatMap { (it.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ContestCardAdapter?)?.items.orEmpty() }
            .map { (it as ContestAdapterData.ContestCardData).contestData.id }
        AppStart.waitUntil("the cricket matches") { shown().isNotEmpty() }
        assertEquals(listOf(open.id), shown())
        // The match list's coach-mark tip (the written COACH_MARKS default), posted once the list had an open match.
        GamesTestSupport.waitFor("the games tab's tip", step = java.time.Duration.ofMillis(100)) { GamesTestSupport.tipTitles(dashboard.supportFragmentManager).isNotEmpty() }
        assertEquals(listOf("Join a match"), GamesTestSupport.tipTitles(dashboard.supportFragmentManager))

        // The help button opens the how-to-play page (G12).
        contests.binding.helpButton.performClick()
        assertEquals(HowToPlayWebView::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)

        // The prompt's login button opens the login sheet; an email OTP typed on its screens signs
        // the user in: the sheet reports the login to the screen, which hides the prompt and loads
        // the tabs once, though it then posts the LoginSuccessEvent that it subscribes to itself.
        fun tabRequests() = server.requests.count { it == "GET /fsg/sports/" }
        fun reloaded(times: Int) {
            AppStart.waitUntil("the tabs reloaded") { tabRequests() >= times && !contests.viewModel.container.stateFlow.value.isLoading }
            Thread.sleep(300)
            AppStart.idle()
            assertEquals(times, tabRequests())
        }
        val before = tabRequests()
        AppStart.startedIntents(dashboard)
        contests.binding.tnLoginSuggest.performClick()
        AppStart.idle()
        val sheet = contests.childFragmentManager.findFragmentByTag("LoginBSDialogFragment") as LoginBSDialogFragment
        sheet.binding.btnEmail.performClick()
        AppStart.idle()
        val emailIntent = AppStart.startedIntents(dashboard).single()
        val emailScreen = AppStart.follow(emailIntent)!!.get() as LoginWithEmailScreen
        emailScreen.findViewById<android.widget.EditText>(R.id.tietEmail)!!.setText("fan@mail.example")
        emailScreen.findViewById<View>(R.id.tvLoginVerify)!!.performClick()
        AppStart.waitUntil("the verification screen") { shadowOf(emailScreen).peekNextStartedActivity() != null }
        val verifyIntent = AppStart.startedIntents(emailScreen).single()
        val verify = AppStart.follow(verifyIntent)!!.get() as LoginEmailVerificationScreen
        val otp = server.store.otps.newest { it.str("who") == "fan@mail.example" }.first().str("code")
        val pins = verify.binding.pinview
        for (i in 0 until pins.childCount) (pins.getChildAt(i) as android.widget.EditText).setText(otp[i].toString())
        AppStart.waitUntil("the verification screen closing") { verify.isFinishing }
        shadowOf(emailScreen).receiveResult(verifyIntent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        shadowOf(dashboard).receiveResult(emailIntent, shadowOf(emailScreen).resultCode, shadowOf(emailScreen).resultIntent)
        AppStart.waitUntil("the prompt hidden") { contests.binding.llLoginSuggest.visibility == View.GONE }
        reloaded(before + 1)

        // A login elsewhere (the login sheet's profile fetch posts it) hides the prompt and
        // reloads the tabs.
        contests.binding.llLoginSuggest.visibility = View.VISIBLE
        EventBus.getDefault().post(LoginSuccessEvent())
        assertEquals(View.GONE, contests.binding.llLoginSuggest.visibility)
        reloaded(before + 2)
    }

    @Test
    fun g11_theQuizPageOfTheGamesTabListsTheQuizzesAndPlaysOne() {
        // From the start: the games tab's quiz sport shows the quiz page.
        val dashboard = GamesTestSupport.startDashboard()
        val quiz = GamesTestSupport.sportPage<ContestQuizFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Games")
        val list = quiz.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        AppStart.waitUntil("the quiz cards") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // The card's row of game status icons, one per game of the quiz, draws them.
        val icons = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.quiz_game_status_list)!!
        assertTrue(icons.adapter!!.itemCount > 0)
        assertEquals(icons.adapter!!.itemCount, icons.childCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.quiz_play_button)!!.performClick()
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals(QuizWebViewActivity::class.java.name, opened.component?.className)
        val game = server.store.quizzes.first { it.str("name") == "Cricket Trivia" }!!
        assertEquals(game.str("uuid"), opened.getStringExtra("gameID"))
        assertEquals("games", opened.getStringExtra("sportsSlug"))
        // The game's page opens to play it.
        val game0 = AppStart.follow(opened)!!.get() as QuizWebViewActivity
        val web = { (game0.supportFragmentManager.findFragmentByTag("BaseVnessWebViewFragment") as BaseVnessWebViewFragment?)
            ?.takeIf { it.view != null }?.let { shadowOf(it.binding.webView).lastLoadedUrl } }
        AppStart.waitUntil("the game's page") { web() != null }
        assertTrue(web(), web()!!.contains("/sports/games/play/v2/${game.str("uuid")}?"))

        // A prize claimed in the quiz (its page posts it on the bus) reloads the quiz cards.
        game["name"] = "Cricket Trivia II"
        EventBus.getDefault().post(QuizPrizeClaimedEvent())
        AppStart.waitUntil("the reloaded cards") {
            quiz.viewModel.container.stateFlow.value.liveMatchesList.map { it.contestData.name } == listOf("Cricket Trivia II")
        }

        // The game's page calls the app's bridge by the name the app registers it under: its toast shows.
        val webView = (game0.supportFragmentManager.findFragmentByTag("BaseVnessWebViewFragment") as BaseVnessWebViewFragment).binding.webView
        (AppStart.pageBridge(server, webView, shadowOf(webView).lastLoadedUrl) as VnessWebBridge)
            .postMessage("""{"type":"VN_TOAST_REQUESTED","payload":{"type":"success","title":"Score saved","description":"You scored 10"}}""")
        assertEquals("Score saved\nYou scored 10", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun g14_theContestsTabShowsItsUpcomingLiveAndCompletedMatchesByTab() {
        val dashboard = GamesTestSupport.startDashboard()
        signIn(server, "fan@mail.example")
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        val matches = server.store.matches.where { it.int("sport_id") == cricket.id }
        val upcoming = matches.single { it.int("match_start_time") > now }
        val live = matches.single { it.int("match_start_time") <= now && now < it.int("match_end_time") }
        val completed = matches.single { it.int("match_end_time") <= now }

        // A signed-in user's match-state tabs, on the upcoming matches.
        val tabs = page.requireView().findViewById<TabLayout>(R.id.matchStateTabs)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun shown() = GamesTestSupport.shownCards(list).map { it.id }
        AppStart.waitUntil("the match-state tabs") { tabs.tabCount == 3 && shown().isNotEmpty() }
        assertEquals(listOf(R.string.gamification_contest_page_upcoming, R.string.gamification_contest_page_my_contests,
            R.string.gamification_contest_page_completed).map { dashboard.getString(it) }, (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(upcoming.id), shown())

        // My contests: the live match; completed: the ended one, asked for when the tab opens.
        tabs.getTabAt(1)!!.view.performClick()
        AppStart.waitUntil("the live matches") { shown() == listOf(live.id) }
        tabs.getTabAt(2)!!.view.performClick()
        AppStart.waitUntil("the completed matches") { shown() == listOf(completed.id) }
        assertTrue(server.requests.any { it.startsWith("GET /fsg/v2/matches/completed/cricket/") })
    }

    /** A sport page of the contests tab leaves the event bus when the dashboard that holds it is closed. */
    @Test
    fun g14_aSportPageOfTheContestsTabLeavesTheEventBusWithItsDashboard() {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val controller = AppStart.follow(AppStart.startedIntents(routing).first())!!
        val dashboard = controller.get() as DashboardScreenActivity
        AppStart.waitUntil("games open here") { DashboardScreenActivity.isGamesScreenEnabled() }
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        assertTrue(EventBus.getDefault().isRegistered(page))

        controller.pause().stop().destroy()
        AppStart.idle()
        assertFalse(EventBus.getDefault().isRegistered(page))
    }

    @Test
    fun g1_aLiveMatchsScoreOnTheContestTabFollowsThePointsInTheStandIn() {
        val dashboard = GamesTestSupport.startDashboard()
        signIn(server, "scores@mail.example")
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        val live = server.store.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && now < it.int("match_end_time") }!!
        val tabs = page.requireView().findViewById<TabLayout>(R.id.matchStateTabs)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        AppStart.waitUntil("the match-state tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.view.performClick()
        fun score() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(R.id.score_view)?.text?.toString()
        GamesTestSupport.waitFor("the live card's score") { list.isShown && score()?.isNotEmpty() == true }
        val before = score()

        // Points for a player of the home team in the stand-in: the card follows at the next poll (the written interval).
        val player = server.store.players.first { it.int("team_id") == live.int("team1_id") }!!
        val points = live.map("player_scores")
        points[player.id.toString()] = (backend.asInt(points[player.id.toString()]) ?: 0) + 50
        val polled = runBlocking { com.walletconnect.ApiServiceFactory.createApiService().getLiveScores("${live.id}").body()!!.single().score }
        GamesTestSupport.waitFor("the new score", timeoutMs = 45_000) { score() == polled }
        assertTrue(before != polled)
    }

    /**
     * From the start, signed in by [email]: the games tab's Cricket page, its "My contests" tab, and
     * the live match's Leaderboard on its card tapped; the leaderboard screen that opens.
     */
    private fun liveLeaderboardFromTheTab(email: String): LeaderBoardActivity {
        val dashboard = GamesTestSupport.startDashboard()
        signIn(server, email)
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        val live = server.store.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && now < it.int("match_end_time") }!!
        val tabs = page.requireView().findViewById<TabLayout>(R.id.matchStateTabs)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        AppStart.waitUntil("the match-state tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.view.performClick()
        fun shown() = GamesTestSupport.shownCards(list).map { it.id }
        AppStart.waitUntil("the live match's card") { shown() == listOf(live.id) }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        AppStart.startedIntents(dashboard)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.flLeaderBoard)!!.performClick()
        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(LeaderBoardActivity::class.java.name, opened.component?.className)
        return AppStart.follow(opened)!!.get() as LeaderBoardActivity
    }

    @Test
    fun g5_anotherUsersTeamTappedOnTheLeaderboardShowsItsNameRankAndPlayers() {
        val (_, board) = liveMatch(rival() to 5)
        val team = board.single()
        val leaderboard = liveLeaderboardFromTheTab("viewer@mail.example")

        // The rival's row on the ranked list, tapped: the team's screen.
        val list = leaderboard.binding.leaderboardRecycler
        AppStart.waitUntil("the rival's row") { (list.adapter?.itemCount ?: 0) == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        AppStart.startedIntents(leaderboard)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = AppStart.startedIntents(leaderboard).single()
        assertEquals(TeamDisplayActivity::class.java.name, opened.component?.className)
        val activity = AppStart.follow(opened)!!.get() as TeamDisplayActivity

        val shown = AppStart.visibleTexts(activity)
        assertTrue(shown.first(), shown.first().startsWith("rival") && shown.first().contains("${team.rank}"))
        assertEquals(team.squadList!!.map { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() }, shown.drop(1))
        // Their cards (MyPlayersAdapter), and the top bar's how-to-play mark opening the help page.
        assertEquals(team.squadList!!.size, activity.findViewById<RecyclerView>(R.id.team_display_player_cards)!!.adapter!!.itemCount)
        activity.findViewById<View>(R.id.team_display_how_to_play)!!.performClick()
        assertEquals(HowToPlayWebView::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun g6_theLeaderboardsViewAllShowsTheMatchsTopPlayers() {
        val leaderboard = liveLeaderboardFromTheTab("viewer@mail.example")
        // A live match the user has no team in: its top players, and "view all".
        val viewAll = leaderboard.binding.viewAllButton
        AppStart.waitUntil("the top players") { leaderboard.binding.topPlayersLayout.isShown && (leaderboard.binding.playerRecyclerView.adapter?.itemCount ?: 0) > 0 }
        AppStart.startedIntents(leaderboard)
        viewAll.performClick()
        val opened = AppStart.startedIntents(leaderboard).single()
        assertEquals("io.vallazo.ui.gamification.leaderboard.TopPlayersListActivity", opened.component?.className)
        val screen = AppStart.follow(opened)!!.get()

        // The screen lists the match's players by their points, as the stand-in scores them.
        val list = screen.findViewById<RecyclerView>(R.id.player_recycler_view)!!
        AppStart.waitUntil("the players") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 20000)
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        val live = server.store.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && now < it.int("match_end_time") }!!
        val players = server.store.players.where { it.int("sport_id") == cricket.id }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.player_name)!!.text.toString().trim() to it.findViewById<TextView>(R.id.score_points)!!.text.toString() }
        assertEquals(players.size, list.adapter!!.itemCount)
        assertEquals(players.map { "${it.str("first_name")} ${it.str("last_name")}" to "${backend.asInt(live.map("player_scores")[it.id.toString()])}" }
            .sortedByDescending { it.second.toInt() }.take(rows.size).map { it.second }, rows.map { it.second })
        assertTrue(rows.all { (name, points) -> players.any { "${it.str("first_name")} ${it.str("last_name")}" == name &&
            "${backend.asInt(live.map("player_scores")[it.id.toString()])}" == points } })
    }

    @Test
    fun g12_howToPlayOpensTheHelpPageAndClosesWhenThePageSaysSo() {
        // From the start: the games tab's help button opens the how-to-play page.
        val dashboard = GamesTestSupport.startDashboard()
        val contests = GamesTestSupport.openGamesTab(dashboard)
        AppStart.startedIntents(dashboard)
        contests.binding.helpButton.performClick()
        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(HowToPlayWebView::class.java.name, opened.component?.className)
        val activity = AppStart.follow(opened)!!.get() as HowToPlayWebView
        val page = shadowOf(activity.binding.wvSocial).lastLoadedUrl
        assertTrue(page, page.contains("/sports/help?lang=") && page.endsWith("&platform=android"))

        // The page calls the bridge the app registered under its name: its dismiss closes the page.
        (AppStart.pageBridge(server, activity.binding.wvSocial, page) as WebViewBridge).postMessage("""{"type":"VN_DISMISS"}""")
        AppStart.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePageAskingForANewTokenGetsOneAndTheAppKeepsIt() {
        val me = signIn(server, "player@mail.example")
        val old = SessionPrefs.accessToken
        val activity = AppStart.launch(HowToPlayWebView::class.java).get() as HowToPlayWebView

        WebViewBridge(activity, activity).postMessage("""{"type":"VN_REFRESH_TOKEN"}""")
        AppStart.waitUntil("new token") { SessionPrefs.accessToken != old && !AuthPromptHost.sInitialized }
        assertEquals(me.id, server.store.userForToken(SessionPrefs.accessToken)?.id)
    }

    @Test
    fun g13_thePrizeClaimPageOfTheMatchHandsTheClaimBackToItsOpener() {
        signIn(server, "winner@mail.example")
        val intent = Intent(GamesTestSupport.context, PrizeClaimWebView::class.java).putExtra("matchId", 42)
        val activity = AppStart.launch(PrizeClaimWebView::class.java, intent).get() as PrizeClaimWebView
        val page = shadowOf(activity.binding.wvSocial).lastLoadedUrl
        assertTrue(page, page.contains("/sports/prize/42?"))
        // The page claims as the signed-in user: the app hands it the session's token.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(page).orEmpty().contains("token=${SessionPrefs.accessToken}"))

        // The page sends the claim, then tells the app it is done.
        PrizeClaimJsBridge(activity, activity).postMessage("""{"type":"VN_GAME_PRIZE_CLAIM"}""")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnclaimedPrizeAddsTheUsersOwnTeamAndItsClaimFlag() {
        val me = signIn(server, "winner@mail.example")
        val (match, board) = liveMatch(rival() to 5, me.id to 3)
        val team = board.single { it.userId != me.id }
        val viewModel = TeamDisplayActivityViewModel(GamesTestSupport.context, repo())

        viewModel.loadPlayersData(TeamDisplayActivity.TeamDisplayData(team, null), Prizes(), 0, match)
        AppStart.waitUntil("own team") { viewModel.container.stateFlow.value.teamDisplayData?.userLeaderboard != null }

        val state = viewModel.container.stateFlow.value
        val mine = board.single { it.userId == me.id }
        // Five and three players: an even eight, so none stands apart; the user's follow the shown team's.
        assertNull(state.firstPlayerData)
        assertEquals(team.squadList!! + mine.squadList!!, state.list)
        assertEquals(0, state.isClaimed)
    }
}
