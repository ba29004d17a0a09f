/*
 * Checks local drafts through the view models that the editor and the drafts screen use, with one
 * DraftManager on the app database in each test. Drafts are saved through
 * MidImglyPageActivityViewModel or directly through DraftManager.updateDraft. They are read back
 * through DraftsFragmentViewModel's state flow, which is filled asynchronously, so each check
 * first waits on that state. The tests cover copying the source file into the draft folder,
 * skipping a source that cannot be opened, the ten-draft limit with its folder cleanup, untitled
 * numbering, and updating a resumed draft in place.
 */
package io.vallazo.creation

import android.content.Context
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DraftsFragmentViewModel
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivityViewModel
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.repository.module_repo.CreationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * K4: a photo opened in the creation editor is kept as a local draft (MidImglyPageActivityViewModel
 * through DraftManager), listed by the drafts screen's view model with what resuming it needs, and
 * deleted with its files.
 */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {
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

    /**
     * Each call builds a new editor view model, but all of them share the DraftManager passed in,
     * so their saves land in the same store.
     */
    private fun editor(draftManager: DraftManager) =
        MidImglyPageActivityViewModel(CreationRepository(context, ApiServiceFactory.createApiService(), SessionPrefs), context, draftManager)

    private fun saveDraft(draftManager: DraftManager, photo: File) {
        // The last argument is null, so no existing draft is resumed; the resume test passes a
        // listed draft in this place.
        editor(draftManager).loadEmptyDraft(CreationDetails.CreationSource.CAMERA, photo.absolutePath, "a red fox", "", null, null)
    }

    @Test
    fun aDraftIsSavedListedForResumingAndDeleted() {
        val draftManager = DraftManager(context, AppDB.getAppDatabase(context))
        // Three known bytes are enough, since the draft's copy is compared byte for byte and never
        // decoded.
        val photo = File(context.cacheDir, "camera_photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        saveDraft(draftManager, photo)

        val drafts = DraftsFragmentViewModel(draftManager)
        drafts.loadDrafts()
        AppStart.waitUntil("the saved draft") { drafts.container.stateFlow.value.list.size == 1 }
        val saved = drafts.container.stateFlow.value.list.single()
        assertEquals(DraftProgressionState.EDIT.stringValue, saved.progressionState)
        val source = saved.draftResource?.editDetails?.sourceMedia
        // sourceMedia holds a name relative to the draft folder, so matching bytes there show the
        // photo was copied into the draft's own folder.
        assertTrue(File(saved.draftDir, source!!).readBytes().contentEquals(byteArrayOf(1, 2, 3)))

        drafts.deleteDraft(saved)
        AppStart.waitUntil("the deletion") { drafts.container.stateFlow.value.list.isEmpty() }
        assertFalse(File(saved.draftDir!!).exists())
    }

    /** A camera photo handed over as a content URI whose file is gone leaves no asset for it in the draft. */
    @Test
    fun aPhotoWhoseContentUriNoLongerOpensIsNotRecordedInTheDraft() {
        val draftManager = DraftManager(context, AppDB.getAppDatabase(context))
        // This file is never written, so the content URI built from its name opens nothing.
        val gone = File(context.cacheDir, "gone_capture.png")
        // The address the app's FileProvider gives that file.
        val uri = android.net.Uri.parse("content://io.vallazo.provider/cache/${gone.name}")
        editor(draftManager).loadEmptyDraft(CreationDetails.CreationSource.CAMERA, uri.toString(), "a red fox", "", null, null)

        val drafts = DraftsFragmentViewModel(draftManager)
        drafts.loadDrafts()
        // The wait also needs the EDIT state, so a row listed before that state is set does not
        // end it.
        AppStart.waitUntil("the saved draft") {
            drafts.container.stateFlow.value.list.singleOrNull()?.progressionState == DraftProgressionState.EDIT.stringValue
        }
        val saved = drafts.container.stateFlow.value.list.single()
        assertEquals(null, saved.draftResource?.editDetails?.sourceMedia)
        assertEquals(null, saved.draftResource?.editDetails?.finalMedia)
        assertFalse(saved.draftResource?.assets.orEmpty().any { it.name == gone.name })
    }

    /**
     * The store keeps at most ten drafts: saving an eleventh drops the least recently updated one.
     * A new draft's "Untitled" name is shown with its row id.
     */
    @Test
    fun theEleventhDraftReplacesTheOldestAndUntitledDraftsAreNumbered() {
        val draftManager = DraftManager(context, AppDB.getAppDatabase(context))
        val drafts = DraftsFragmentViewModel(draftManager)
        // The list is loaded before any save, so reaching ten rows depends on it following the
        // saves that come after.
        drafts.loadDrafts()
        repeat(11) { i ->
            val dir = File(context.cacheDir, "draft_$i").apply { mkdirs() }
            val draft = io.vallazo.creation.draft.Draft(null, 1f, i.toLong(), null, "", "Untitled", "edit", dir.absolutePath, null)
            kotlinx.coroutines.runBlocking { draftManager.updateDraft(draft) }
            Thread.sleep(2) // each save gets its own updated_at millisecond
        }
        AppStart.waitUntil("ten drafts") { drafts.container.stateFlow.value.list.size == 10 }
        val list = drafts.container.stateFlow.value.list
        assertEquals(10, list.size)
        // draft_0 was saved first and has the oldest updated_at, so it is the one dropped when the
        // eleventh is saved.
        assertFalse(list.any { it.draftDir!!.endsWith("draft_0") })
        // For example, a row with id 7 shows as "Untitled #7".
        assertTrue(list.all { it.displayName == "Untitled #${it.id}" })
    }

    /** The oldest draft dropped for an eleventh one goes with its folder. */
    @Test
    fun theDroppedOldestDraftLeavesNoFolder() {
        val draftManager = DraftManager(context, AppDB.getAppDatabase(context))
        // Eleven folders, draft_0 to draft_10, are made up front so the check can see whether each
        // one still exists.
        val dirs = (0..10).map { i -> File(context.cacheDir, "draft_$i").apply { mkdirs() } }
        dirs.forEachIndexed { i, dir ->
            val draft = io.vallazo.creation.draft.Draft(null, 1f, i.toLong(), null, "", "Untitled", "edit", dir.absolutePath, null)
            kotlinx.coroutines.runBlocking { draftManager.updateDraft(draft) }
            Thread.sleep(2) // each save gets its own updated_at millisecond
        }
        // No wait comes before this check, so the oldest folder must already be deleted by the
        // time the eleventh blocking updateDraft returns.
        assertFalse(dirs[0].exists())
        assertTrue(dirs[1].exists())
    }

    /** A resumed draft saved again from the editor updates its own row instead of adding a draft. */
    @Test
    fun aResumedDraftSavedAgainStaysOneDraft() {
        val draftManager = DraftManager(context, AppDB.getAppDatabase(context))
        saveDraft(draftManager, File(context.cacheDir, "first.png").apply { writeBytes(byteArrayOf(1)) })
        val drafts = DraftsFragmentViewModel(draftManager)
        drafts.loadDrafts()
        AppStart.waitUntil("the saved draft") { drafts.container.stateFlow.value.list.size == 1 }

        val resumed = editor(draftManager)
        val second = File(context.cacheDir, "second.png").apply { writeBytes(byteArrayOf(2)) }
        // The listed draft passed last is the one resumed; the path and prompt are null because
        // the next save supplies them.
        resumed.loadEmptyDraft(CreationDetails.CreationSource.AI, null, null, "", null, drafts.container.stateFlow.value.list.single())
        var saved: io.vallazo.creation.draft.Draft? = null
        // The callback receives the Draft as it was stored, and its id and updatedAt are what the
        // list is checked against.
        resumed.updateDraft(CreationDetails.CreationSource.AI, second.absolutePath, "a blue fox", "", null) { saved = it }
        AppStart.waitUntil("the second save") { saved != null }
        // The single row is there from before, so the wait is on its updatedAt matching the second
        // save rather than on the list size.
        AppStart.waitUntil("the updated list") { drafts.container.stateFlow.value.list.single().updatedAt == saved!!.updatedAt }

        val listed = drafts.container.stateFlow.value.list.single()
        // Keeping the same id shows the save updated the resumed row instead of adding a new
        // draft.
        assertEquals(saved!!.id, listed.id)
        assertEquals("a blue fox", listed.draftResource?.creationDetails?.aiData?.prompt)
        // Only the file name is stored, relative to the draft folder, as with the first save.
        assertEquals("second.png", listed.draftResource?.editDetails?.sourceMedia)
    }
}
