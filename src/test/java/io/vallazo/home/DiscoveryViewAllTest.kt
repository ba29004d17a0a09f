package io.vallazo.home

import android.content.Intent
import backend.BackendServer
import io.vallazo.AppStart
import io.vallazo.R
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ItemsWithFilterLoaded
import io.vallazo.ui.dashboard.home.HomeViewModel
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
     * H3: view all of an item row loads the row's filter as ViewAllFragment does
     * (loadItemsWithFilter(page 1, with loader, filter)) and hands the list only the items under it.
     * The screen itself is not started: ViewAllFragment's viewModels<HomeViewModel>() has no factory
     * for HomeViewModel's constructor under BaseFragment, so ViewAllActivity fails in onStart.
     */
    @Test
    fun h3_viewAllOfAnItemRowLoadsItsFilteredItems() {
        val context = RuntimeEnvironment.getApplication()
        val api = ApiServiceFactory.createApiService()
        val vm = HomeViewModel(HomeRepo(context, api), context, ApiHelper(api))
        val events = ArrayList<Any>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.container.sideEffectFlow.collect { events += it } }
        vm.loadItemsWithFilter(1, true, "sports")
        AppStart.waitUntil("the row's items") { events.any { it is ItemsWithFilterLoaded } }
        collector.cancel()
        val loaded = events.filterIsInstance<ItemsWithFilterLoaded>().single().items
        assertEquals(listOf("Final Whistle"), loaded.map { (it as ItemV2ResponseModelFiltered).name })
    }
}
