/*
 * Shows the text designs loaded from the UI config and marks the one used by the selected text
 * design layer. onAttached loads the list, builds an adapter whose clicks go to an
 * OptionClickDispatcher for this panel, caches the selected layer and then calls setSelection.
 * refresh repeats the layer lookup and the selection. setSelection reads textDesignList, which
 * only onAttached fills, so it must not run before the first attach. Both show and exit animations
 * fade and slide over 300 ms.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.LayerTypeAnimatorListener

import io.vallazo.R

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import com.walletconnect.s65

open class TextDesignLayoutToolPanel @Keep constructor(
        stateHandler: StateHandler
) : AbstractToolPanel(stateHandler) {

    private val uiState: UiStateTextDesign = stateHandler[UiStateTextDesign::class]

    private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]

    private val textDesignConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class]

    private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

    /**
     * lateinit and filled only in onAttached, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textDesignList: DataSourceIdItemList<TextDesignItem>

    var optionListView: HorizontalListView? = null

    var optionAdapter: DataSourceAdapter? = null

    /**
     * Replaced only when the selected layer is a text design, and onDetached leaves it in place,
     * so it can still hold a layer from an earlier attach.
     */
    var textDesignLayerSettings: TextDesignLayerSettings? = null
    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

    override fun getLayoutResource() = R.layout.imgly_panel_tool_text_design_option

    override fun onAttached(context: Context, panelView: View) {
        textDesignList = textDesignConfig.loadTextDesignList()

        optionListView = panelView.findViewById(R.id.optionList)

        optionAdapter = DataSourceAdapter().apply {
            setList(textDesignList, true)
            setItemClickListener(OptionClickDispatcher(this@TextDesignLayoutToolPanel))
        }

        (layerListSettings.selectedLayer as? TextDesignLayerSettings)?.let {
            // Any other layer type keeps the previously cached value.
            textDesignLayerSettings = it
        }

        // The selection is applied before the adapter is handed to the list view on the next step.
        setSelection()

        optionListView?.adapter = optionAdapter
    }

    override fun onDetached() {}

    override fun createShowAnimator(panelView: View) = AnimatorSet().apply {
        // Without a list view the set gets no child animators, and only its duration is set.
        optionListView?.let { optionListView ->
            playTogether(
                    ObjectAnimator.ofFloat(optionListView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(optionListView, "translationY", optionListView.height.toFloat(), 0f)
            )
            addListener(s65(optionListView))
        }

        duration = 300L

    }

    override fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            // The slide distance is the list height, or the panel's own height when no list view
            // was found.
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionListView?.height?.toFloat()
                            ?: panelView.height.toFloat())
            )
            addListener(s65(panelView))

            duration = 300L
        }

    }

    override fun refresh() {
        (layerListSettings.selectedLayer as? TextDesignLayerSettings)?.let {
            textDesignLayerSettings = it
            setSelection()
        }
    }

    fun setSelection() {
        val list = textDesignList
        // Returns early when no layer is cached or its sticker config gives no id; the list is
        // searched by the id without version.
        val textDesignId = textDesignLayerSettings?.stickerConfig?.idWithoutVersion ?: return
        (list.findById(textDesignId) as TextDesignItem?)?.let {

            // An id not found in the list leaves the adapter selection, the scroll position and
            // the saved state untouched.
            optionAdapter?.setSelectedItem(it)
            optionListView?.scrollToEntity(it, false, true)
            // Saved only after a match has been selected and scrolled to.
            saveLocalState()
        }
    }

    /** The layer list (reads as layerListSettings). */
    val d: LayerListSettings get() = layerListSettings

    /** The asset config (reads as assetConfig). */
    val k: AssetConfig get() = assetConfig

    /** The text design UI state (reads as uiState). */
    val c: UiStateTextDesign get() = uiState
}
