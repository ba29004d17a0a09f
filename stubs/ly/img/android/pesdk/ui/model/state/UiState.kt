// Stands in for part of img.ly's editor SDK, written from its callers (UiStateMenu, ImgLyTitleBar):
// the editor's ui state and the registries of its tool panels and titles.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.model.data.TitleData

/** The id of the title the title bar shows. */
open class UiState : ImglyState() {
    var currentTitleId: String? = null

    /** Assets of one kind by id, as they are registered. */
    class Registry<T : AbstractAsset> {
        private val byId = HashMap<String, T>()

        fun register(item: T) {
            synchronized(byId) { byId[item.id] = item }
        }

        fun get(id: String?): T? = synchronized(byId) { byId[id] }

        fun getPanelData(id: String?): T? = get(id)

        fun getTitle(id: String?): T? = get(id)
    }

    companion object {
        /**
         * The tool panels the tree holds, by the tool ids their code uses (the menu's tool items,
         * the panels' own pushTool/switchTool calls, the layers' tool names). A panel still opens
         * only where its feature is licensed (AbstractToolPanel.allowedByLicense).
         */
        @JvmField
        val panelRegistry = Registry<PanelData>().apply {
            listOf(
                "imgly_tool_mainmenu" to ly.img.android.pesdk.ui.panels.MenuToolPanel::class.java,
                UiConfigMainMenu.TRANSFORM_TOOL_ID to ly.img.android.pesdk.ui.panels.TransformToolPanel::class.java,
                "imgly_tool_filter" to ly.img.android.pesdk.ui.panels.FilterToolPanel::class.java,
                "imgly_tool_adjustment" to ly.img.android.pesdk.ui.panels.AdjustmentToolPanel::class.java,
                "imgly_tool_focus" to ly.img.android.pesdk.ui.panels.FocusToolPanel::class.java,
                "imgly_tool_overlay" to ly.img.android.pesdk.ui.panels.OverlayToolPanel::class.java,
                "imgly_tool_trim" to ly.img.android.pesdk.ui.panels.VideoTrimToolPanel::class.java,
                "imgly_tool_text" to ly.img.android.pesdk.ui.panels.TextToolPanel::class.java,
                "imgly_tool_text_options" to ly.img.android.pesdk.ui.panels.TextOptionToolPanel::class.java,
                "imgly_tool_text_font" to ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel::class.java,
                "imgly_tool_text_design" to ly.img.android.pesdk.ui.panels.TextDesignToolPanel::class.java,
                "imgly_tool_text_design_options" to ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel::class.java,
                "imgly_tool_text_design_layout" to ly.img.android.pesdk.ui.panels.TextDesignLayoutToolPanel::class.java,
                ly.img.android.pesdk.ui.panels.TextDesignColorToolPanel.TOOL_ID to ly.img.android.pesdk.ui.panels.TextDesignColorToolPanel::class.java,
                "imgly_tool_sticker_selection" to ly.img.android.pesdk.ui.panels.StickerToolPanel::class.java,
                "imgly_tool_sticker_options" to ly.img.android.pesdk.ui.panels.StickerOptionToolPanel::class.java,
                "imgly_tool_frame" to ly.img.android.pesdk.ui.panels.FrameOptionToolPanel::class.java,
                "imgly_tool_frame_replacement" to ly.img.android.pesdk.ui.panels.FrameToolPanel::class.java,
                ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.TOOL_ID to
                    ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel::class.java,
            ).forEach { (id, panel) -> register(PanelData(panel, id)) }
        }

        /** The titles, by title id. */
        @JvmField
        val titleRegistry = Registry<TitleData>()
    }
}
