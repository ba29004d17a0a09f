package io.vallazo

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S1 / S3: the app starts on RoutingActivity and reaches the dashboard, which gets a temporary
 * user id from the backend stand-in; a deep link routes to its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun startBackend() {
        server = AppStart.startBackend()
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    private fun routing() = AppStart.activityClass(AppStart.ROUTING)!!

    @Test
    fun appStartsAndReachesTheDashboard() {
        val routing = AppStart.launch(routing()).get()
        val started = AppStart.startedIntents(routing)
        assertEquals(AppStart.DASHBOARD, started.first().component?.className)
    }

    @Test
    fun dashboardShowsItsTabsAndGetsATempUserFromTheBackend() {
        val routing = AppStart.launch(routing()).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        assertEquals(AppStart.DASHBOARD, dashboard.javaClass.name)
        // Logged out, the dashboard asks the stand-in for a temporary user id and the echo headers
        // (whose viewer country opens the games tab), both on the IO dispatcher.
        val tabs = listOf("Home", "Contests", "Create", "Profile", "More")
        fun tempUser() = com.walletconnect.SessionPrefs.mPrefs.getString("USER_TEMP_ID", "")!!
        AppStart.waitUntil("the echo headers and a temporary user") {
            tempUser().isNotEmpty() && AppStart.visibleTexts(dashboard).containsAll(tabs)
        }
        assertTrue(AppStart.visibleTexts(dashboard).toString(), AppStart.visibleTexts(dashboard).containsAll(tabs))
        assertTrue(tempUser(), tempUser().startsWith("tmp_"))
    }

    @Test
    fun collectionLinkOpensTheCollectionOverTheDashboard() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/collections/7/"))
        val routing = AppStart.launch(routing(), link).get()
        val started = AppStart.startedIntents(routing)
        assertEquals(
            listOf(AppStart.DASHBOARD, "io.vallazo.ui.collection.preview.CollectionPreviewScreen"),
            started.map { it.component?.className }
        )
        assertEquals(7, started[1].getIntExtra("collection_id", 0))
    }

    @Test
    fun sportsLinkOpensTheGamesTab() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/sports/cricket/"))
        val routing = AppStart.launch(routing(), link).get()
        val started = AppStart.startedIntents(routing)
        assertEquals(AppStart.DASHBOARD, started.single().component?.className)
        assertEquals(true, started.single().getBooleanExtra("goToGamification", false))
    }
}
