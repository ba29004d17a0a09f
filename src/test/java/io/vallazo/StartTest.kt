package io.vallazo

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S1: the app starts on RoutingActivity and reaches the dashboard; a deep link routes to its
 * screen.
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
