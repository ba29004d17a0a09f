/*
 * Lets the user pick a color for the text design layer that is selected when the panel attaches.
 * The choices come from the text design UI config, and each pick is written to that layer and to
 * the UI state's default text color. preAttach caches the selected layer and onDetached clears it,
 * so getColor and setColor reach a layer only between those two calls.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import androidx.annotation.Keep

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign

/**
 * Tool panel that changes the color of the selected text design layer.
 */
@Keep
open class TextDesignColorToolPanel(
        stateHandler: StateHandler
) : ColorOptionToolPanel(stateHandler) {

    private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]

    private val textDesignConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class]

    private val textDesignUiState: UiStateTextDesign = stateHandler[UiStateTextDesign::class]
    /**
     * Null before preAttach, after onDetached, or when the selected layer is not a text design;
     * getColor then returns 0 and setColor only updates the default.
     */
    private var currentTextDesignLayerSettings: TextDesignLayerSettings? = null

    override fun getColor() = currentTextDesignLayerSettings?.getColor() ?: 0

    override fun getColorList() = textDesignConfig.getColorItems()

    override fun setColor(color: Int) {
        // Stored even when no layer is cached, so the choice is kept in the UI state either way.
        textDesignUiState.defaultTextColor = color
        currentTextDesignLayerSettings?.setColor(color)
        saveLocalState()
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        // The as? cast yields null for any other layer type instead of throwing.
        currentTextDesignLayerSettings = layerListSettings.selectedLayer as? TextDesignLayerSettings
    }

    override fun onDetached() {
        super.onDetached()
        currentTextDesignLayerSettings = null
    }

    override fun getHistorySettings(): Array<Class<out Settings<*>>> =
            arrayOf(LayerListSettings::class.java)

    override fun getHistoryLevel() = -2

    companion object {
        const val TOOL_ID = "imgly_tool_text_design_color"
    }
}
