package io.vallazo.home

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.vallazo.AppStart
import io.vallazo.R
import backend.BackendServer
import backend.int
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BannerAdapterData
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
        PrefsHelper.mPrefsEditor.remove("device_country_code").commit()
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
     * H1: the home tab that the start shows: a collections page per title of its tab array (the web3 one
     * where web3 is open to the country), each under a tab with that title.
     */
    @Test
    fun theHomeTabShowsATitledTabPerCollectionsPage() {
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get()
        HomeTestSupport.await("the home tabs") { (dashboard.findViewById<TabLayout>(R.id.homeTabs)?.tabCount ?: 0) > 0 }
        val tabs = dashboard.findViewById<TabLayout>(R.id.homeTabs)!!
        val titles = context.resources.getStringArray(if (PrefsHelper.isCountryAllowed()) R.array.home_w3 else R.array.home).toList()
        assertEquals(titles, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(titles.size, dashboard.findViewById<ViewPager2>(R.id.homeViewpager)!!.adapter!!.itemCount)
    }

}
