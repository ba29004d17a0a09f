/*
 * Drives the text design option bar: a main option list and, when the layout provides one, a quick
 * option list, both taken from the text design UI config and both sending clicks through an
 * OptionClickDispatcher for this panel. onAttached fills the adapters, caches the selected text
 * design layer and finds the color option item, so updateColorOption can show the layer's color in
 * it. refresh re-runs that while the selection is still a text design. updateToggleStates and
 * updateHistoryToggles set the quick toggles' enabled state and need quickOptionList to be
 * assigned. Before the panel detaches, the selected text design layer is deactivated.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.LayerTypeAnimatorListener

import io.vallazo.R

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import com.walletconnect.s65

open class TextDesignOptionToolPanel @Keep constructor(
        stateHandler: StateHandler
) : AbstractToolPanel(stateHandler) {

    private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class.java]

    private val textDesignConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class.java]

    private val uiStateMenu: UiStateMenu = stateHandler[UiStateMenu::class]

    /**
     * lateinit and assigned at the start of onAttached.
     */
    private lateinit var optionList: DataSourceArrayList<OptionItem>
    var optionListView: HorizontalListView? = null
    var optionAdapter: DataSourceAdapter? = null

    /**
     * Assigned only when the layout has a quick option list view; both toggle updaters read it, so
     * they must not run when that view is missing.
     */
    private lateinit var quickOptionList: DataSourceArrayList<OptionItem>
    var quickOptionListView: HorizontalListView? = null
    var quickOptionAdapter: DataSourceAdapter? = null

    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

    override fun getLayoutResource() = R.layout.imgly_panel_tool_text_design_option

    override fun onAttached(context: Context, panelView: View) {
        optionList = textDesignConfig.options
        optionListView = panelView.findViewById(R.id.optionList)
        quickOptionListView = panelView.findViewById(R.id.quickOptionList)

        optionAdapter = DataSourceAdapter().apply {
            setList(optionList, true)
            setItemClickListener(OptionClickDispatcher(this@TextDesignOptionToolPanel))
        }

        // Cached before the quick options are built so the invert toggles below can read the
        // layer's state.
        textDesignLayerSettings = layerListSettings.selectedLayer as? TextDesignLayerSettings
        // On a first attach colorOptionItem is still null, so this call changes nothing; the call
        // after the option scan is the one that shows the color.
        updateColorOption()

        quickOptionListView?.let { quickOptionListView ->
            quickOptionList = textDesignConfig.quickOptions

            quickOptionAdapter = DataSourceAdapter().apply {
                setList(quickOptionList, true)
                setItemClickListener(OptionClickDispatcher(this@TextDesignOptionToolPanel))
            }
            quickOptionListView.adapter = quickOptionAdapter

            quickOptionList.forEach {
                if (it is TextDesignInvertOption) {
                    // With no text design layer cached, each invert toggle starts as not inverted.
                    it.setInvert(textDesignLayerSettings?.isTextDesignInverted ?: false)
                }
            }
        }

        optionListView?.adapter = optionAdapter

        // Option id 6 is the text design color option
        optionList.forEach { abstractOptionItem ->
            if (abstractOptionItem.getOptionId() == 6) {
                // The as? cast gives null if the matching item is another type, and every later
                // match overwrites the field, so the last item with that id decides its value.
                colorOptionItem = abstractOptionItem as? TextDesignColorOptionItem
            }
        }
        // Now runs with the color item found, pushing the cached layer's color into it.
        updateColorOption()
    }

    override fun onDetached() {}

    /**
     * Not cleared in onDetached, and refresh replaces it only when a text design is selected.
     */
    var textDesignLayerSettings: TextDesignLayerSettings? = null
    /**
     * Null until onAttached finds a matching item of the right type, which leaves
     * updateColorOption doing nothing.
     */
    var colorOptionItem: TextDesignColorOptionItem? = null

    override fun createShowAnimator(panelView: View) = AnimatorSet().apply {
        val optionListView = optionListView
        val quickOptionListView = quickOptionListView

        // The first branch that matches wins: both lists, then only the main list, then only the
        // quick list. With neither, the set is empty apart from its 300 ms duration.
        when {
            optionListView != null && quickOptionListView != null -> {
                playTogether(
                        ObjectAnimator.ofFloat(optionListView, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(optionListView, "translationY", optionListView.height.toFloat(), 0f),
                        ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0f)
                )

                addListener(s65(optionListView, quickOptionListView))
            }
            optionListView != null -> {
                playTogether(
                        ObjectAnimator.ofFloat(optionListView, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(optionListView, "translationY", optionListView.height.toFloat(), 0f)
                )

                addListener(s65(optionListView))
            }
            quickOptionListView != null -> {
                playTogether(
                        ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0f)
                )

                addListener(s65(quickOptionListView))
            }
        }

        duration = 300L
    }

    override fun createExitAnimator(panelView: View) = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionListView?.height?.toFloat()
                        ?: panelView.height.toFloat())
        )
        addListener(s65(panelView))

        duration = 300L
    }

    override fun refresh() {

        (layerListSettings.selectedLayer as? TextDesignLayerSettings)?.let {
            // A selection of another layer type keeps the cached layer and leaves the color option
            // alone.
            textDesignLayerSettings = it
            updateColorOption()
        }

    }

    private fun updateColorOption() {
        // Changes nothing unless both a cached layer and a color item exist; the color is set
        // first, then updateItem makes the adapter redraw that row.
        textDesignLayerSettings?.let { textDesignLayerSettings ->
            colorOptionItem?.let {
                it.setColorValue(textDesignLayerSettings.color)
                optionAdapter?.updateItem(it)
            }
        }
    }

    /**
     * Deactivates whatever text design layer is selected now, which need not be the cached one,
     * before the base class computes the return value.
     */
    override fun onBeforeDetach(panelView: View, animated: Boolean): Int {
        (layerListSettings.selectedLayer as? TextDesignLayerSettings)?.setActive(false, true)
        return super.onBeforeDetach(panelView, animated)
    }

    fun updateToggleStates() {
        quickOptionList.forEach {
            if (it is ToggleOption) {
                if (it.getOptionId() == 1) {
                    // The id-1 toggle is enabled when the layer list reports the current selection
                    // as not empty. Every ToggleOption is redrawn, whatever its id.
                    it.setEnabled(!layerListSettings.isSelectionEmpty(layerListSettings.selectedLayer))
                }
                quickOptionAdapter?.updateItem(it)
            }
        }
    }

    fun updateHistoryToggles(historyState: HistoryState) {
        quickOptionList.forEach {
            if (it is ToggleOption) {
                // Option ids 4 and 3 follow the redo and undo state of the history
                if (it.getOptionId() == 4 || it.getOptionId() == 3) {
                    // For id 3 the redo test is false, so the result reduces to hasUndo(1); for id
                    // 4 it reduces to hasRedo(1). Toggles with other ids keep their state but are
                    // still redrawn.
                    it.setEnabled((it.getOptionId() == 4 && historyState.hasRedo(1)) || (it.getOptionId() == 3 && historyState.hasUndo(1)))
                }
                quickOptionAdapter?.updateItem(it)
            }
        }
    }

    /** The tool stack (reads as uiStateMenu; a field, as the editor's event calls read it). */
    @JvmField
    val s: UiStateMenu = uiStateMenu

    /** The layer list (reads as layerListSettings). */
    val k: LayerListSettings get() = layerListSettings

    /** The text design layer being edited (reads as textDesignLayerSettings). */
    val u: TextDesignLayerSettings? get() = textDesignLayerSettings

    /** The option list's adapter (reads as optionAdapter). */
    val e: DataSourceAdapter? get() = optionAdapter

    /** h() reads as updateToggleStates. */
    fun h() = updateToggleStates()

    /** i() reads as updateColorOption (the text design's config or colour changed). */
    fun i() = updateColorOption()

    /** g(historyState) reads as updateHistoryToggles. */
    fun g(historyState: HistoryState) = updateHistoryToggles(historyState)
}
