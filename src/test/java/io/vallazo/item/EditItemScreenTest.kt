/*
 * Exercises EditItemScreen against a backend server that start() creates before each test and
 * stop() shuts down after it. open() launches the screen with an item_id extra, attaches an
 * AnalyticsDispatcher, and waits until the name field is filled from the server. The test signs in
 * first, edits the name and the description, and saves. It then checks the server's stored row and
 * a second opening of the screen.
 */
package io.vallazo.item

import android.content.Intent
import backend.BackendServer
import backend.id
import backend.int
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.edit.EditItemScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** I2 edit an item: EditItemScreen opened with the item_id extra as the item's menu opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditItemScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * Returns only once tietName is non-empty, which is taken as the sign that the item's data
     * arrived; an item with an empty name would make this wait run out.
     */
    private fun open(itemId: Int): EditItemScreen {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditItemScreen::class.java).putExtra("item_id", itemId)
        val screen = AppStart.launch(EditItemScreen::class.java, intent).get() as EditItemScreen
        screen.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the item") { screen.binding.tietName.text.toString().isNotEmpty() }
        return screen
    }

    /**
     * The description editor is reached through descEditBox cast to CollapsibleDescBinding and its
     * content cast to EditText; a different view in either place fails with ClassCastException.
     */
    private fun description(screen: EditItemScreen) = ((screen.binding.descEditBox as CollapsibleDescBinding).content as android.widget.EditText)

    /** I2: the creator changes the name and description and saves; the screen closes and shows the new values when opened again. */
    @Test
    fun i2_editSavesAndShowsTheItemAgain() {
        signIn(server, "ada@example.test")
        val item = server.store.items.first { it.str("name") == "Punch Cards" }!!
        val collectionId = item.int("collection_id")
        val screen = open(item.id)
        screen.binding.tietName.setText("Loom Cards")
        description(screen).setText("Punched cards that drive the loom.")
        screen.binding.tvCreate.performClick()
        // Polls both the server-side name and isFinishing, so the test goes on only after the save
        // reached the server and the screen began to close.
        AppStart.waitUntil("the update and the screen closed") { item.str("name") == "Loom Cards" && screen.isFinishing }
        assertEquals("Punched cards that drive the loom.", item.str("description"))
        // Compared with the value read before editing, showing the save kept the item in its
        // collection.
        assertEquals(collectionId, item.int("collection_id"))

        val again = open(item.id)
        assertEquals("Loom Cards", again.binding.tietName.text.toString())
        assertEquals("Punched cards that drive the loom.", description(again).text.toString())
    }
}
