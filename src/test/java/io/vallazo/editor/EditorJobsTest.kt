package io.vallazo.editor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import io.vallazo.AppStart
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

    /** E1: a picked image opens in the photo editor, and its save button's export comes back with the saved settings. */
    @Test
    fun aPickedImageIsEditedAndItsExportReturned() {
        val photo = File(context.cacheDir, "picked.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        val controller = Robolectric.buildActivity(
            ImageEditingScreenPESDK::class.java,
            Intent(context, ImageEditingScreenPESDK::class.java).putExtra("file_path", photo.absolutePath),
        )
        shadowOf(controller.get()).setCallingActivity(ComponentName(context.packageName, CreateItemScreen::class.java.name))
        val screen = controller.setup().get()

        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PhotoEditorActivity::class.java.name, editor.intent.component!!.className)
        val settings = settingsOf(editor.intent)
        assertEquals(Uri.fromFile(photo), settings.getSettingsModel(LoadSettings::class.java).source)

        // The editor's own save button exports (the stand-in writes the source unrendered) and ends the editor with the result.
        val photoEditor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editor.intent).setup().get()
        AppStart.idle()
        EditorTestSupport.viewsOf(photoEditor.window.decorView, SaveButton::class.java).single().performClick()
        AppStart.waitUntil("the editor's result") { photoEditor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(photoEditor).resultCode)
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(photoEditor).resultIntent)

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(result.getStringExtra("file_path")!!.contains("imgly_final_photo_"))
        assertTrue(File(result.getStringExtra("file_path")!!).readBytes().contentEquals(photo.readBytes()))
        assertTrue(File(result.getStringExtra("imgly_setting_list")!!).exists())
        assertEquals(Uri.fromFile(photo).toString(), result.getStringExtra("initial_imgly_image"))
    }

    /**
     * E1 for a profile picture: the editor screen opened as the profile edit screen opens it (type
     * "gallery") asks the gallery for an image and opens the picked one in the photo editor.
     */
    @Test
    fun aGalleryPickOpensInThePhotoEditor() {
        val controller = Robolectric.buildActivity(
            ImageEditingScreenPESDK::class.java,
            Intent(context, ImageEditingScreenPESDK::class.java).putExtra("type", "gallery"),
        )
        shadowOf(controller.get()).setCallingActivity(ComponentName(context.packageName, "io.vallazo.ui.user.edit.EditUserProfileScreen"))
        val screen = controller.setup().get()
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
