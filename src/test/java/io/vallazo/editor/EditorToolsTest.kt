/*
 * Drives PhotoEditorActivity as ImageEditingScreenPESDK opens it, in two ways. The first test
 * builds the crop intent from AiAvatarPromptBinding with CreateItemScreen as caller, then checks
 * the editor's tool list, forced crop mode and tool stack before and after the initial tools run.
 * The second signs in on a new database, starts the app and follows the profile tab's picture
 * dialog and a gallery pick to the editor. useEachTool then applies six tools, accepting each
 * until only the main menu is left on the tool stack. It saves and reads the returned settings
 * list.
 */
package io.vallazo.editor

import android.content.ComponentName
import android.app.Activity
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AiAvatarPromptBinding
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.editor.EditorTestSupport.cell
import io.vallazo.editor.EditorTestSupport.panelView
import io.vallazo.editor.EditorTestSupport.tapTool
import io.vallazo.editor.EditorTestSupport.viewsOf
import ly.img.android.pesdk.backend.model.EditorSDKResultReader
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.gamification.GamesTestSupport
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import org.robolectric.shadows.ShadowDialog
import io.vallazo.ui.item.create.CreateItemScreen
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * E3, the editor's own tools, unlicensed: the crop editor that the app opens on a picked face
 * photo (ImageEditingScreenPESDK with "crop") offers the transform tool alone and asks for it to
 * be shown first (UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS); EditorActivity's initial tools add
 * the transform tool only where the product holds Feature.TRANSFORM, and the unlicensed product
 * holds none, so no tool is opened first and the editor stays on its main menu.
 */
