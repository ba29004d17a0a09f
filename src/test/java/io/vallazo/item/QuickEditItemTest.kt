package io.vallazo.item

import android.content.Intent
import backend.BackendServer
import backend.id
import backend.int
import backend.str
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** I3 quick-edit an item: QuickEditItemScreen opened as the seller's item page opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuickEditItemTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /** The screen with the item_id extra the seller's item page puts, once it shows the item. */
    private fun open(itemId: Int): QuickEditItemScreen {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuickEditItemScreen::class.java).putExtra("item_id", itemId)
        val screen = AppStart.launch(QuickEditItemScreen::class.java, intent).get() as QuickEditItemScreen
        AppStart.waitUntil("the item") { screen.binding.tietName.text.toString().isNotEmpty() }
        return screen
    }

    /** I3: the creator changes name, description and link; the item is saved in its collection and the screen shows the new values when opened again. */
    @Test
    fun i3_quickEditSavesAndShowsTheItemAgain() {
        signIn(server, "ada@example.test")
        val item = server.store.items.first { it.str("name") == "Punch Cards" }!!
        val collectionId = item.int("collection_id")
        val screen = open(item.id)
        assertEquals("Cards for the loom.", screen.binding.tietDescription.text.toString())
        assertEquals("Analytical Sketches", screen.binding.tietCollection.text.toString())

        screen.binding.tietName.setText("Loom Cards")
        screen.binding.tietDescription.setText("Punched cards that drive the loom.")
        screen.binding.tietExternalLink.setText("https://loom.example/cards")
        screen.binding.tvCreate.performClick()
        AppStart.waitUntil("the update and the screen closed") { item.str("name") == "Loom Cards" && screen.isFinishing }
        assertEquals("Punched cards that drive the loom.", item.str("description"))
        assertEquals("https://loom.example/cards", item.str("external_url"))
        assertEquals(collectionId, item.int("collection_id"))

        val again = open(item.id)
        assertEquals("Loom Cards", again.binding.tietName.text.toString())
        assertEquals("Punched cards that drive the loom.", again.binding.tietDescription.text.toString())
        assertEquals("https://loom.example/cards", again.binding.tietExternalLink.text.toString())
        assertTrue(again.binding.tietCollection.text.toString() == "Analytical Sketches")
    }
}
