package io.vallazo.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.int
import backend.str
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** Q3: the search inside a creator, as their profile opens it, lists that creator's collections that match the words typed. */
@RunWith(RobolectricTestRunner::class)
class CreatorCollectionSearchTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /** Lays the screen out at a 1080 px width and the given height, as a device draws it. */
    private fun layOutScreen(root: View, height: Int) {
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        root.measure(spec(1080), spec(height))
        root.layout(0, 0, 1080, height)
    }

    /** The collections page of the search screen. */
    private fun collectionsPage(screen: android.app.Activity) = AppStart.fragments((screen as androidx.fragment.app.FragmentActivity).supportFragmentManager)
        .filterIsInstance<io.vallazo.ui.search.SearchCollectionFragment>().singleOrNull()

    @Test
    fun aCreatorsCollectionsAreFoundByTheirName() {
        val screen = openAlansSearch()
        val root = screen.window.decorView
        fun layOut() = layOutScreen(root, 2400)
        layOut()
        // Typed letter by letter: the second letter brings up the result pages.
        val search = root.findViewById<EditText>(R.id.cetSearch)!!
        "match".forEach { search.append(it.toString()) }

        // The collections page is the first page of a creator's search.
        fun names(): List<String> {
            layOut()
            val list = root.findViewById<RecyclerView>(R.id.rvSearchList) ?: return emptyList()
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvCollectionName)?.text?.toString() }
        }
        AppStart.waitUntil("the creator's collection", 20_000, Duration.ofMillis(200)) { names().isNotEmpty() }
        assertEquals(listOf("Match Day Moments"), names())
    }

    /** A new query after the results of an earlier one were paged through lists the new query's results from its first page. */
    @Test
    fun aNewQueryAfterPagingListsItsOwnResults() {
        val alan = server.store.users.first { it.str("display_name") == "Alan Turing" }!!
        repeat(21) { server.store.newCollection(alan, "Match reel ${it + 1}") }
        val screen = openAlansSearch()
        val root = screen.window.decorView
        fun layOut() = layOutScreen(root, 2400)
        layOut()
        fun fragment() = collectionsPage(screen)
        fun names() = fragment()?.collections?.map { it.name } ?: emptyList()
        val search = root.findViewById<EditText>(R.id.cetSearch)!!
        "match".forEach { search.append(it.toString()) }
        AppStart.waitUntil("the first page", 20_000, Duration.ofMillis(200)) { layOut(); names().size == 20 }
        layOut()
        fragment()!!.binding.rvSearchList.scrollBy(0, 100_000)
        AppStart.waitUntil("the second page", 20_000, Duration.ofMillis(200)) { names().size == 22 }

        search.setText("moments")
        AppStart.waitUntil("the new query's results", 20_000, Duration.ofMillis(200)) { layOut(); names() == listOf("Match Day Moments") }
    }

    /** A new query that matches nothing, after one that listed a collection, shows the empty state in place of that collection. */
    @Test
    fun aNewQueryWithNoMatchShowsTheEmptyState() {
        val screen = openAlansSearch()
        val root = screen.window.decorView
        fun layOut() = layOutScreen(root, 2400)
        fun page() = collectionsPage(screen)?.view
        // The texts the collections page shows.
        fun shown(): List<String> {
            layOut()
            val texts = ArrayList<String>()
            fun walk(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            page()?.let { walk(it) }
            return texts
        }
        layOut()
        val search = root.findViewById<EditText>(R.id.cetSearch)!!
        "match".forEach { search.append(it.toString()) }
        AppStart.waitUntil("the creator's collection", 20_000, Duration.ofMillis(200)) { "Match Day Moments" in shown() }

        search.setText("zqxwv")
        AppStart.waitUntil("the empty state", 20_000, Duration.ofMillis(200)) {
            shown()
            page()?.findViewById<View>(R.id.emptySearchList)?.visibility == View.VISIBLE
        }
        assertEquals(false, "Match Day Moments" in shown())
    }
}

/** From the start, the search inside Alan's creator profile, as his public profile opens it. */
internal fun openAlansSearch(): android.app.Activity {
    // From the start: Alan's card in the home tab's "Top creators" row opens his public profile, whose search
    // field opens the search inside the creator.
    com.walletconnect.SessionPrefs.setAccessToken("")
    val dashboard = AppStart.startApp()
    AppStart.startedIntents(dashboard)
    val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
    fun card(): View? = (0 until rows.childCount).map { rows.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvWidgetTitle)?.text?.toString() == "Top creators" }
        ?.findViewById<RecyclerView>(R.id.rvWidget)
        ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Alan Turing" in AppStart.texts(it) } }
    AppStart.waitUntil("Alan's card", 20_000) { card() != null }
    card()!!.performClick()
    AppStart.idle()
    val profile = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get()
    AppStart.waitUntil("the profile's search", 20_000) { profile.findViewById<View>(R.id.tvSearch)?.hasOnClickListeners() == true }
    profile.findViewById<View>(R.id.tvSearch)!!.performClick()
    AppStart.idle()
    val intent = AppStart.startedIntents(profile).last()
    assertEquals(SearchActivity::class.java.name, intent.component?.className)
    return AppStart.launch(SearchActivity::class.java, intent).get()
}
