package io.vallazo.home

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.id
import backend.str
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.home.ViewAllActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Q1 the discovery list (DiscoveryScreen) and H3 view all of a home row (ViewAllActivity -> ViewAllFragment). */
@RunWith(RobolectricTestRunner::class)
class DiscoveryViewAllTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /** Starts the app with a discovery [link], as a tap on it would, and returns the screen that RoutingActivity routes it to. */
    private fun discovery(link: String): android.app.Activity {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).get()
        return AppStart.follow(AppStart.startedIntents(routing).last())!!.get()
    }

    /** Q1: a discovery link for collections, from the start, lists only the collections matching the query. */
    @Test
    fun q1_discoveryListShowsTheCollectionsMatchingTheQuery() {
        val activity = discovery("https://www.app.example/discover/collections/sketches/")
        AppStart.waitUntil("the matching collection") { "Analytical Sketches" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertFalse(texts.toString(), "Match Day Moments" in texts)
    }

    /** Q1: a sale link (".../discover/sale?sale=<filter>&label=<title>"), from the start, shows its title and only the items of that sale. */
    @Test
    fun q1_discoveryListShowsASaleUnderItsLabel() {
        val activity = discovery("https://www.app.example/discover/sale?sale=on_sale&label=Summer%20Sale")
        AppStart.waitUntil("the sale's item") { "Difference Engine" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertTrue(texts.toString(), "Summer Sale" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)
        assertFalse(texts.toString(), "Final Whistle" in texts)
    }

    /**
     * Q1: a discover link for items opens the discovery list from the start, which searches the query
     * and lists only the matching items; its toolbar offers Share and Home:
     * Share sends the same link, Home goes back to the dashboard.
     */
    @Test
    fun q1_discoveryToolbarSharesTheListsLinkAndGoesHome() {
        val link = "https://www.app.example/discover/items/engine/"
        val activity = discovery(link)
        AppStart.waitUntil("the matching item") { "Difference Engine" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertFalse(texts.toString(), "Final Whistle" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)
        assertTrue(server.store.searches.toString(), "engine" in server.store.searches)
        val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tbDiscovery)!!.menu
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0))
        AppStart.idle()
        val shared = AppStart.startedIntents(activity).last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        assertTrue(menu.performIdentifierAction(R.id.action_home, 0))
        AppStart.idle()
        assertEquals(AppStart.DASHBOARD, AppStart.startedIntents(activity).last().component?.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * H3: a signed-in start's home tab; the "On sale" row's own "view all" opens ViewAllActivity with
     * the row's title and filter, which shows the row's title and only the items on sale at the
     * stand-in; a tap on an item's heart fills it and the like is stored at the stand-in.
     */
    @Test
    fun h3_viewAllOfAHomeRowShowsItsItemsAndSendsALike() {
        val me = HomeTestSupport.signIn(server, "viewall.fan@mail.example")
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        dashboard.findViewById<android.view.View>(R.id.menu_home)!!.performClick()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun row(title: String): android.view.View? = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.tvWidgetTitle)?.text?.toString() == title }
        AppStart.waitUntil("the on-sale row", 20_000) {
            rows.scrollToPosition(2)
            row("On sale")?.let { "Difference Engine" in AppStart.texts(it) } == true
        }
        AppStart.startedIntents(dashboard)
        row("On sale")!!.findViewById<android.view.View>(R.id.tvWidgetViewAll)!!.performClick()
        AppStart.idle()
        val intent = AppStart.startedIntents(dashboard).last()
        assertEquals(ViewAllActivity::class.java.name, intent.component?.className)

        val screen = AppStart.follow(intent)!!.get()
        AppStart.waitUntil("the row's items") { "Difference Engine" in AppStart.visibleTexts(screen) }
        val texts = AppStart.visibleTexts(screen)
        assertTrue(texts.toString(), "On sale" in texts)
        assertFalse(texts.toString(), "Final Whistle" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)

        val list = screen.findViewById<RecyclerView>(R.id.rvViewAll)!!
        assertEquals(1, list.childCount)
        val heart = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
        heart.performClick()
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.id
        AppStart.waitUntil("the like at the stand-in") { server.store.liked(item, me) }
        AppStart.waitUntil("the filled heart") {
            val row = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
            shadowOf(row.drawable).createdFromResId == R.drawable.ic_like_filled_small
        }
    }
}
