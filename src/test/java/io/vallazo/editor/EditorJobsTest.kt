package io.vallazo.editor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import io.vallazo.AppStart
import io.vallazo.R
import androidx.appcompat.app.AppCompatActivity
import backend.id
import backend.str
import com.bumptech.glide.Glide
import io.vallazo.gamification.GamesTestSupport
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import org.robolectric.shadows.ShadowDialog
import io.vallazo.CustomPhotoEditor
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.SampleActivity
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.create.CreateItemScreen
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings

/** E1 and E2: media reaches the editor with its settings, and the editor's export comes back. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun settingsOf(editor: Intent): SettingsList =
        editor.getBundleExtra("SETTINGS_LIST")!!.getParcelable("BUNDLE")!!

    /** E2: the blank-canvas editor opens the copied placeholder image in SampleActivity. */
    @Test
    fun theBlankCanvasEditorOpensOnTheCopiedCanvas() {
        val activity = Robolectric.buildActivity(CustomPhotoEditor::class.java).setup().get()
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SampleActivity::class.java.name, editor.intent.component!!.className)
        assertEquals(1, editor.requestCode)
        val canvas = File(activity.cacheDir, "ic_baseline_empty_canvas_image.png")
        assertTrue(canvas.length() > 0)
        assertEquals(Uri.fromFile(canvas), settingsOf(editor.intent).getSettingsModel(LoadSettings::class.java).source)
    }

    /**
     * E1 from the start: a signed-in user's profile tab offers the gallery for a new picture; the
     * picked image opens in the photo editor, whose save button's export comes back through the
     * editor screen to the profile, which uploads it as the user's picture on the stand-in.
     */
    @Test
    fun aPickedImageIsEditedAndItsExportReturned() {
        val server = AppStart.startBackendWithNewDatabase()
        try {
            val me = GamesTestSupport.signIn(server, "portrait@mail.example")
            val before = me.str("display_pic_url")
            val dashboard = AppStart.startApp() as AppCompatActivity
            while (shadowOf(dashboard).nextStartedActivityForResult != null) Unit // drop what the start opened
            Glide.with(dashboard).pauseRequests() // the pictures name a fixed host
            dashboard.findViewById<android.view.View>(R.id.menu_user)!!.performClick()
            AppStart.idle()
            val profile = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<PrivateProfileFragment>().single()
            AppStart.waitUntil("the profile") { profile.binding.c.hasOnClickListeners() }
            profile.binding.c.performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvGallery)!!.performClick()
            AppStart.idle()
            val editing = shadowOf(dashboard).nextStartedActivityForResult
            val controller = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java, editing.intent)
            shadowOf(controller.get()).setCallingActivity(dashboard.componentName) // started for a result by the dashboard
            val screen = controller.setup().get()
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            val photo = File(context.cacheDir, "picked.png").apply {
                context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
            }
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            val editor = shadowOf(screen).nextStartedActivityForResult
            assertEquals(PhotoEditorActivity::class.java.name, editor.intent.component!!.className)
            assertEquals(Uri.fromFile(photo), settingsOf(editor.intent).getSettingsModel(LoadSettings::class.java).source)

            // The editor's own save button exports (the stand-in writes the source unrendered) and ends the editor with the result.
            val photoEditor = AppStart.launch(PhotoEditorActivity::class.java, editor.intent).get()
            EditorTestSupport.viewsOf(photoEditor.window.decorView, SaveButton::class.java).single().performClick()
            AppStart.waitUntil("the editor's result") { photoEditor.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(photoEditor).resultCode)
            shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(photoEditor).resultIntent)
            AppStart.waitUntil("the editor screen's result") { screen.isFinishing }
            val result = shadowOf(screen).resultIntent
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertTrue(result.getStringExtra("file_path")!!.contains("imgly_final_photo_"))
            assertTrue(File(result.getStringExtra("file_path")!!).readBytes().contentEquals(photo.readBytes()))

            shadowOf(dashboard).receiveResult(editing.intent, shadowOf(screen).resultCode, result)
            AppStart.waitUntil("the new picture on the stand-in", 15_000) {
                server.store.users.first { it.id == me.id }!!.str("display_pic_url").let { it.isNotEmpty() && it != before }
            }
        } finally {
            AppStart.stopBackendAndDatabase(server)
        }
    }

    /** The editor screen opened as the profile edit screen opens it, with the given [type]. */
    private fun openedAsTheProfileEditScreenOpensIt(type: String): ImageEditingScreenPESDK {
        val controller = Robolectric.buildActivity(
            ImageEditingScreenPESDK::class.java,
            Intent(context, ImageEditingScreenPESDK::class.java).putExtra("type", type),
        )
        shadowOf(controller.get()).setCallingActivity(ComponentName(context.packageName, "io.vallazo.ui.user.edit.EditUserProfileScreen"))
        return controller.setup().get()
    }

    /**
     * E1 for a profile picture: the editor screen opened as the profile edit screen opens it (type
     * "gallery") asks the gallery for an image and opens the picked one in the photo editor.
     */
    @Test
    fun aGalleryPickOpensInThePhotoEditor() {
        val screen = openedAsTheProfileEditScreenOpensIt("gallery")
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val photo = File(context.cacheDir, "portrait.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PhotoEditorActivity::class.java.name, editor?.intent?.component?.className)
        assertEquals(Uri.fromFile(photo), settingsOf(editor.intent).getSettingsModel(LoadSettings::class.java).source)
    }

    /**
     * E1 with a pick that is neither image nor video: the editor screen opened as the profile edit
     * screen opens it opens no editor and closes, giving no result.
     */
    @Test
    fun aPickOfAnotherKindOfFileClosesTheScreen() {
        val screen = openedAsTheProfileEditScreenOpensIt("gallery")
        val pick = shadowOf(screen).nextStartedActivityForResult
        val notes = File(context.cacheDir, "notes.txt").apply { writeText("a shopping list") }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertTrue(screen.isFinishing)
    }

    /**
     * E1 for a profile picture from the camera without the camera permission: the editor screen
     * opened as the profile edit screen opens it (type "camera") offers the app's settings, and the
     * dialog's cancel button closes the screen.
     */
    @Test
    fun cancellingTheCameraPermissionDialogClosesTheScreen() {
        val screen = openedAsTheProfileEditScreenOpensIt("camera")
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.confirmation_permission_camera_title), dialog.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        dialog.findViewById<android.view.View>(R.id.tvNegative)!!.performClick()
        AppStart.idle()
        assertTrue(screen.isFinishing)
    }

    /**
     * E2: the editor that CustomPhotoEditor opens on the blank canvas starts in SampleActivity with
     * its title bar, and saves the editor's state to seralisation.json when it finishes (the file
     * AssetCopier reads back on the next start).
     */
    @Test
    fun theBlankCanvasEditorSavesItsStateOnFinish() {
        val saved = File(context.getExternalFilesDir(null), "seralisation.json").apply { delete() }
        val first = Robolectric.buildActivity(CustomPhotoEditor::class.java).setup().get()
        val request = shadowOf(first).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(SampleActivity::class.java, request).setup().get() as SampleActivity
        // An adjustment made (its settings attach and check their feature without looping).
        editor.stateHandler.get(ColorAdjustmentSettings::class).brightness = 0.4f
        editor.finish()
        assertTrue(saved.exists())
        // Opened again, the editor starts from the saved state.
        val again = Robolectric.buildActivity(CustomPhotoEditor::class.java).setup().get()
        val reopened = Robolectric.buildActivity(SampleActivity::class.java, shadowOf(again).nextStartedActivityForResult.intent).setup().get() as SampleActivity
        assertEquals(0.4f, reopened.stateHandler.get(ColorAdjustmentSettings::class).brightness, 0.001f)
    }
}
