package io.vallazo.creation

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K4: a draft's delete button in the creation menu asks first (the app's confirmation sheet); only
 * its confirm button deletes the draft with its files.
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
        val dir = File(context.cacheDir, "draft_to_delete").apply { mkdirs() }
        val drafts = DraftManager(context, AppDB.getAppDatabase(context))
        runBlocking {
            drafts.updateDraft(Draft(null, 1f, 1L, null, "", "A red fox", DraftProgressionState.EDIT.stringValue, dir.absolutePath, null))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CreationEntryOptionsDialogFragment().apply { arguments = bundleOf(Pair("module", "")) }
        sheet.show(activity.supportFragmentManager, "CreationEntryOptionsDialogFragment")
        AppStart.idle()
        val list = sheet.binding.s as RecyclerView
        AppStart.waitUntil("the draft row") { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.delete_btn)!!.performClick()
        AppStart.idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Delete draft", confirm.findViewById<TextView>(R.id.header_text)!!.text.toString())
        assertEquals(1, runBlocking { drafts.observeDrafts().first() }.size)

        confirm.findViewById<View>(R.id.yes_button)!!.performClick()
        AppStart.waitUntil("the deletion") { runBlocking { drafts.observeDrafts().first() }.isEmpty() }
        assertFalse(confirm.isShowing)
        assertFalse(dir.exists())
    }
}
