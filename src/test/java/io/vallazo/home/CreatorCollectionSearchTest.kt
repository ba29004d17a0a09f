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

    @Test
    fun aCreatorsCollectionsAreFoundByTheirName() {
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
        val screen = AppStart.launch(SearchActivity::class.java, intent).get()
        val root = screen.window.decorView
        fun layOut() {
            val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
            root.measure(spec(1080), spec(2400))
            root.layout(0, 0, 1080, 2400)
        }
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
}
