package io.vallazo.item

import backend.BackendServer
import backend.id
import backend.str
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

/** The older item preview, reached from an item link through RoutingActivity and ItemHelper, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemPreviewScreenTest {
    private lateinit var server: BackendServer
    private val ada = "ada@example.test"
    private val alan = "alan@example.test"

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun item(name: String) = server.store.items.first { it.str("name") == name }!!

    /**
     * Opens the item as the app's item cards do (ItemHelper.createItemIntent), with the remote
     * config's dg_detail_version at 0, which routes to this older screen.
     */
    private fun open(itemId: Int): ItemPreviewScreen {
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), itemId, null, null, null, null)
        assertEquals(ItemPreviewScreen::class.java.name, intent.component?.className)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { screen.itemName.isNotEmpty() }
        return screen
    }

    /** I4: the preview loads the item and shows its name and collection. */
    @Test
    fun i4_previewShowsTheItem() {
        signIn(server, alan)
        val screen = open(item("Final Whistle").id)
        assertTrue(AppStart.visibleTexts(screen).containsAll(listOf("Final Whistle", "Match Day Moments")))
    }
}
