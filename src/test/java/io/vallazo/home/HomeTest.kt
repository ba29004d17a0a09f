package io.vallazo.home

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.dashboard.home.ViewAllActivity
import io.vallazo.AppStart
import io.vallazo.R
import backend.BackendServer
import backend.int
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BannerAdapterData
import com.walletconnect.BinderRecyclerAdapter
import com.walletconnect.CreatorAdapterData
import com.walletconnect.HomeLogoutEvent
import com.walletconnect.ItemCardAdapterData2
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomePageBannersModel
import io.vallazo.ui.dashboard.home.HomeViewModel
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H1 home rows (HomeViewModel + HomeRepo), likes on home items, banner countries (H5 language: MoreMenuAndWebPagesTest). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = BackendServer()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        // The prefs outlive the test's Application: the country set here must not reach the next start.
        PrefsHelper.mPrefsEditor.remove("device_country_code").remove("HOMEPAGE_BANNERS").commit()
    }

    private fun homeViewModel(): HomeViewModel {
        val api = ApiServiceFactory.createApiService()
        return HomeViewModel(HomeRepo(context, api), context, ApiHelper(api))
    }

    private fun order(vararg rows: String) =
        PrefsHelper.mPrefsEditor.putString("home_screen_order_list", rows.joinToString(",", "[", "]")).commit()

    private fun row(type: String, label: String, filter: String) =
        """{"widget_type":"$type","label":"$label","filter":"$filter","is_view_all":true}"""

    /** H1: the stored row order builds the home rows, each filled from the stand-in with its filter. */
    @Test
    fun homeRowsFillWithCreatorsAndFilteredItems() {
        order(row("creator", "Top creators", "top"), row("item", "Sports", "sports"))
        val vm = homeViewModel()
        vm.loadData(false)
        HomeTestSupport.await("home rows") {
            val rows = vm.currentState.adapterData
            rows.size == 2 && (rows[0] as CreatorAdapterData).isLoading.not() && (rows[1] as ItemCardAdapterData2).isLoading.not()
        }
        val creators = (vm.items[0] as CreatorAdapterData).data.map { (it as CreatorListModel).display_name }
        assertEquals(setOf("Ada Lovelace", "Alan Turing"), creators.toSet())
        val items = (vm.items[1] as ItemCardAdapterData2)
        assertEquals("Sports", items.title)
        assertEquals(listOf("Final Whistle"), items.data.map { (it as ItemV2ResponseModelFiltered).name })
    }

    /** A like on a home item is stored for the signed-in user; sent as not liked it is taken back. */
    @Test
    fun likeOnAHomeItemIsStoredAndTakenBack() {
        val me = HomeTestSupport.signIn(server, "home.fan@mail.example")
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.int("id")
        val vm = homeViewModel()
        fun liked() = server.store.likes.first { it.int("item_id") == item && it.int("user_id") == me } != null
        vm.updateReaction(item, true)
        HomeTestSupport.await("like stored") { liked() }
        vm.updateReaction(item, false)
        HomeTestSupport.await("like removed") { !liked() }
    }

    /** A rejected session on a like ends in the logout event, and no like is stored. */
    @Test
    fun likeWithARejectedSessionLogsOut() {
        SessionPrefs.setAccessToken("revoked-token")
        SessionPrefs.setRefreshToken("revoked-refresh")
        SessionPrefs.setGrantType("email_otp")
        val vm = homeViewModel()
        val events = ArrayList<Any>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.container.sideEffectFlow.collect { events += it } }
        val item = server.store.items.first { it.str("name") == "Punch Cards" }!!.int("id")
        vm.updateReaction(item, false)
        HomeTestSupport.await("logout event") { HomeLogoutEvent in events }
        collector.cancel()
        assertNull(server.store.likes.first { it.int("item_id") == item })
    }

    /** Banners are kept for the device's country (comma list) or for every country ("*"). */
    @Test
    fun bannerRowKeepsOnlyBannersForTheDeviceCountry() {
        PrefsHelper.mPrefsEditor.putString("device_country_code", "GB")
            .putString("HOMEPAGE_BANNERS", """{"enabled":true,"banners":[
                {"image_alt":"uk","allowed_countries":"US,GB"},
                {"image_alt":"fr","allowed_countries":"FR"},
                {"image_alt":"all","allowed_countries":"*"}]}""").commit()
        order(row("banner", "", ""))
        val vm = homeViewModel()
        vm.loadData(false)
        HomeTestSupport.await("banner row") { (vm.items.firstOrNull() as? BannerAdapterData)?.isLoading == false }
        val shown = (vm.items[0] as BannerAdapterData).data.map { (it as HomePageBannersModel.Banners).image_alt }
        assertEquals(listOf("uk", "all"), shown)
    }

    /**
     * H1 / H3: the home tab that the start shows: the rows of the remote config's home order, filled
     * from the stand-in (creators, items by filter), each with a "view all" that opens its full list.
     */
    @Test
    fun theHomeTabShowsTheOrderedRowsWithTheirViewAll() {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun row(title: String): View? = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvWidgetTitle)?.text?.toString() == title }
        // The rows come in the remote config's order, the first at the top; a small screen shows the
        // next ones as it scrolls.
        HomeTestSupport.await("the creators row", 20_000) { row("Top creators")?.let { "Alan Turing" in AppStart.texts(it) } == true }
        HomeTestSupport.await("the rows loaded", 20_000) { (rows.adapter as BinderRecyclerAdapter<*>).differ.currentList.none { it is ItemCardAdapterData2 && it.isLoading } }
        AppStart.idle()
        assertEquals("Top creators", rows.getChildAt(0).findViewById<TextView>(R.id.tvWidgetTitle)!!.text.toString())
        HomeTestSupport.await("the trending row", 20_000) {
            rows.scrollToPosition(1)
            row("Trending")?.let { "Final Whistle" in AppStart.texts(it) } == true
        }
        val trending = row("Trending")!!
        trending.findViewById<View>(R.id.tvWidgetViewAll)!!.performClick()
        val opened = AppStart.startedIntents(dashboard).last()
        assertEquals(ViewAllActivity::class.java.name, opened.component?.className)
        assertEquals("Trending", opened.getStringExtra("title"))
        assertEquals("trending", opened.getStringExtra("filter"))
    }

    /** H1: a stored row of a kind the app does not know is left out, and the rows after it still show. */
    @Test
    fun aRowOfAnUnknownKindIsLeftOutAndTheRowsAfterItShow() {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        order(row("video", "Clips", "new"), row("creator", "Top creators", "top"))
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        HomeTestSupport.await("the creators row", 20_000) {
            rows.getChildAt(0)?.takeIf { it.findViewById<TextView>(R.id.tvWidgetTitle)?.text?.toString() == "Top creators" }
                ?.let { "Alan Turing" in AppStart.texts(it) } == true
        }
        assertEquals(listOf("Top creators"), (rows.adapter as BinderRecyclerAdapter<*>).differ.currentList.map { (it as CreatorAdapterData).title })
    }

    /**
     * H2 on a first start (no country stored yet): once the echo headers give the country (US at the
     * stand-in), the home's banner row shows the banner for that country, and a tap follows its link.
     */
    @Test
    fun aFirstStartShowsTheBannerOfTheEchoedCountry() {
        PrefsHelper.mPrefsEditor.remove("device_country_code").commit()
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val ours = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!.int("id")
        val theirs = server.store.collections.first { it.str("name") == "Match Day Moments" }!!.int("id")
        // What the remote config would serve: a banner row first, one banner for France and one for the US.
        PrefsHelper.mPrefsEditor.putString("HOMEPAGE_BANNERS", """{"enabled":true,"label":"","banners":[
                {"image_url":"","image_alt":"fr","deeplink":"/collections/$theirs","allowed_countries":"FR"},
                {"image_url":"","image_alt":"us","deeplink":"/collections/$ours","allowed_countries":"US"}]}""").commit()
        order(row("banner", "", ""), row("creator", "Top creators", "top"))
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun banners(): RecyclerView? = rows.getChildAt(0)?.findViewById(R.id.rvBannersList)
        HomeTestSupport.await("the country's banner", 20_000) { (banners()?.childCount ?: 0) > 0 }
        AppStart.idle()
        assertEquals(1, banners()!!.childCount)
        AppStart.startedIntents(dashboard)
        banners()!!.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals(ours, AppStart.startedIntents(dashboard).single().getIntExtra("collection_id", 0))
    }

}
