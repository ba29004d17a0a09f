/*
 * Robolectric tests that launch the activity AppStart names as ROUTING, with or without a VIEW
 * intent, and check which activities it starts and which extras those intents carry. Each test
 * gets a BackendServer from AppStart.startBackend in the @Before method and stops it in @After, so
 * the server field is shared within one test only. The routing class is looked up through
 * AppStart.activityClass on every launch, and what it started is read back through
 * AppStart.startedIntents. AppStart.follow turns one of those intents into a running activity when
 * a test needs the next screen. Tests that depend on background work poll with AppStart.waitUntil
 * instead of asserting straight after the launch.
 */
package io.vallazo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import backend.id
import backend.int
import backend.row
import backend.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S1 / S3: the app starts on RoutingActivity and reaches the dashboard, which gets a temporary
 * user id from the backend stand-in; a deep link routes to its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Assigned in startBackend before every test; as a lateinit, reading it in stopBackend throws
     * if setup failed before the assignment.
     */
    private lateinit var server: backend.BackendServer

    @Before
    fun startBackend() {
        server = AppStart.startBackend()
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /**
     * The !! turns a null from AppStart.activityClass into a NullPointerException, so a missing
     * ROUTING class fails each test at its first launch.
     */
    private fun routing() = AppStart.activityClass(AppStart.ROUTING)!!

    @Test
    fun appStartsAndReachesTheDashboard() {
        // launch(...).get() yields the routing Activity instance; a launch that starts nothing
        // makes first() below throw NoSuchElementException.
        val routing = AppStart.launch(routing()).get()
        val started = AppStart.startedIntents(routing)
        assertEquals(AppStart.DASHBOARD, started.first().component?.className)
    }

    /** S1: signed in, with the REST service out of reach, the start still goes on to the dashboard. */
    @Test
    fun aSignedInStartReachesTheDashboardWhenTheServiceIsDown() {
        com.walletconnect.SessionPrefs.setAccessToken("a-stored-token")
        // The server is stopped after the token is stored and before the launch, so the signed-in
        // start runs with its requests failing.
        server.stop()
        val routing = AppStart.launch(routing()).get()
        // Unlike the logged-out test, the started activity is awaited here;
        // peekNextStartedActivity reads it without consuming it, so startedIntents still sees it.
        AppStart.waitUntil("the dashboard") { shadowOf(routing).peekNextStartedActivity() != null }
        assertEquals(AppStart.DASHBOARD, AppStart.startedIntents(routing).first().component?.className)
    }

    @Test
    fun dashboardShowsItsTabsAndGetsATempUserFromTheBackend() {
        val routing = AppStart.launch(routing()).get()
        // The first intent routing started is turned into the running dashboard; the !! fails the
        // test if follow returns null.
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        assertEquals(AppStart.DASHBOARD, dashboard.javaClass.name)
        // Logged out, the dashboard asks the stand-in for a temporary user id and the echo headers
        // (whose viewer country opens the games tab), both on the IO dispatcher.
        val tabs = listOf("Home", "Contests", "Create", "Profile", "More")
        // Defined as a function so each check rereads the preference instead of keeping one
        // snapshot.
        fun tempUser() = com.walletconnect.SessionPrefs.mPrefs.getString("USER_TEMP_ID", "")!!
        // Both conditions are polled together because the temp id and the tab texts arrive
        // separately, and either one alone could pass too early.
        AppStart.waitUntil("the echo headers and a temporary user") {
            tempUser().isNotEmpty() && AppStart.visibleTexts(dashboard).containsAll(tabs)
        }
        // The visible texts are the failure message, so a miss shows what was on screen.
        assertTrue(AppStart.visibleTexts(dashboard).toString(), AppStart.visibleTexts(dashboard).containsAll(tabs))
        // The temp id doubles as the message; only ids starting with tmp_ pass.
        assertTrue(tempUser(), tempUser().startsWith("tmp_"))
    }

    @Test
    fun collectionLinkOpensTheCollectionOverTheDashboard() {
        // A collection path with id 7; the id parsed from the path must reach the preview screen
        // as an int extra.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/collections/7/"))
        val routing = AppStart.launch(routing(), link).get()
        val started = AppStart.startedIntents(routing)
        // The order matters: the dashboard is started first and the collection preview second, so
        // the preview sits above it.
        assertEquals(
            listOf(AppStart.DASHBOARD, "io.vallazo.ui.collection.preview.CollectionPreviewScreen"),
            started.map { it.component?.className }
        )
        // The default is 0, so a missing extra fails against 7.
        assertEquals(7, started[1].getIntExtra("collection_id", 0))
    }

    @Test
    fun sportsLinkOpensTheGamesTab() {
        // A sport's link and the "play with me" invite that the games screens share (one path segment).
        val invite = Regex("https://\\S+").find(org.robolectric.RuntimeEnvironment.getApplication().getString(
            io.vallazo.R.string.gamification_invite_friends_message, "https://www.app.example/sports", "android_app", "7"))!!.value
        // The invite text is formatted from the app's own string resource with three arguments,
        // and the regex takes its first https token; each loop pass launches a fresh routing
        // activity, so the two links are checked independently.
        for (url in listOf("https://www.app.example/sports/cricket/", invite)) {
            val routing = AppStart.launch(routing(), Intent(Intent.ACTION_VIEW, Uri.parse(url))).get()
            val started = AppStart.startedIntents(routing)
            // single() needs exactly one started intent: these links open only the dashboard, with
            // nothing on top.
            assertEquals(AppStart.DASHBOARD, started.single().component?.className)
            // The url is the message, so a failure names which of the two links broke.
            assertEquals(url, true, started.single().getBooleanExtra("goToGamification", false))
        }
    }

    /**
     * Links the app itself shares open it: the collection screen's share link and a private contest's invite
     * from its leaderboard each resolve to RoutingActivity, which routes them to the collection and the games tab.
     */
    @Test
    fun sharedCollectionLinkAndContestInviteRouteToTheirScreens() {
        // Takes the text from the intent wrapped under EXTRA_INTENT in the last intent the screen
        // started, extracts its first https link, checks that the package manager resolves that
        // link to the routing activity, then launches routing with it and returns the intents
        // routing started.
        fun routedShare(from: Activity): List<Intent> {
            @Suppress("DEPRECATION")
            val text = AppStart.startedIntents(from).last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // CATEGORY_BROWSABLE limits the resolution to intent filters that accept links opened
            // from a browser.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(Regex("https://\\S+").find(text)!!.value)).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(text, AppStart.ROUTING, from.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
            return AppStart.startedIntents(AppStart.launch(routing(), link).get())
        }
        // The collection is found by name in the server's store, so the test follows whatever id
        // the store assigned.
        val id = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!.id
        val opened = AppStart.launch(routing(), Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/collections/$id/"))).get()
        // last() takes the intent started after the dashboard, which the deep-link test shows is
        // the collection preview.
        val collection = AppStart.follow(AppStart.startedIntents(opened).last())!!.get() as io.vallazo.ui.collection.preview.CollectionPreviewScreen
        // Sharing is tapped only after the collection's name has loaded.
        AppStart.waitUntil("the collection") { collection.collectionName.isNotEmpty() }
        shadowOf(collection).clickMenuItem(R.id.action_share)
        // The shared link must route back to the same collection id.
        val toCollection = routedShare(collection).last()
        assertEquals("io.vallazo.ui.collection.preview.CollectionPreviewScreen", toCollection.component?.className)
        assertEquals(id, toCollection.getIntExtra("collection_id", 0))

        // Second half: sign in, then pick a cricket match that is running now, so the contest
        // belongs to a current match.
        val me = io.vallazo.gamification.GamesTestSupport.signIn(server, "host@mail.example")
        // Seconds since the epoch, in the unit the match_start_time and match_end_time comparisons
        // below use.
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        // first with !! fails if no cricket match in the store spans the current time.
        val match = server.store.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && it.int("match_end_time") > now }!!
        // A private contest owned by the signed-in user, who is added as an allowed participant in
        // the next row.
        val contest = server.store.contests.add(row("match_id" to match.id, "name" to "Office League", "owner_id" to me.id, "type" to "private"))
        server.store.participants.add(row("match_id" to match.id, "contest_id" to contest.id, "user_id" to me.id, "participation_status" to "allowed"))
        // runBlocking calls the repository's suspend method directly; the casts expect a Success
        // wrapping a list, and its first card goes to the leaderboard.
        val card = kotlinx.coroutines.runBlocking {
            @Suppress("UNCHECKED_CAST")
            ((io.vallazo.gamification.GamesTestSupport.repo().getMatchDataForContest("cricket", match.id, contest.id) as com.walletconnect.Success<*>)
                .data as List<io.vallazo.ui.gamification.data.MatchListResponseModel>).first()
        }
        // The leaderboard is launched with the intent LeaderBoardActivity.b returns for this
        // match, card and contest.
        val board = AppStart.launch(io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity::class.java, io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
            .b(collection, match.id, card, false, "cricket", contest.id)).get() as io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
        // The view model's state must hold a match card, and pending main-looper work must run,
        // before the invite button is clicked.
        AppStart.waitUntil("the contest's card") { board.viewModel.container.stateFlow.value.matchListResponseModel != null }
        AppStart.idle()
        board.binding.gamificationCardLayout.tvInviteFriends.performClick()
        // A private contest's invite routes to the dashboard alone, with the games flag set.
        assertEquals(true, routedShare(board).single().getBooleanExtra("goToGamification", false))
    }
}
