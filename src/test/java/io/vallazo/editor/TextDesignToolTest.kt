package io.vallazo.editor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.editor.EditorTestSupport.panelView
import io.vallazo.editor.EditorTestSupport.tapTool
import io.vallazo.editor.EditorTestSupport.viewsOf
import io.vallazo.gamification.GamesTestSupport
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.user.edit.EditUserProfileScreen
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * E3 in the full editor that the profile screen opens on a gallery pick: the text design tool makes
 * a layer of the typed words, accepted in the title bar, in the first text design of its list.
 */
@RunWith(RobolectricTestRunner::class)
class TextDesignToolTest {
    private lateinit var server: backend.BackendServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackendWithNewDatabase()
    }

    @After
    fun stop() {
        AppStart.stopBackendAndDatabase(server)
    }

    @Test
    fun e3_theTextDesignToolAddsALayerOfTheTypedWords() {
        val editor = openEditor("designer@mail.example")

        tapTool(editor, "imgly_tool_text_design")
        panelView(editor).findViewById<EditText>(R.id.textInputField)!!.setText("Sunny days ahead")
        viewsOf(editor.window.decorView, AcceptButton::class.java).single().performClick()
        AppStart.idle()

        val layers = editor.stateHandler[LayerListSettings::class].layerSettingsList.filterIsInstance<TextDesignLayerSettings>()
        assertEquals(listOf("Sunny days ahead" to "imgly_text_design_blocks"), layers.map { it.z0() to it.stickerConfig.id })
    }

    /** The full editor that the profile screen opens on a gallery pick, signed in as [email]. */
    private fun openEditor(email: String): PhotoEditorActivity {
        AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!)
        GamesTestSupport.signIn(server, email)
        val profile = AppStart.launch(EditUserProfileScreen::class.java).get() as EditUserProfileScreen
        AppStart.waitUntil("the profile") { profile.binding.vpEditUser.adapter != null }
        profile.binding.ivUserProfileImage.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvGallery)!!.performClick()
        val controller = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java, shadowOf(profile).nextStartedActivityForResult.intent)
        shadowOf(controller.get()).setCallingActivity(ComponentName(profile, EditUserProfileScreen::class.java))
        val screen = controller.setup().get()
        val photo = File(context.cacheDir, "portrait.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        return AppStart.launch(PhotoEditorActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).get() as PhotoEditorActivity
    }

    /**
     * Opens [tool] in the editor of [email], types [words] and presses the keyboard's action key;
     * the tool is left and the editor's layers are returned.
     */
    private fun acceptByKeyboard(email: String, tool: String, words: String): List<*> {
        val editor = openEditor(email)
        tapTool(editor, tool)
        panelView(editor).findViewById<EditText>(R.id.textInputField)!!.apply { setText(words) }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppStart.idle()
        assertFalse(tool in editor.menuState.getToolStack().map { it.panelData.id })
        return editor.stateHandler[LayerListSettings::class].layerSettingsList
    }

    /** The keyboard's action key leaves the text design tool and makes a layer of the typed words. */
    @Test
    fun e3_theKeyboardActionKeyAcceptsTheTextDesign() {
        val layers = acceptByKeyboard("keyboard@mail.example", "imgly_tool_text_design", "Rain at noon")
        assertEquals(listOf("Rain at noon"), layers.filterIsInstance<TextDesignLayerSettings>().map { it.z0() })
    }

    /** The keyboard's action key leaves the text tool and makes a text layer of the typed words. */
    @Test
    fun e3_theKeyboardActionKeyAcceptsTheText() {
        val layers = acceptByKeyboard("typist@mail.example", "imgly_tool_text", "A fox was here")
        assertEquals(listOf("A fox was here"), layers.filterIsInstance<TextLayerSettings>().map { it.stickerConfig.text })
    }
}
