package io.vallazo.editor

import android.content.ComponentName
import com.walletconnect.AiAvatarPromptBinding
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.create.CreateItemScreen
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        val photo = File(context.cacheDir, "face.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        val controller = Robolectric.buildActivity(ImageEditingScreenPESDK::class.java,
            AiAvatarPromptBinding.createImageEditingIntent(context, photo.absolutePath))
        shadowOf(controller.get()).setCallingActivity(ComponentName(context.packageName, CreateItemScreen::class.java.name))
        val screen = controller.setup().get()
        val editorIntent = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(PhotoEditorActivity::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get() as PhotoEditorActivity
        val settings = editor.stateHandler
        assertEquals(listOf(UiConfigMainMenu.TRANSFORM_TOOL_ID), settings.get(UiConfigMainMenu::class).getToolList().map { it.identifier })
        assertEquals(UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS, settings.get(UiConfigAspect::class).forceCrop)
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.getToolStack().map { it.panelData.id })

        // Once the image is placed the editor opens the tools it must show first (EditorShowState.IMAGE_RECT).
        editor.showNextInitialTool()
        assertEquals(listOf("imgly_tool_mainmenu"), editor.menuState.getToolStack().map { it.panelData.id })
        assertFalse(editor.isFinishing)
    }
}
