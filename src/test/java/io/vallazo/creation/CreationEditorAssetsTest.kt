package io.vallazo.creation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.editor.EditorTestSupport
import io.vallazo.editor.EditorTestSupport.cell
import io.vallazo.editor.EditorTestSupport.panelView
import io.vallazo.editor.EditorTestSupport.tapTool
import io.vallazo.editor.EditorTestSupport.viewsOf
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import ly.img.android.serializer._3.IMGLYFileReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * K3, the creation editor's asset tools: from the start, the dashboard's Create tab uploads a
 * picture from the gallery into the creation editor (MidImglyPageActivity), whose text, sticker,
 * overlay and frame tools each change the editor's state; a draft kept on leaving the editor
 * reopens from the tab's drafts list with its edits.
 */
@RunWith(RobolectricTestRunner::class)
class CreationEditorAssetsTest {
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

    /** From the start, the Create tab's "Upload from your gallery" with a picture picked: the creation editor opened on it. */
    private fun uploadIntoEditor(): Triple<AppCompatActivity, CreationTabFragment, MidImglyPageActivity> {
        val photo = File(context.cacheDir, "holiday.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        val (dashboard, tab, intent) = EditorTestSupport.uploadFromCreateTab(photo)
        val editor = editorOf(intent)
        assertEquals(Uri.fromFile(photo), editor.stateHandler[LoadSettings::class].source)
        return Triple(dashboard, tab, editor)
    }

    private fun editorOf(intent: Intent): MidImglyPageActivity {
        assertEquals(MidImglyPageActivity::class.java.name, intent.component?.className)
        val editor = AppStart.launch(MidImglyPageActivity::class.java, intent).get() as MidImglyPageActivity
        AppStart.waitUntil("the editing draft") { editor.viewModel.draft != null }
        return editor
    }

    private fun acceptTool(editor: MidImglyPageActivity) {
        val accept = viewsOf(editor.window.decorView, AcceptButton::class.java).single()
        while (editor.menuState.getToolStack().size > 1) { accept.performClick(); AppStart.idle() }
    }

    private fun optionList(editor: MidImglyPageActivity) = panelView(editor).findViewById<RecyclerView>(R.id.optionList)!!

    /** Adds a text of [words], a "Shapes" sticker, an overlay and a frame, accepting each tool in the title bar. */
    private fun useTheFourTools(editor: MidImglyPageActivity, words: String) {
        tapTool(editor, "imgly_tool_text")
        panelView(editor).findViewById<EditText>(R.id.textInputField)!!.setText(words)
        acceptTool(editor)

        tapTool(editor, "imgly_tool_sticker_selection")
        cell(optionList(editor)) { it.title == "Shapes" }.performClick()
        AppStart.idle()
        cell(panelView(editor).findViewById<RecyclerView>(R.id.grid)!!) { it is ImageStickerItem }.performClick()
        AppStart.idle()
        acceptTool(editor)

        tapTool(editor, "imgly_tool_overlay")
        cell(optionList(editor)) { (it as AbstractIdItem).identifier != "imgly_overlay_none" }.findViewById<View>(R.id.contentHolder)!!.performClick()
        AppStart.idle()
        acceptTool(editor)

        tapTool(editor, "imgly_tool_frame") // with no frame yet, the frame list opens
        cell(optionList(editor)) { (it as AbstractIdItem).identifier != "imgly_frame_none" }.performClick()
        AppStart.idle()
        acceptTool(editor)
    }

    private fun assertTheFourTools(settings: SettingsHolderInterface, words: String) {
        val layers = settings.getSettingsModel(LayerListSettings::class.java).layerSettingsList
        assertEquals(listOf(words), layers.filterIsInstance<TextLayerSettings>().map { it.stickerConfig.text })
        assertEquals(1, layers.filterIsInstance<ImageStickerLayerSettings>().size)
        assertNotEquals("imgly_overlay_none", settings.getSettingsModel(OverlaySettings::class.java).overlayAsset.id)
        assertNotEquals("imgly_frame_none", settings.getSettingsModel(FrameSettings::class.java).frameConfigValue.id)
    }

    /**
     * K3: the editor's Save writes the edited state into the draft (the settings that the quick
     * create goes on with), a text design of typed words and a filter among them.
     */
    @Test
    fun k3_theUploadsEditorSavesATextAShapesStickerAnOverlayAFrameATextDesignAndAFilter() {
        val editor = uploadIntoEditor().third
        useTheFourTools(editor, "A fox was here")
        tapTool(editor, "imgly_tool_text_design")
        panelView(editor).findViewById<EditText>(R.id.textInputField)!!.setText("Sunny days ahead")
        acceptTool(editor)
        tapTool(editor, "imgly_tool_filter")
        cell(optionList(editor)) { (it as AbstractIdItem).identifier != "imgly_filter_none" }.performClick()
        AppStart.idle()
        acceptTool(editor)

        viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        AppStart.waitUntil("the saved state") { editor.viewModel.draft?.draftResource?.editDetails?.imglyMediaEdits == "holiday.json" }
        val saved = PhotoEditorSettingsList(false)
        IMGLYFileReader(saved).readJson(File(editor.viewModel.draft!!.draftDir, "holiday.json"))
        assertTheFourTools(saved, "A fox was here")
        val designs = saved.getSettingsModel(LayerListSettings::class.java).layerSettingsList.filterIsInstance<TextDesignLayerSettings>()
        assertEquals(listOf("Sunny days ahead"), designs.map { it.text })
        assertEquals("imgly_lut_bw", saved.getSettingsModel(FilterSettings::class.java).filterValue?.id)
    }

    /** K4: the draft kept on leaving the editor reopens from the Create tab's drafts list with its edits. */
    @Test
    fun k4_aDraftReopenedFromTheDraftsListKeepsItsEdits() {
        val (dashboard, tab, editor) = uploadIntoEditor()
        useTheFourTools(editor, "Kept for later")
        editor.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.yes_button)!!.performClick() // keep the draft
        AppStart.waitUntil("the editor's close") { editor.isFinishing }

        AppStart.waitUntil("the draft row") { tab.binding.c.childCount == 1 }
        tab.binding.c.getChildAt(0).performClick()
        AppStart.idle()
        assertTheFourTools(editorOf(shadowOf(dashboard).nextStartedActivityForResult.intent).stateHandler, "Kept for later")
    }
}
