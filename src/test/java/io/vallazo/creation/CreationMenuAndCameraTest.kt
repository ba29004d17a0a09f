package io.vallazo.creation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.t03
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.item.create.CreateItemScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K1, the creation entry menu: the sheet opened as the earnings screen opens it (a blank "module")
 * lists its options, and the camera option starts the camera screen. K2, taking a photo: the
 * camera screen, started with the intent the menu builds, asks for its permissions, offers photo
 * or video, starts the system camera with a provider URI to write to, and hands the photo back.
 */
@RunWith(RobolectricTestRunner::class)
class CreationMenuAndCameraTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackend()
        AppDB.instance = null
    }

    @After
    fun stop() {
        server.stop()
        AppDB.instance?.close()
    }

    /**
     * Opens the sheet over an activity; the sheet's base gives it its view model and its logger
     * from the app's component, as Hilt did.
     */
    private fun openMenu(): Pair<Activity, CreationEntryOptionsDialogFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val sheet = CreationEntryOptionsDialogFragment().apply { arguments = bundleOf(Pair("module", "")) }
        sheet.show(fm, "CreationEntryOptionsDialogFragment")
        AppStart.idle()
        return activity to sheet
    }

    private fun optionRows(sheet: CreationEntryOptionsDialogFragment): List<View> {
        val list = sheet.binding.u as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.option_title)!!.text.toString()

    @Test
    fun theMenuListsItsOptionsAndTheCameraOptionStartsTheCamera() {
        val (activity, sheet) = openMenu()
        AppStart.waitUntil("the options") { optionRows(sheet).size == 4 }
        assertEquals("Create digital goods", sheet.binding.c.text.toString())
        assertEquals(
            listOf("Generate with AI \u2728", "Upload", "Use Camera & AR", "Start with Blank Canvas"),
            optionRows(sheet).map(::title),
        )
        // No drafts yet: the drafts count is hidden.
        assertEquals(View.GONE, sheet.binding.b.visibility)

        optionRows(sheet).single { title(it) == "Use Camera & AR" }.performClick()
        AppStart.idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SnapCameraActivity::class.java.name, started.component?.className)
        assertEquals(true, started.getBooleanExtra("videoAllowed", false))
    }

    @Test
    fun theCameraScreenTakesAPhotoAndHandsItBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = AppStart.launch(SnapCameraActivity::class.java, t03.g(true, context))
        val camera = controller.get()

        // With video allowed, the screen offers a photo or a video; the photo is picked.
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker != null && picker.isShowing)
        picker!!.findViewById<View>(R.id.tvCamera)!!.performClick()
        AppStart.idle()

        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("io.vallazo.provider", output.authority)
        assertTrue(output.toString(), output.toString().endsWith("vness_photo.png"))

        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        AppStart.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(Uri.fromFile(File(camera.cacheDir, "vness_photo.png")), shadowOf(camera).resultIntent.data)
        assertTrue(camera.isFinishing)
    }

    /**
     * K1/K4: a draft kept for listing shows in the menu's drafts row, and tapping it resumes it in
     * the create-item screen, whose intent comes from the RemoteCreationActionHandler that the
     * sheet's base takes from the app's component (file_path and prompt empty, the draft, showEdit).
     */
    @Test
    fun aDraftKeptForListingResumesInTheCreateItemScreen() {
        val dir = File(context.cacheDir, "listed_draft").apply { mkdirs() }
        runBlocking {
            DraftManager(context, AppDB.getAppDatabase(context))
                .updateDraft(Draft(null, 1f, 1L, null, "", "A red fox", DraftProgressionState.LIST.stringValue, dir.absolutePath, null))
        }
        val (activity, sheet) = openMenu()
        val drafts = sheet.binding.s as RecyclerView
        AppStart.waitUntil("the draft row") { drafts.childCount == 1 }
        assertEquals("1 Drafts", sheet.binding.b.text.toString())

        drafts.getChildAt(0).performClick()
        AppStart.idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CreateItemScreen::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val draft = started.getParcelableExtra<Draft>("draft")!!
        assertEquals(dir.absolutePath, draft.draftDir)
        assertEquals(DraftProgressionState.LIST.stringValue, draft.progressionState)
        assertEquals("", started.getStringExtra("file_path"))
        assertEquals("", started.getStringExtra("prompt"))
        assertTrue(started.getBooleanExtra("showEdit", false))
    }
}
