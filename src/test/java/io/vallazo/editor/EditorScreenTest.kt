package io.vallazo.editor

import android.content.Context
import android.view.View
import backend.id
import io.vallazo.AppStart
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.ai_dialog.MidImglyVideoPageActivity
import io.vallazo.editor.EditorTestSupport.tapTool
import io.vallazo.editor.EditorTestSupport.viewsOf
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelRootView
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * E1 / E3 / K3 through the editor's own screen, from the start: media picked with the dashboard's
 * Create tab's upload opens in the creation editor, which shows its tool menu and the title bar's save button; a tool that needs no licence
 * opens its panel, the video editor's trim tool (VideoTrimToolPanel needs Feature.TRIM, which no
 * product holds here) is refused by the licence check; the save button's export comes back to the
 * screen, which uploads it as an item.
 */
@RunWith(RobolectricTestRunner::class)
class EditorScreenTest {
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

    /** From the start, [path] uploaded from the dashboard's Create tab: the creation editor the tab opens on it. */
    private fun <A : EditorActivity> openFromCreateTab(path: File, screenClass: Class<A>): A {
        val intent = EditorTestSupport.uploadFromCreateTab(path).third
        assertEquals(screenClass.name, intent.component?.className)
        val editor = AppStart.launch(screenClass, intent).get()
        val viewModel = (editor as? MidImglyPageActivity)?.viewModel ?: (editor as MidImglyVideoPageActivity).viewModel
        AppStart.waitUntil("the editing draft") { viewModel.draft != null }
        AppStart.idle()
        return screenClass.cast(editor)!!
    }

    /** The panels the tool container shows. */
    private fun shownPanels(editor: EditorActivity) =
        viewsOf(editor.window.decorView, ToolContainer::class.java).single().let { viewsOf(it, ToolPanelRootView::class.java) }
            .filter { it.visibility == View.VISIBLE }.map<ToolPanelRootView, Class<*>> { it.panel.javaClass }

    @Test
    fun aPickedImageShowsTheMenuAndSaveButtonAndOpensAFreeTool() {
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val editor = openFromCreateTab(photo, MidImglyPageActivity::class.java)
        assertEquals(listOf(MenuToolPanel::class.java), shownPanels(editor))
        assertTrue(viewsOf(editor.window.decorView, SaveButton::class.java).single().isShown)

        tapTool(editor, "imgly_tool_adjustment")
        assertEquals("imgly_tool_adjustment", editor.menuState.currentPanelData.id)
        assertTrue(shownPanels(editor).toString(), AdjustmentToolPanel::class.java in shownPanels(editor))
    }

    @Test
    fun theLicenceCheckRefusesTheVideoEditorsTrimTool() {
        val video = File(context.cacheDir, "picked.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val editor = openFromCreateTab(video, MidImglyVideoPageActivity::class.java)
        tapTool(editor, "imgly_tool_trim")
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.getToolStack().map { it.panelData.id })
        assertEquals(listOf(MenuToolPanel::class.java), shownPanels(editor))
    }
}
