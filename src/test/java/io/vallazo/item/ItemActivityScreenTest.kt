package io.vallazo.item

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import backend.id
import backend.str
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.ItemActivityFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The item's activity history screen (ItemActivityFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemActivityScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /** I18: the screen loads the item's history and shows its mint row. */
    @Test
    fun i18_activityScreenShowsTheItemsHistory() {
        signIn(server, "alan@example.test")
        val id = server.store.items.first { it.str("name") == "Final Whistle" }!!.id
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ItemActivityFragment().apply { arguments = Bundle().apply { putInt("item_id", id) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        AppStart.waitUntil("the history") { fragment.binding.rvItemActivityList.adapter != null }
        AppStart.idle()
        assertTrue(AppStart.visibleTexts(activity).contains("minted"))
    }
}
