package io.vallazo.home

import android.content.Intent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.HomeItemActionHandler
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.home.HomeV2Fragment
import io.vallazo.ui.dashboard.home.ViewAllActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** Q1: a discovery link for items (as RoutingActivity starts it) searches the query and lists only the matching items. */
    @Test
    fun q1_discoveryListShowsTheItemsMatchingTheQuery() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "io.vallazo.ui.discovery.DiscoveryScreen")
            .putExtra("query", "engine")
            .putExtra("type", context.getString(R.string.share_items))
        val activity = AppStart.launch(AppStart.activityClass("io.vallazo.ui.discovery.DiscoveryScreen")!!, intent).get()
        AppStart.waitUntil("the matching item") { "Difference Engine" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertFalse(texts.toString(), "Final Whistle" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)
        assertTrue(server.store.searches.toString(), "engine" in server.store.searches)
    }

    /** Starts DiscoveryScreen as RoutingActivity does for a discovery link of [type] and [query]. */
    private fun discovery(type: Int, query: String): android.app.Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "io.vallazo.ui.discovery.DiscoveryScreen")
            .putExtra("query", query)
            .putExtra("type", context.getString(type))
        return AppStart.launch(AppStart.activityClass("io.vallazo.ui.discovery.DiscoveryScreen")!!, intent).get()
    }

    /** Q1: a discovery link for collections lists only the collections matching the query. */
    @Test
    fun q1_discoveryListShowsTheCollectionsMatchingTheQuery() {
        val activity = discovery(R.string.share_collections, "sketches")
        AppStart.waitUntil("the matching collection") { "Analytical Sketches" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertFalse(texts.toString(), "Match Day Moments" in texts)
    }

    /** Q1: a sale link ("sale=<filter>&label=<title>") shows its title and only the items of that sale. */
    @Test
    fun q1_discoveryListShowsASaleUnderItsLabel() {
        val activity = discovery(R.string.sale, "sale=on_sale&label=Summer Sale")
        AppStart.waitUntil("the sale's item") { "Difference Engine" in AppStart.visibleTexts(activity) }
        val texts = AppStart.visibleTexts(activity)
        assertTrue(texts.toString(), "Summer Sale" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)
        assertFalse(texts.toString(), "Final Whistle" in texts)
    }

    /**
     * Q1: a discover link opens the discovery list from the start; its toolbar offers Share and Home:
     * Share sends the same link, Home goes back to the dashboard.
     */
    @Test
    fun q1_discoveryToolbarSharesTheListsLinkAndGoesHome() {
        val link = "https://www.app.example/discover/items/engine/"
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).get()
        val activity = AppStart.follow(AppStart.startedIntents(routing).last())!!.get()
        AppStart.waitUntil("the matching item") { "Difference Engine" in AppStart.visibleTexts(activity) }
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
     * H3: "view all" of a home item row (HomeItemActionHandler, as the row calls it) starts
     * ViewAllActivity with the row's title and filter. The screen takes its HomeViewModel from the
     * app's component, shows the row's title and only the items under its filter; a like on an
     * item fills its heart and is stored at the stand-in.
     */
    @Test
    fun h3_viewAllOfAHomeRowShowsItsItemsAndSendsALike() {
        val me = HomeTestSupport.signIn(server, "viewall.fan@mail.example")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeV2Fragment()
        host.supportFragmentManager.beginTransaction().add(home, "home").commitNow()
        HomeItemActionHandler(home).onItemClick(1, "Sports", "sports")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ViewAllActivity::class.java.name, intent.component?.className)

        val screen = AppStart.launch(ViewAllActivity::class.java, intent).get()
        AppStart.waitUntil("the row's items") { "Final Whistle" in AppStart.visibleTexts(screen) }
        val texts = AppStart.visibleTexts(screen)
        assertTrue(texts.toString(), "Sports" in texts)
        assertFalse(texts.toString(), "Difference Engine" in texts)
        assertFalse(texts.toString(), "Punch Cards" in texts)

        val list = screen.findViewById<RecyclerView>(R.id.rvViewAll)!!
        assertEquals(1, list.childCount)
        val heart = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
        heart.performClick()
        val item = server.store.items.first { it.str("name") == "Final Whistle" }!!.id
        AppStart.waitUntil("the like at the stand-in") { server.store.liked(item, me) }
        AppStart.waitUntil("the filled heart") {
            val row = list.getChildAt(0).findViewById<ImageView>(R.id.ivLike)!!
            shadowOf(row.drawable).createdFromResId == R.drawable.ic_like_filled_small
        }
    }
}