@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun e3_theUnlicensedCropEditorSkipsTheTransformToolItAsksFor() {
        // The bundled canvas asset is copied to a real file, so the editor is given an existing
        // image path.
        val photo = File(context.cacheDir, "face.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        val controller = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java,
            AiAvatarPromptBinding.createImageEditingIntent(context, photo.absolutePath))
        // Set on the activity before setup(), so the screen already has its caller while it is
        // being created.
        shadowOf(controller.get()).setCallingActivity(ComponentName(context.packageName, CreateItemScreen::class.java.name))
        val screen = controller.setup().get()
        // During setup the screen starts the editor for a result; its intent is used to build the
        // editor below.
        val editorIntent = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(PhotoEditorActivity::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get() as PhotoEditorActivity
        val settings = editor.stateHandler
        // The transform tool is the only tool the main menu offers.
        assertEquals(listOf(UiConfigMainMenu.TRANSFORM_TOOL_ID), settings.get(UiConfigMainMenu::class).getToolList().map { it.identifier })
        assertEquals(UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS, settings.get(UiConfigAspect::class).forceCrop)
        // Only the main menu is on the tool stack; no tool panel is open yet.
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.getToolStack().map { it.panelData.id })

        // Once the image is placed the editor opens the tools it must show first (EditorShowState.IMAGE_RECT).
        editor.showNextInitialTool()
        // Even after the initial tools run, the stack still holds only the main menu, and the
        // editor does not close.
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.getToolStack().map { it.panelData.id })
        assertFalse(editor.isFinishing)
    }

    /**
     * E3 in the full editor that the own profile opens on a gallery pick (from the start, the
     * dashboard's profile tab, its picture and the gallery): the user rotates the
     * image, raises its brightness, adds a text of their own words and a "Shapes" sticker, picks a
     * frame and an overlay, accepting each tool in the title bar, and saves; the settings the
     * editor returns hold each change.
     */
    @Test
    fun e3_eachToolsChangeIsInTheReturnedSettings() {
        // A new database for this test alone; the finally block stops it even if an assertion
        // fails.
        val server = AppStart.startBackendWithNewDatabase()
        try {
            // Signed in before the app starts, so the profile tab belongs to this user.
            GamesTestSupport.signIn(server, "painter@mail.example")
            val dashboard = AppStart.startApp() as AppCompatActivity
            // Empties the queue of activities started for a result, so the next one read is the
            // one the profile starts.
            while (shadowOf(dashboard).nextStartedActivityForResult != null) Unit // drop what the start opened
            Glide.with(dashboard).pauseRequests() // the pictures name a fixed host
            dashboard.findViewById<View>(R.id.menu_user)!!.performClick()
            AppStart.idle()
            val profile = AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<PrivateProfileFragment>().single()
            // The picture gets its click listener only once the profile is bound, so clicking
            // earlier would do nothing.
            AppStart.waitUntil("the profile") { profile.binding.c.hasOnClickListeners() }
            profile.binding.c.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGallery)!!.performClick()
            AppStart.idle()
            // The editing screen the dashboard started from the gallery option, built from that
            // intent.
            val controller = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java, shadowOf(dashboard).nextStartedActivityForResult.intent)
            shadowOf(controller.get()).setCallingActivity(dashboard.componentName) // started for a result by the dashboard
            val screen = controller.setup().get()
            // The screen asks the gallery for an image as soon as it is set up.
            val pick = shadowOf(screen).nextStartedActivityForResult
            val photo = File(context.cacheDir, "portrait.png").apply {
                context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
            }
            // Answers the gallery request with the copied image, and the screen then starts the
            // photo editor on it.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(photo)))
            val editor = AppStart.launch(PhotoEditorActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).get() as PhotoEditorActivity
            useEachTool(editor)
        } finally {
            AppStart.stopBackendAndDatabase(server)
        }
    }

    /**
     * Each tool is opened from the main menu, changed, and closed with acceptTool, so the next
     * tapTool again finds the main menu's option list.
     */
    private fun useEachTool(editor: PhotoEditorActivity) {
        val accept = viewsOf(editor.window.decorView, AcceptButton::class.java).single()
        // Some tools open panels on top of panels, for example a sticker category, then its grid.
        // Accept is pressed until only the main menu is left on the stack, whatever the depth.
        fun acceptTool() {
            while (editor.menuState.getToolStack().size > 1) { accept.performClick(); AppStart.idle() }
        }
        // Looked up again on each call, because the current panel, and so its option list, changes
        // from tool to tool.
        fun optionList() = panelView(editor).findViewById<RecyclerView>(R.id.optionList)!!

        tapTool(editor, "imgly_tool_transform")
        // One counterclockwise quarter turn from 0 gives the orientation of 270 checked below.
        panelView(editor).findViewById<View>(R.id.buttonRotateCCW)!!.performClick()
        acceptTool()

        tapTool(editor, "imgly_tool_adjustment")
        // The brightness cell is found by its title string, so this follows the app's string
        // resource for that tool.
        cell(optionList()) { it.title == context.getString(R.string.pesdk_adjustments_button_brightnessTool) }.performClick()
        AppStart.idle()
        val slider = panelView(editor).findViewById<SeekSlider>(R.id.seekBar)!!
        // A press and release at 90% of the slider's width, half its height, move brightness above
        // the 0.5 checked below.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, slider.width * 0.9f, slider.height / 2f, 0))
        }
        acceptTool()

        tapTool(editor, "imgly_tool_text")
        panelView(editor).findViewById<EditText>(R.id.textInputField)!!.setText("A fox was here")
        acceptTool()

        tapTool(editor, "imgly_tool_sticker_selection")
        // The "Shapes" category opens a grid, and the first image sticker in it is added as a
        // layer.
        cell(optionList()) { it.title == "Shapes" }.performClick()
        AppStart.idle()
        cell(panelView(editor).findViewById<RecyclerView>(R.id.grid)!!) { it is ImageStickerItem }.performClick()
        AppStart.idle()
        acceptTool()

        tapTool(editor, "imgly_tool_frame") // with no frame yet, the frame list opens
        // The first frame whose id is not imgly_frame_none is chosen, so the result must name a
        // real frame.
        cell(optionList()) { (it as AbstractIdItem).identifier != "imgly_frame_none" }.performClick()
        AppStart.idle()
        acceptTool()

        tapTool(editor, "imgly_tool_overlay")
        // The click goes to the cell's contentHolder rather than the cell itself.
        cell(optionList()) { (it as AbstractIdItem).identifier != "imgly_overlay_none" }.findViewById<View>(R.id.contentHolder)!!.performClick()
        AppStart.idle()
        acceptTool()

        viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        // Saving exports, and the editor finishes with the result; it is read only after
        // isFinishing is true.
        AppStart.waitUntil("the editor's result") { editor.isFinishing }
        // EditorSDKResultReader takes the settings list out of the editor's result intent.
        val settings = EditorSDKResultReader(shadowOf(editor).resultIntent).settingsList
        assertEquals(270, settings.getSettingsModel(TransformSettings::class.java).orientationRotationValue)
        assertTrue(settings.getSettingsModel(ColorAdjustmentSettings::class.java).brightness > 0.5f)
        val layers = settings.getSettingsModel(LayerListSettings::class.java).layerSettingsList
        // Exactly one text layer, holding the words typed in the text tool.
        assertEquals(listOf("A fox was here"), layers.filterIsInstance<TextLayerSettings>().map { it.stickerConfig.text })
        assertEquals(1, layers.filterIsInstance<ImageStickerLayerSettings>().size)
        // Neither the frame nor the overlay is the "none" choice, so both selections were kept.
        assertNotEquals("imgly_frame_none", settings.getSettingsModel(FrameSettings::class.java).frameConfigValue.id)
        assertNotEquals("imgly_overlay_none", settings.getSettingsModel(OverlaySettings::class.java).overlayAsset.id)
    }
}
