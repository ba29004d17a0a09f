package io.vallazo.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.str
import com.bumptech.glide.Glide
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.editor.EditorTestSupport
import io.vallazo.gamification.GamesTestSupport
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * K8: from the start, a signed-in user with no default face yet picks a face photo (through the
 * crop editor) in the AI avatar sheet of the dashboard's Create tab: the face becomes the user's
 * default face on the stand-in, and the generation started with it asks no more whether to make
 * it the default.
 */
@RunWith(RobolectricTestRunner::class)
class AiAvatarSheetsTest {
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
    fun k8_theFirstPickedFaceBecomesTheDefault() {
        val me = GamesTestSupport.signIn(server, "face@mail.example")
        val activity = AppStart.startApp() as AppCompatActivity
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // drop what the start opened
        Glide.with(activity).pauseRequests() // the pictures name a fixed host
        activity.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        val tab = AppStart.fragments(activity.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
        tab.binding.u.getChildAt(1).performClick() // the AI avatars card
        AppStart.idle()
        val sheet = tab.childFragmentManager.findFragmentByTag("AiAvatarFragment") as AiAvatarFragment
        val prompt = sheet.childFragmentManager.findFragmentByTag("AiAvatarPromptInputFragment") as AiAvatarPromptInputFragment

        prompt.binding.uploadYourImageLayout.performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.got_it_button)!!.performClick()
        AppStart.idle()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until options.childCount).map { options.getChildAt(it) }
            .single { AppStart.texts(it).contains(activity.getString(R.string.creation_module_ai_avatar_prompt_choose_photo)) }.performClick()
        AppStart.idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = File(activity.cacheDir, "face.png").apply {
            activity.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppStart.idle()
        // The crop screen opens the photo editor, whose save button exports the face.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropController = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java, crop.intent)
        shadowOf(cropController.get()).setCallingActivity(activity.componentName)
        val cropScreen = cropController.setup().get()
        val editorRequest = shadowOf(cropScreen).nextStartedActivityForResult
        val editor = AppStart.launch(PhotoEditorActivity::class.java, editorRequest.intent).get()
        EditorTestSupport.viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        AppStart.waitUntil("the editor's result") { editor.isFinishing }
        shadowOf(cropScreen).receiveResult(editorRequest.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        AppStart.waitUntil("the crop screen's result") { cropScreen.isFinishing }
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        AppStart.waitUntil("the chosen face") { prompt.binding.continueButton.isEnabled }
        val face = server.store.files.keys.single { it.startsWith("/media/uploads/avatar-subject/") }

        // The face picked while the user had none became their default face on the stand-in.
        AppStart.waitUntil("the default face on the stand-in") {
            server.store.users.first { it.str("email") == me.str("email") }!!["user_meta_uv"]?.toString()?.contains(face) == true
        }

        // So the generation started with it asks no more whether to make it the default.
        prompt.binding.continueButton.performClick()
        AppStart.waitUntil("the generation", step = Duration.ofMillis(100)) {
            sheet.childFragmentManager.findFragmentByTag("AiAvatarGenerationFragment") != null
        }
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.yes_button) != null })
        assertTrue(sheet.isAdded)
    }
}
