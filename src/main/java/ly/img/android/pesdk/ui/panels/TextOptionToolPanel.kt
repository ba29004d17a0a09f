/*
 * Drives the option panel for the selected text layer. onAttached reads the layer's config from
 * u0(), falling back to UiConfigText defaults, and writes those values into the color and
 * alignment items. It then binds two HorizontalListViews, a main option list and a quick option
 * list, to DataSourceAdapters that have this panel set as their k. onItemClick switches on the
 * clicked item's id to save, undo or redo history, change the layer, cycle alignment or pass a
 * tool id to uiStateMenu.K. The list and adapter fields are lateinit, so onAttached must run
 * before the sync, toggle and animator methods are used, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.ItemClickListener2
import com.walletconnect.LayerTypeAnimatorListener

import io.vallazo.R

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.TextStickerOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import com.walletconnect.i02
import com.walletconnect.s65

/**
 * Panel class that holds the text option tool panel layout
 *
 */
open class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), i02 {

    override fun getLayoutResource() = R.layout.imgly_panel_tool_text_option

    /**
     * These three models are fetched once, when the panel is constructed, and are kept for the
     * panel's whole life.
     */
    private val layerListSettings = stateHandler.getSettingsModel(LayerListSettings::class.java)
    private val uiConfigText = stateHandler.getSettingsModel(UiConfigText::class.java)
    private val uiStateText = stateHandler.getStateModel(UiStateText::class.java)
    /**
     * Null when no text layer is selected and after onDetached; every call on the layer goes
     * through ?. so it is skipped in that case.
     */
    private var textLayerSettings: TextLayerSettings? = null

    /**
     * These are defaults until onAttached overwrites them from the selected layer's config.
     */
    private var alignment = Paint.Align.LEFT
    private var foregroundColor = uiConfigText.L()
    private var backgroundColor = uiConfigText.K()

    private lateinit var listAdapter: DataSourceAdapter
    private lateinit var quickListAdapter: DataSourceAdapter

    private lateinit var optionsListView: HorizontalListView
    lateinit var quickOptionListView: HorizontalListView

    private var alignOption: TextStickerAlignOption? = null
    private var backgroundColorOption: TextStickerColorOption? = null
    private var foregroundColorOption: TextStickerColorOption? = null
    private lateinit var quickOptionList: DataSourceArrayList<OptionItem>

    /* *************************************************************************************************************** */
    /* Life-Cycle */
    /* *************************************************************************************************************** */
    override fun onAttached(context: Context, panelView: View) {
        // as? yields null for an empty selection or a non-text layer, so the elvis fallbacks below
        // then take the UiConfigText defaults.
        textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
        val stickerConfig = textLayerSettings?.u0()

        alignment = stickerConfig?.alignment ?: Paint.Align.LEFT
        foregroundColor = stickerConfig?.color ?: uiConfigText.L()
        backgroundColor = stickerConfig?.backgroundColor ?: uiConfigText.K()

        // The same list instance is changed in the loops below and then passed to listAdapter.x,
        // so the values set here are the ones bound to the list.
        val optionList = uiConfigText.H.b(uiConfigText, UiConfigText.J1[0]) as DataSourceArrayList<OptionItem>

        // Option ids: 3 = foreground color, 4 = background color, 5 = alignment
        optionList.forEach {
            // An item with one of these ids but a different class is left unchanged, because the
            // as? cast yields null and the assignment is skipped.
            when (it.d) {
                3 ->
                    (it as? TextStickerColorOption)?.e = foregroundColor

                4 ->
                    (it as? TextStickerColorOption)?.e = backgroundColor

                5 ->
                    (it as? TextStickerAlignOption)?.e = alignment
            }
        }

        //Get the TextPanel options
        optionList.forEach {
            // References are kept so that syncOptionsWithConfig and the alignment click can update
            // these items in place without searching the list again.
            if (it is TextStickerOption)
                when (it.d) {
                    3 -> this.foregroundColorOption = it as? TextStickerColorOption
                    4 -> this.backgroundColorOption = it as? TextStickerColorOption
                    5 ->
                        alignOption = it as? TextStickerAlignOption
                }
        }

        //Get the list and set it to the adapter
        listAdapter = DataSourceAdapter()

        listAdapter.x(optionList, true)
        // Both adapters get this panel as k, so ids from the main list and the quick list are
        // handled by the same when in onItemClick.
        listAdapter.k = this

        optionsListView = panelView.findViewById<View>(R.id.optionList) as HorizontalListView
        optionsListView.adapter = listAdapter

        quickOptionListView = panelView.findViewById<View>(R.id.quickOptionList) as HorizontalListView
        quickListAdapter = DataSourceAdapter()
        quickOptionList = uiConfigText.L.b(uiConfigText, UiConfigText.J1[1]) as DataSourceArrayList<OptionItem>
        quickListAdapter.x(quickOptionList, true)
        quickListAdapter.k = this
        quickOptionListView.adapter = quickListAdapter
    }

