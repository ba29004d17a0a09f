/*
 * An end-to-end Robolectric test that starts the whole app as a guest, opens the AI avatar sheet
 * from the create tab, and walks the photo pick and crop flow by hand. Each startActivityForResult
 * is read from the shadow activity, the target activity is built or launched, and its result is
 * fed back with receiveResult. The server comes from AppStart.startBackendWithNewDatabase and is
 * torn down with stopBackendAndDatabase, with the AI delay property set to 0 around it. After the
 * crop the test checks the uploaded bytes in the server's file store and the prompt screen's
 * layout, then taps Continue and waits for four shown avatars and the stored request's temp user
 * and subject.
 */
package io.vallazo.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.editor.EditorTestSupport
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.robolectric.Robolectric
import androidx.recyclerview.widget.RecyclerView
import backend.str
import com.bumptech.glide.Glide
import com.walletconnect.GenerationResultViewHolder
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K7 as a guest: from the start, with no sign-in, the create tab's AI avatars card; a
 * face photo picked from the gallery and cropped is uploaded and becomes the chosen face, and
 * Continue shows the generated avatars on the results sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AiAvatarGuestTest {
    /**
     * Set in start() and handed to stopBackendAndDatabase in stop().
     */
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        server = AppStart.startBackendWithNewDatabase()
    }

    @After
    fun stop() {
        AppStart.stopBackendAndDatabase(server)
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    @Test
    fun aGuestsCroppedFacePhotoIsUploadedAndItsAvatarsShown() {
        val activity = AppStart.startApp() as AppCompatActivity
        // Drains every result request the start opened, so the next nextStartedActivityForResult
        // read is the photo picker.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        // The pictures name a fixed host: their loads stay queued.
        Glide.with(activity).pauseRequests()
        // idle() after each click runs the resulting fragment transactions and posted work before
        // the next lookup.
        activity.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        // single() fails if the creation tab is missing or added twice.
        val tab = AppStart.fragments(activity.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
        tab.binding.u.getChildAt(1).performClick()
        AppStart.idle()
        // Both fragments are found by tag, the prompt inside the sheet's own child fragment
        // manager.
        val sheet = tab.childFragmentManager.findFragmentByTag("AiAvatarFragment") as AiAvatarFragment
        val prompt = sheet.childFragmentManager.findFragmentByTag("AiAvatarPromptInputFragment") as AiAvatarPromptInputFragment

        // The first tap shows the photo guide, whose button opens the upload choices.
        prompt.binding.uploadYourImageLayout.performClick()
        AppStart.idle()
        // The latest dialog is read right away, before another dialog replaces it as the latest.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.got_it_button)!!.performClick()
        AppStart.idle()
        // The option row is matched by the choose-photo string rather than by position.
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until options.childCount).map { options.getChildAt(it) }
            .single { AppStart.texts(it).contains(activity.getString(R.string.creation_module_ai_avatar_prompt_choose_photo)) }.performClick()
        AppStart.idle()
        // The picker's request; its intent tells receiveResult which request is answered.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A real PNG from the app's assets is copied to the cache, so the upload can be compared
        // byte for byte later.
        val photo = File(activity.cacheDir, "face.png").apply {
            activity.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        // RESULT_OK with the file's Uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppStart.idle()
        // The crop screen that the sheet started for a result opens the photo editor, whose save button exports the face.
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop activity is built but not yet set up, so its calling activity is in place
        // before its lifecycle runs.
        val cropController = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java, crop.intent)
        shadowOf(cropController.get()).setCallingActivity(activity.componentName)
        val cropScreen = cropController.setup().get()
        // The crop screen starts the photo editor for a result during its setup.
        val editorRequest = shadowOf(cropScreen).nextStartedActivityForResult
        val editor = AppStart.launch(PhotoEditorActivity::class.java, editorRequest.intent).get()
        // viewsOf must find exactly one SaveButton in the editor's view tree.
        EditorTestSupport.viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        AppStart.waitUntil("the editor's result") { editor.isFinishing }
        // Results are passed back by hand, editor to crop screen and then crop screen to the main
        // activity, each once the sender is finishing.
        shadowOf(cropScreen).receiveResult(editorRequest.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        AppStart.waitUntil("the crop screen's result") { cropScreen.isFinishing }
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        // Continue's enabled state is what the test waits on before checking the upload.
        AppStart.waitUntil("the chosen face") { prompt.binding.continueButton.isEnabled }
        // Exactly one file must exist under the avatar-subject upload path.
        val face = server.store.files.keys.single { it.startsWith("/media/uploads/avatar-subject/") }
        // The second element of the stored pair holds the uploaded bytes.
        assertArrayEquals(photo.readBytes(), server.store.files[face]!!.second)
        // The prompt screen draws the chosen face in place of the upload row.
        assertEquals(View.VISIBLE, prompt.binding.selectedImageLayout.visibility)
        assertEquals(View.GONE, prompt.binding.uploadYourImageLayout.visibility)

        prompt.binding.continueButton.performClick()
        AppStart.idle()
        val results = sheet.childFragmentManager.findFragmentByTag("AiAvatarGenerationFragment") as AiAvatarGenerationFragment
        val avatars = results.binding.recyclerView
        fun shown() = (0 until avatars.childCount)
            .count { (avatars.getChildViewHolder(avatars.getChildAt(it)) as GenerationResultViewHolder).binding.imageView.visibility == View.VISIBLE }
        // Counts view holders whose image view is visible, waiting up to 20000 ms for four.
        AppStart.waitUntil("the avatars", 20_000) { shown() == 4 }
        assertEquals(View.VISIBLE, results.binding.successfulImageLayout.visibility)
        // single() on a fresh database means exactly one AI request was made.
        val request = server.store.aiRequests.all().single()
        // The guest's temp id from SessionPrefs must be the one stored with the request.
        assertEquals(SessionPrefs.mPrefs.getString("USER_TEMP_ID", null), request.str("temp_user"))
        // endsWith matches only the stored path, whatever precedes it in the URL.
        assertTrue(request.str("subject_image_url").endsWith(face))
    }
}
