package io.vallazo.item

import android.content.Intent
import android.graphics.Bitmap
import backend.BackendServer
import backend.id
import backend.int
import backend.str
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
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
    /**
     * I1: a quantity with more digits than an integer holds is refused with the max-quantity error,
     * as a too large one is, and nothing is created.
     */
    @Test
    fun i1_aQuantityTooLongForANumberShowsTheMaxQuantityError() {
        val context = RuntimeEnvironment.getApplication()
        signIn(server, "ada@example.test")
        val picked = File(context.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, CreateItemScreen::class.java).putExtra("file_path", picked.absolutePath)
        val screen = AppStart.launch(CreateItemScreen::class.java, intent).get() as CreateItemScreen
        screen.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the collections") { screen.selectedPosition != -1 }
        val before = server.store.items.all().size
        val limit = if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) PrefsHelper.mPrefs.getInt("max_dg_quantity_creators", 10000)
            else PrefsHelper.mPrefs.getInt("max_dg_quantity_non_creators", 50)

        screen.binding.tietName.setText("Harbour at dusk")
        screen.binding.tietQuantity.setText("99999999999")
        screen.binding.tvCreate.performClick()
        assertEquals(screen.getString(R.string.validation_create_item_quantity_max, limit), (screen.binding.tilQuantity as TextInputLayout).error)
        AppStart.idle()
        assertEquals(before, server.store.items.all().size)
    }

    /**
     * I1 from a draft kept for listing (as the creation menu resumes it): the draft is stored while
     * the screen is open; creating the item into the picked existing collection deletes the draft
     * and closes the screen.
     */
    @Test
    fun i1_aDraftKeptForListingIsDeletedOnceTheItemIsCreated() {
        val context = RuntimeEnvironment.getApplication()
        signIn(server, "ada@example.test")
        val dir = File(context.cacheDir, "creation_drafts/fox").apply { mkdirs() }
        File(dir, "fox.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val draft = Draft(null, 1f, 1L, null, "fox.png", "A red fox", DraftProgressionState.EDIT.stringValue, dir.absolutePath, null)
        val intent = Intent(context, CreateItemScreen::class.java).putExtra("file_path", "").putExtra("prompt", "")
            .putExtra("draft", draft).putExtra("showEdit", true)
        val screen = AppStart.launch(CreateItemScreen::class.java, intent).get() as CreateItemScreen
        screen.analyticsLogger = AnalyticsDispatcher()
        val drafts = DraftManager(context, AppDB.getAppDatabase(context))
        AppStart.waitUntil("the draft kept and the collections") { screen.viewModel.draft != null && screen.selectedPosition != -1 }
        assertEquals(DraftProgressionState.LIST.stringValue, runBlocking { drafts.observeDrafts().first() }.single().progressionState)
        assertEquals(File(dir, "fox.png").absolutePath, screen.filePath)

        screen.binding.tietName.setText("Red Fox")
        screen.binding.tietQuantity.setText("2")
        screen.binding.tvCreate.performClick()
        AppStart.waitUntil("the item, the draft deleted and the screen closed") {
            server.store.items.first { it.str("name") == "Red Fox" } != null && screen.isFinishing
        }
        val item = server.store.items.first { it.str("name") == "Red Fox" }!!
        assertEquals(screen.selectedPosition, item.int("collection_id"))
        assertTrue(runBlocking { drafts.observeDrafts().first() }.isEmpty())
    }
}
