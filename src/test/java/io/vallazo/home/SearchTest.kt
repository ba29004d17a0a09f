package io.vallazo.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ItemHelper
import com.walletconnect.SessionPrefs
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.BuyerFragmentActions
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.PrefsHelper
import com.walletconnect.SearchQueryViewModel
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.search.SearchFragment
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import backend.BackendServer
import backend.int
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.DiscoverAdapterData
import com.walletconnect.RecentSearchRow
import com.walletconnect.Resource
import com.walletconnect.ResultLiveData
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.search.RecentSearchViewModel
import io.vallazo.ui.search.SearchViewModel
import io.vallazo.ui.search.repo.SearchKeywordManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Q2 recent and trending searches and item search, Q3 search inside a creator, Q4 gift recipients. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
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
    }

    private fun recentViewModel(): RecentSearchViewModel {
        val api = ApiServiceFactory.createApiService()
        val db = HomeTestSupport.appDb(context)
        return RecentSearchViewModel(SearchKeywordManager(context, db, api), context, ApiHelper(api))
    }

    private fun searchViewModel() = SearchViewModel(ApiHelper(ApiServiceFactory.createApiService()))

    /** Observes [live] until it holds a result that is no longer loading. */
    private fun result(live: ResultLiveData): Resource<Any> {
        live.observeForever {}
        HomeTestSupport.await("search result") { live.value?.let { it.status != Status.LOADING } == true }
        return live.value!!
    }

    /** Q2: a search finds the item, and its keyword is trending and kept as a recent search. */
    @Test
    fun searchedKeywordIsFoundTrendingAndRecent() {
        val found = result(searchViewModel().getSearchItemsV2(HomeTestSupport.noAnalytics, 1, "engine", "0"))
        assertEquals(listOf("Difference Engine"), (found.data as List<*>).map { (it as ItemV2ResponseModelFiltered).name })

        val vm = recentViewModel()
        vm.insertRecentSearchKeywords("engine")
        vm.getTrendingSearchData("Trending")
        HomeTestSupport.await("trending and recent rows") { vm.currentState.rows.size == 2 }
        val trending = vm.currentState.rows.filterIsInstance<DiscoverAdapterData>().single()
        assertEquals("Trending", trending.title)
        assertEquals(listOf("engine"), trending.data)
        val recent = vm.currentState.rows.filterIsInstance<RecentSearchRow>().single()
        assertEquals(listOf("engine"), recent.data.map { it.searchKeyword })
    }

    /**
     * Q2 from the start: the home tab's search icon opens the search; one character is no query (the recent
     * list stays, the result tabs stay hidden, nothing is kept); a keyword typed and left for a second opens
     * the result tabs, which show the item found, and is kept as a recent search.
     */
    @Test
    fun searchTabTakesNoOneLetterQueryAndKeepsATypedKeyword() {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as DashboardScreenActivity
        dashboard.findViewById<View>(R.id.ivSearch)!!.performClick()
        fun searchFragment() = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<SearchFragment>().singleOrNull()
        AppStart.waitUntil("the search") { searchFragment()?.view != null }
        val search = searchFragment()!!
        val dao = (search.viewModel.iRecentSearchManager as SearchKeywordManager).dao
        fun recent() = dao.db.query("SELECT * FROM recently_searched_table", null).use { dao.read(it) }.map { it.searchKeyword }
        val looper = shadowOf(Looper.getMainLooper())

        search.binding.cetSearch.setText("e")
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, search.binding.rvSearch.visibility)
        assertEquals(View.GONE, search.binding.searchTabs.visibility)
        assertFalse(recent().toString(), "e" in recent())

        for (c in "ngine ") search.binding.cetSearch.append(c.toString()) // typed on, one key at a time
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, search.binding.searchTabs.visibility)
        AppStart.waitUntil("the keyword kept") { "engine " in recent() }
        AppStart.waitUntil("the item found", 20_000, Duration.ofMillis(200)) {
            dashboard.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 2400) }
            "Difference Engine" in AppStart.visibleTexts(dashboard)
        }

        // Opened again from a new start: the search lists the keyword under the trending terms and the recent searches.
        val again = AppStart.startApp() as DashboardScreenActivity
        again.findViewById<View>(R.id.ivSearch)!!.performClick()
        AppStart.waitUntil("the trending and recent keywords", 20_000, Duration.ofMillis(200)) {
            val list = AppStart.fragments(again.supportFragmentManager).filterIsInstance<SearchFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.rvSearch)
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 1080, 2400)
            val texts = list?.let { AppStart.texts(it).map { t -> t.trim() } } ?: emptyList()
            texts.count { it == "engine" } >= 2 && again.getString(R.string.search_v2_discover_more) in texts
        }
    }

    /** Q2: a keyword pasted at once, past two characters, opens the result tabs as one typed does. */
    @Test
    fun aPastedKeywordOpensTheResultTabs() {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as DashboardScreenActivity
        dashboard.findViewById<View>(R.id.ivSearch)!!.performClick()
        fun searchFragment() = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<SearchFragment>().singleOrNull()
        AppStart.waitUntil("the search") { searchFragment()?.view != null }
        val search = searchFragment()!!

        search.binding.cetSearch.setText("engine")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, search.binding.searchTabs.visibility)
        assertEquals(View.GONE, search.binding.rvSearch.visibility)
    }

    /** Q2: on the Items tab, a keyword that matches nothing, typed after one that found an item, empties the results. */
    @Test
    fun aKeywordWithNoMatchEmptiesTheEarlierItemResults() {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as DashboardScreenActivity
        dashboard.findViewById<View>(R.id.ivSearch)!!.performClick()
        fun searchFragment() = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<SearchFragment>().singleOrNull()
        AppStart.waitUntil("the search") { searchFragment()?.view != null }
        val search = searchFragment()!!
        // The texts shown on the search screen, laid out as on a 1080 x 2400 screen.
        fun shown(): List<String> {
            dashboard.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 2400) }
            val texts = ArrayList<String>()
            fun walk(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(search.requireView())
            return texts
        }

        search.binding.cetSearch.setText("engine")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        search.binding.searchTabs.getTabAt(1)!!.select()
        AppStart.waitUntil("the item found", 20_000, Duration.ofMillis(200)) { "Difference Engine" in shown() }
        search.binding.cetSearch.setText("zqxwv")
        AppStart.waitUntil("the results emptied", 20_000, Duration.ofMillis(200)) { "Difference Engine" !in shown() }
    }

    /** Deleting the last recent keyword drops the recent row, leaving the trending row. */
    @Test
    fun deletingTheLastRecentKeywordDropsTheRow() {
        val vm = recentViewModel()
        vm.insertRecentSearchKeywords("fox")
        vm.getTrendingSearchData("Trending")
        HomeTestSupport.await("recent row") { vm.currentState.rows.any { it is RecentSearchRow } }
        val entry = vm.currentState.rows.filterIsInstance<RecentSearchRow>().single().data.single()
        vm.deleteRecentSearch(entry)
        HomeTestSupport.await("recent row dropped") { vm.currentState.rows.none { it is RecentSearchRow } }
        assertEquals(1, vm.currentState.rows.filterIsInstance<DiscoverAdapterData>().size)
    }

    /** With the service unreachable, the trending row is left out but the recent searches still show. */
    @Test
    fun recentSearchesShowWhenTrendingFails() {
        val vm = recentViewModel()
        server.stop()
        vm.insertRecentSearchKeywords("fox")
        vm.getTrendingSearchData("Trending")
        HomeTestSupport.await("recent row") { vm.currentState.rows.any { it is RecentSearchRow } }
        assertEquals(listOf("fox"), vm.currentState.rows.map { (it as RecentSearchRow).data.single().searchKeyword })
        assertEquals(false, vm.currentState.isLoading)
    }

    /** Q2: the people tab's search lists the creators whose name matches, from the stand-in. */
    @Test
    fun peopleSearchFindsTheMatchingCreator() {
        val found = result(searchViewModel().getCreatorSearchItems(HomeTestSupport.noAnalytics, 1, "lovelace"))
        assertEquals(listOf("Ada Lovelace"), (found.data as List<*>).map { (it as CreatorSearchListModel).display_name })
    }

    /** Q3: a search inside one creator lists only that creator's items. */
    @Test
    fun searchInsideACreatorListsOnlyTheirItems() {
        val alan = server.store.users.first { it.str("display_name") == "Alan Turing" }!!.int("id")
        val found = result(searchViewModel().getSearchCreatorItemsV2(HomeTestSupport.noAnalytics, 1, "", "0", alan))
        assertEquals(listOf("Final Whistle"), (found.data as List<*>).map { (it as ItemV2ResponseModelFiltered).name })
    }

    /**
     * Q4 from the start: signed in, the Difference Engine card of the home tab's "On sale" row opens the item's
     * buyer view, whose more-options button offers "buy as a gift"; that opens the recipient search, where a name
     * typed letter by letter (the search icon set by its numeric id at each step) lists the matching user.
     */
    @Test
    fun recipientSearchFindsAUserTypedLetterByLetter() {
        HomeTestSupport.signIn(server, "giver@mail.example")
        val dashboard = AppStart.startApp()
        AppStart.startedIntents(dashboard)
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        fun card(): View? = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvWidgetTitle)?.text?.toString() == "On sale" }
            ?.findViewById<RecyclerView>(R.id.rvWidget)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Difference Engine" in AppStart.texts(it) } }
        HomeTestSupport.await("the on-sale card", 30_000) {
            rows.scrollToPosition(2)
            card() != null
        }
        card()!!.performClick()
        AppStart.idle()
        val detail = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get() as FragmentActivity
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun more(): View? = (all(detail.supportFragmentManager).firstOrNull { it is ItemPreviewV2BuyerFragment && it.view != null } as ItemPreviewV2BuyerFragment?)
            ?.requireView()?.findViewById<View>(R.id.more_options_layout)?.takeIf { it.hasOnClickListeners() }
        HomeTestSupport.await("the buyer view", 20_000) {
            detail.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 2400) }
            more() != null
        }
        more()!!.performClick()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 1080, 4000)
        val gift = context.getString(R.string.item_detail_buy_as_a_gift)
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_title)?.text?.toString() == gift }.performClick()

        val screen = AppStart.follow(AppStart.startedIntents(detail).last())!!.get() as RecipientSearchScreen
        val field = screen.findViewById<EditText>(R.id.cetRecipientSearch)!!
        "Ada".forEach { field.append(it.toString()) }
        HomeTestSupport.await("the recipient found") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            "Ada Lovelace" in AppStart.visibleTexts(screen)
        }
    }
}
