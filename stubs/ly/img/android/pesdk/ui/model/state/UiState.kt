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
         * The tool panels, by tool id: the editor's ground panel (its main menu, which every editor
         * opens on) and the transform tool of the app's crop editor (EditorSettingsFactory). A
         * panel still opens only where its feature is licensed (AbstractToolPanel.allowedByLicense).
         */
        @JvmField
        val panelRegistry = Registry<PanelData>().apply {
            register(PanelData(ly.img.android.pesdk.ui.panels.MenuToolPanel::class.java, "imgly_tool_mainmenu"))
            register(PanelData(ly.img.android.pesdk.ui.panels.TransformToolPanel::class.java, UiConfigMainMenu.TRANSFORM_TOOL_ID))
        }

        /** The titles, by title id. */
        @JvmField
        val titleRegistry = Registry<TitleData>()
    }
}
