package io.vallazo.item

import backend.BackendServer
import backend.dbl
import backend.int
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.ItemPreviewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The item's activity tab (ItemActivityFragment) on the older item preview, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemActivityScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * I18: Alan buys Difference Engine from Ada's listing, then opens it as the item cards do with
     * dg_detail_version 0 (ItemPreviewScreen); its Activity tab lists the sale and the mint.
     */
    @Test
    fun i18_theActivityTabShowsTheItemsHistory() {
        val listing = server.store.listings.first { it.dbl("price") > 0 }!!
        val alan = signIn(server, "alan@example.test")
        server.store.completeSale(listing, alan, "card", listing.dbl("price"))
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), listing.int("item_id"), null, null, null, null)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        val tab = screen.binding.tlItemTabs.getTabAt(0)!!
        assertEquals("Activity", tab.text)
        tab.view.performClick()
        AppStart.waitUntil("the history") { AppStart.visibleTexts(screen).containsAll(listOf("sale", "4.99", "Ada Lovelace \u2192 Alan Turing", "minted")) }
        val texts = AppStart.visibleTexts(screen)
        assertTrue(texts.indexOf("sale") < texts.indexOf("minted"))
    }
}
