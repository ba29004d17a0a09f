package io.vallazo.item

import android.content.Intent
import android.graphics.Bitmap
import backend.BackendServer
import backend.id
import backend.int
import backend.str
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.create.CreateItemScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** I1 create an item on CreateItemScreen, started with a picked image as the creation flow starts it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemCreateScreenTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * I1: with no name the create button shows the name error and sends nothing; with a name, a
     * quantity and a new collection's name the image goes up through the presigned upload, the
     * item is created in that new collection (named after the picker's add button) and its preview
     * opens.
     */
    @Test
    fun i1_createFromTheScreenAsksForANameThenCreatesAndOpensTheItem() {
        val context = RuntimeEnvironment.getApplication()
        val ada = signIn(server, "ada@example.test")
        val picked = File(context.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, CreateItemScreen::class.java).putExtra("file_path", picked.absolutePath)
        val screen = AppStart.launch(CreateItemScreen::class.java, intent).get() as CreateItemScreen
        screen.analyticsLogger = AnalyticsDispatcher()
        AppStart.idle()
        val before = server.store.items.all().size

        // The collections arrived and the default one is picked; the picker's add button turns the field into a new collection's name.
        AppStart.waitUntil("the collections") { screen.selectedPosition != -1 }
        assertEquals("Ada Lovelace's collection", screen.binding.tietCollection.text.toString())
        screen.binding.tietCollection.performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<android.view.View>(R.id.tvAddCollection)!!.performClick()
        assertFalse(picker.isShowing)
        screen.binding.tietCollection.setText("Harbour Views")
        screen.binding.tietQuantity.setText("4")
        screen.binding.tvCreate.performClick()
        assertEquals(screen.getString(R.string.validation_create_item_name), (screen.binding.tilName as TextInputLayout).error)
        AppStart.idle()
        assertEquals(before, server.store.items.all().size)

        screen.binding.tietName.setText("Harbour at dawn")
        screen.binding.tvCreate.performClick()
        assertNull((screen.binding.tilName as TextInputLayout).error)
        AppStart.waitUntil("the item") { server.store.items.first { it.str("name") == "Harbour at dawn" } != null }
        AppStart.idle()
        val item = server.store.items.first { it.str("name") == "Harbour at dawn" }!!
        assertEquals(4, item.int("quantity"))
        assertEquals(ada.id, item.int("creator_id"))
        assertEquals("Harbour Views", server.store.collections[item.int("collection_id")]!!.str("name"))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(item.id, opened.getIntExtra("item_id", 0))
    }
}