    /**
     * Returns without changes when no text layer is selected or u0() yields null. Otherwise it
     * copies color, backgroundColor and alignment onto each cached option that exists and passes
     * that option to listAdapter.v.
     */
    fun syncOptionsWithConfig() {
        val textLayerSettings: TextLayerSettings = textLayerSettings ?: return
        val stickerConfig = textLayerSettings.u0()

        if (stickerConfig == null)
            return

        foregroundColorOption?.also {
            it.e = stickerConfig.color
            listAdapter.v(it)
        }
        backgroundColorOption?.also {
            it.e = stickerConfig.backgroundColor
            listAdapter.v(it)
        }
        alignOption?.also {
            it.e = stickerConfig.alignment
            listAdapter.v(it)
        }
    }

    override fun refresh() {
        // The selection is read again here because it may now be a different layer, or not a text
        // layer, since onAttached ran.
        textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
        syncOptionsWithConfig()
    }

    /**
     * Looked up from stateHandler on every access instead of being cached in a field.
     */
    val uiStateMenu: UiStateMenu
        get() = stateHandler.getStateModel(UiStateMenu::class.java)

    /**
     * Both lists fade in from transparent and slide up from their own height to 0 over 300 ms. For
     * example, a list 120 px tall starts 120 px below its place. Heights are read when the
     * animator is built, so a list that has not been laid out has height 0 and only fades.
     */
    override fun createShowAnimator(panelView: View): Animator {
        val showAnimatorSet = AnimatorSet()
        //Pack all animators into an array
        val animators = arrayOf(
                ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionsListView, "translationY",
                        optionsListView.height.toFloat(), 0f),
                ObjectAnimator.ofFloat(quickOptionListView, "translationY",
                        quickOptionListView.height.toFloat(), 0f)
        )
        showAnimatorSet.playTogether(*animators)
        showAnimatorSet.addListener(s65(optionsListView, quickOptionListView))
        showAnimatorSet.duration = 300
        return showAnimatorSet
    }

    /**
     * Fades the whole panel out over 300 ms and moves it down by the option list's height, which
     * is read when the animator is built.
     */
    override fun createExitAnimator(panelView: View): Animator {
        val exitAnimatorSet = AnimatorSet()

        val animators = arrayOf(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f,
                        optionsListView.height.toFloat()))

        exitAnimatorSet.playTogether(*animators)
        exitAnimatorSet.addListener(s65(panelView))
        exitAnimatorSet.duration = 300
        return exitAnimatorSet
    }

    /**
     * Only LayerListSettings is reported as the history scope for this panel.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>> {
        return Array(1) { LayerListSettings::class.java }
    }

    override fun onDetached() {
        // Clearing the field means no layer is held after detach, and layer calls made after this
        // point are skipped.
        textLayerSettings = null
    }

    override fun onBeforeDetach(panelView: View, backClick: Boolean): Int {
        textLayerSettings?.Q(false, true)
        return super.onBeforeDetach(panelView, backClick)
    }

    /**
     * Toggle 12 is set from historyState.M(1) and toggle 11 from historyState.N(1). Every
     * ToggleOption in the quick list is passed to quickListAdapter.v, including ids whose value is
     * not changed here.
     */
    fun updateHistoryToggles(historyState: HistoryState) {
        quickOptionList.forEach { item ->
            if (item is ToggleOption) {
                when (item.d) {
                    // redo
                    12 ->
                        item.e = historyState.M(1)
                    // undo
                    11 ->
                        item.e = historyState.N(1)
                }

                quickListAdapter.v(item)
            }
        }
    }

    //Update layer visibility toggle
    fun updateToggleOptions() {
        quickOptionList.forEach { item ->
            if (item is ToggleOption) {
                when (item.d) {
                    8 ->
                        item.e = !layerListSettings.isTopLayer(layerListSettings.selectedLayer)
                }
                quickListAdapter.v(item)
            }
        }
    }

    /* *************************************************************************************************************** */
    /* Click */
    /* *************************************************************************************************************** */
    override fun onItemClick(dataSourceItem: DataSourceInterface) {
        // The cast is unchecked, so an item that is not an OptionItem throws ClassCastException.
        val option = dataSourceItem as OptionItem
        val layerListSettings = layerListSettings
        when (option.d) {
            // Saves local state and clears the selection before passing the text tool id to
            // uiStateMenu.K.
            0 -> {
                saveLocalState()
                layerListSettings.setSelected(null)
                uiStateMenu.K("imgly_tool_text")
            }

            // Passes the same tool id as id 0, but without saving state or clearing the selection.
            1 -> uiStateMenu
                    .K("imgly_tool_text")

            2 -> {
                saveLocalState()
                uiStateMenu.K("imgly_tool_text_font")
            }

            3 -> {
                saveLocalState()
                uiStateMenu.K("imgly_tool_text_foreground_color")
            }

            4 -> {
                saveLocalState()
                uiStateMenu.K("imgly_tool_text_background_color")
            }

            // Cycle through the text alignments
            5 -> {
                // This when covers all three Paint.Align values. For example, a field at RIGHT
                // becomes LEFT after one click, and three clicks return it to its starting value.
                alignment = when (alignment) {
                    Paint.Align.LEFT -> Paint.Align.CENTER
                    Paint.Align.CENTER -> Paint.Align.RIGHT
                    Paint.Align.RIGHT -> Paint.Align.LEFT
                }
                // A snapshot of the new value, used for the option item and the layer config.
                val alignment = alignment
                alignOption?.e = alignment
                alignOption?.let { listAdapter.v(it) }
                textLayerSettings?.u0()?.also { it.e = alignment }
                // The event is sent after the config has been changed, so any handler of it sees
                // the new alignment.
                textLayerSettings?.dispatchEvent("TextLayerSettings.CONFIG", false)
                uiStateText.v = this.alignment
            }

            6 -> {
                // saveLocalState runs here even when no text layer is selected, because it is
                // outside the ?. chain.
                textLayerSettings?.X()
                saveLocalState()
            }

            7 -> {
                textLayerSettings?.Y()
                saveLocalState()
            }

            8 ->
                textLayerSettings?.let { layerListSettings.bringLayerToFront(it); saveLocalState() }

            9 ->
                textLayerSettings?.let { layerListSettings.removeLayer(it); saveEndState() }

            // apply returns null when no text layer is selected, but the trailing also still runs,
            // so saveLocalState always runs for id 10.
            10 -> textLayerSettings?.apply {
                val transformSettings = this@TextOptionToolPanel.stateHandler.getSettingsModel(TransformSettings::class.java)
                // Reset rotation
                r0(-transformSettings.k0())
                // Both events are sent after r0, so handlers of them see the new rotation.
                V("SpriteLayer.POSITION")
                V("SpriteLayer.PLACEMENT_INVALID")
            }
                    .also { saveLocalState() }

            11 -> undoLocalState()

            12 -> redoLocalState()

            // saveLocalState runs first, and then the sprite duration tool id is passed to
            // uiStateMenu.K.
            13 -> saveLocalState()
                    .also { uiStateMenu.K("imgly_tool_sprite_duration") }
        }
    }

    /** k() reads as syncOptionsWithConfig (the text's config changed). */
    fun k() = syncOptionsWithConfig()

    /** g() reads as uiStateMenu. */
    fun g(): UiStateMenu = uiStateMenu

    /** h(historyState) reads as updateHistoryToggles. */
    fun h(historyState: HistoryState) = updateHistoryToggles(historyState)

    /** i() reads as updateToggleOptions. */
    fun i() = updateToggleOptions()
}
