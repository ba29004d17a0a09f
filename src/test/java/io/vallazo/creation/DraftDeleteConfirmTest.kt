/*
 * Drives the app's real screens to check that a draft's delete button only asks, and that the
 * confirmation sheet's yes button does the deleting. The editor is opened from an upload on the
 * Create tab, and its draft is kept through its back-press dialog. The drafts list is then checked
 * twice: while the sheet is showing, and after it is confirmed. Each run gets a new backend
 * database, which the tab's single-row wait relies on.
 */
package io.vallazo.creation

import android.content.Context
import android.view.View
import android.widget.TextView
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.di.impl.DraftManager
import io.vallazo.editor.EditorTestSupport
import io.vallazo.module.repo.db.AppDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K4: from the start, a picture uploaded from the dashboard's Create tab and left in the creation
 * editor is kept as a draft; the draft's delete button in the tab's drafts list asks first (the
 * app's confirmation sheet), and only its confirm button deletes the draft with its files.
 */
@RunWith(RobolectricTestRunner::class)
class DraftDeleteConfirmTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackendWithNewDatabase()
    }

    @After
    fun stop() {
        AppStart.stopBackendAndDatabase(server)
    }

    @Test
    fun aDraftIsDeletedOnlyOnceTheConfirmationSheetIsConfirmed() {
        // The bundled asset's bytes are copied into the cache so the upload starts from an image
        // file that exists on disk.
        val photo = File(context.cacheDir, "fox.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        val (_, tab, editorIntent) = EditorTestSupport.uploadFromCreateTab(photo)
        val editor = AppStart.launch(MidImglyPageActivity::class.java, editorIntent).get() as MidImglyPageActivity
        AppStart.waitUntil("the editing draft") { editor.viewModel.draft != null }
        // The folder is taken while the editor is still open, because the draft is no longer
        // reachable through the view model once the editor finishes.
        val dir = File(editor.viewModel.draft!!.draftDir)
        // Backing out of an editor that has a draft raises a dialog, and idling lets it show
        // before ShadowDialog reads it.
        editor.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.yes_button)!!.performClick() // keep the draft
        AppStart.waitUntil("the editor's close") { editor.isFinishing }

        val list = tab.binding.c
        // Waiting for exactly one row means the kept draft is the only one, so the row at index 0
        // is the row for this draft.
        AppStart.waitUntil("the draft row") { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.delete_btn)!!.performClick()
        AppStart.idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Delete draft", confirm.findViewById<TextView>(R.id.header_text)!!.text.toString())
        // The store is read while the sheet is still open, so a count of 1 shows that the delete
        // button by itself removed nothing.
        val drafts = DraftManager(context, AppDB.getAppDatabase(context))
        assertEquals(1, runBlocking { drafts.observeDrafts().first() }.size)

        confirm.findViewById<View>(R.id.yes_button)!!.performClick()
        // Either no rows or a list that is not visible ends the wait, so the test passes whichever
        // way the emptied list is shown.
        AppStart.waitUntil("the draft row gone") { list.childCount == 0 || list.visibility != View.VISIBLE }
        assertEquals(0, runBlocking { drafts.observeDrafts().first() }.size)
        assertFalse(confirm.isShowing)
        // The folder must be gone as well as the row.
        assertFalse(dir.exists())
    }
}
