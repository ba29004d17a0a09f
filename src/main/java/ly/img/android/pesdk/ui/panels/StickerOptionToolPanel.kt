/*
 * Drives the options panel for the selected image sticker layer. refresh reads the selected layer
 * from LayerListSettings, builds a set of option ids from its asset, and filters the configured
 * option list down to them. Clicks on both lists reach onItemClick, which opens another tool,
 * changes the layer and saves history, or sets a seek bar mode. That mode is shared state:
 * setSeekBarMode toggles it, animateSeekBar moves the slider to match it, and onProgressChanged
 * writes slider values into the layer. onAttached must run first, because it binds the views and
 * adapters that every other method uses.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.ItemClickListener2
import com.walletconnect.p75
import com.walletconnect.LayerTypeAnimatorListener
import com.walletconnect.wi8

import io.vallazo.R

import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.model.constants.StickerOptionsSeekBarMode
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import com.walletconnect.s65

/**
 * The sticker options menu
 */
class StickerOptionToolPanel @Keep constructor(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler), ItemClickListener2, SeekSlider.OnSeekBarChangeListener {
    /**
     * All lateinit fields are assigned in onAttached, and reading one earlier throws
     * UninitializedPropertyAccessException. This includes the animator factories, which read view
     * heights.
     */
    lateinit var listAdapter: DataSourceAdapter
    lateinit var quickListAdapter: DataSourceAdapter
    /**
     * Wraps uiConfigSticker.optionList, and refresh replaces its filter, so listAdapter only ever
     * shows the options allowed for the current asset.
     */
    lateinit var optionList: FilteredDataSourceList<OptionItem>
    lateinit var optionsListView: HorizontalListView
    lateinit var quickOptionListView: HorizontalListView
    lateinit var seekBar: SeekSlider
    lateinit var quickOptionList: DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.AbstractItem>


    val layerListSettings: LayerListSettings = stateHandler.getSettingsModel(LayerListSettings::class.java)
    /**
     * Null when the selected layer is not an ImageStickerLayerSettings, and after onDetached.
     * Every use goes through a safe call or let, so option handlers do nothing to the layer in
     * that state.
     */
    var stickerLayerSettings: ImageStickerLayerSettings? = null
    val uiConfigSticker: UiConfigSticker =
        stateHandler.getStateModel(UiConfigSticker::class.java)

    /**
     * Kept so that a new seek bar animation can cancel the one still running, instead of both
     * animating the same properties.
     */
    var runningAnimator: AnimatorSet? = null
    /**
     * Renames the generated JVM setter to storeSeekBarMode, because a setter named
     * setSeekBarMode(mode) would clash with the public setSeekBarMode method below.
     */
    @set:JvmName("storeSeekBarMode")
    var seekBarMode = StickerOptionsSeekBarMode.NONE

    /**
     * Set by refresh to true only for a temporary asset with support YES. After that,
     * updateBackgroundRemoval flips it as the layer's support changes.
     */
    var backgroundRemovalEnabled = false


    /**
     * Undo and redo inside this panel record and restore LayerListSettings only.
     */
    override fun getHistorySettings(): Array<Class<*>> {
        return arrayOf(LayerListSettings::class.java)
    }

    /**
     * Fades the whole panel out while sliding it down by the options list's height, over 300 ms.
     */
    override fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(
                    panelView,
                    "translationY",
                    0f,
                    optionsListView.height.toFloat()
                )
            )
            addListener(s65(panelView))
            duration = 300L
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_sticker_options
    }

    /**
     * Fades both lists in. The options list rises from its own height to 0, and the quick list
     * moves from half its height to the seek bar's height, which is where it rests while the seek
     * bar is hidden. For example, with a quick list 100 px high and a seek bar 48 px high, it
     * moves from 50 to 48.
     */
    override fun createShowAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(
                    optionsListView,
                    "translationY",
                    optionsListView.height.toFloat(),
                    0f
                ),
                ObjectAnimator.ofFloat(
                    quickOptionListView,
                    "translationY",
                    quickOptionListView.height / 2f,
                    seekBar.height.toFloat()
                )
            )
            addListener(s65(optionsListView, quickOptionListView))
            duration = 300L
        }
    }

    /**
     * Rebuilds the option filter for the selected sticker. A temporary asset in COLOR_TUNING mode
     * gives ids 14, 13, 16, 15, 12, 10, 11. A non-temporary asset in TINT_COLOR mode gives 14, 13,
     * 16, 1.
     */
    override fun refresh() {
        stickerLayerSettings =
            layerListSettings.selectedLayer as? ImageStickerLayerSettings
        backgroundRemovalEnabled = stickerLayerSettings?.getStickerAsset()?.isTemporary == true &&
                stickerLayerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES

        // When no sticker or asset is present, this block is skipped and the previous filter stays
        // in place. The seek bar is still reset below.
        stickerLayerSettings?.getStickerAsset()?.let { currentAsset ->
            val options = mutableListOf<Int>()
            options += 14 // sticker selection
            options += 13 // opacity
            options += 16 // duration

            if (currentAsset.isTemporary)
                options += 15 // remove background

            // Throws RuntimeException for any option mode not listed here, so adding a new mode
            // requires a branch.
            when (currentAsset.optionMode) {
                ImageStickerAsset.OPTION_MODE.TINT_COLOR -> options += 1
                ImageStickerAsset.OPTION_MODE.INK_COLOR -> options += 2
                ImageStickerAsset.OPTION_MODE.IMAGE_MODE -> Unit
                ImageStickerAsset.OPTION_MODE.COLOR_TUNING -> {
                    options += 12 // brightness
                    options += 10 // contrast
                    options += 11 // saturation
                }
                else -> throw RuntimeException("Not supported option mode")
            }

            // The source is reset before the new filter is applied, so the filter always runs over
            // the current configured option list.
            optionList.setSource(uiConfigSticker.optionList)
            optionList.setFilter(wi8(options, this))

            // Seeds each colour option from the layer: id 1 gets the solid colour and id 2 gets
            // the colorize colour.
            optionList.forEach {
                if (it is StickerColorOption) {
                    when (it.optionId) {
                        1 -> {
                            it.colorIndex = stickerLayerSettings?.getSolidColor() ?: -1
                        }
                        2 -> {
                            it.colorIndex = stickerLayerSettings?.getColorizeColor() ?: -1
                        }
                    }
                }
            }
        }

        // If the mode is already NONE, setSeekBarMode keeps NONE and also clears the selected
        // item. Otherwise the mode becomes NONE. In both cases the seek bar animates hidden.
        setSeekBarMode(StickerOptionsSeekBarMode.NONE)
    }

    /**
     * Looked up from the state handler on every access rather than cached.
     */
    val uiStateMenu: UiStateMenu
        get() = stateHandler.getStateModel(UiStateMenu::class.java)

    /**
     * The seek bar starts on a -1..1 range, invisible, and pushed down by its own height. The
     * quick list is shifted by the same amount, so both start in their hidden position.
     */
    override fun onAttached(context: Context, panelView: View) {
        seekBar = panelView.requireViewById(R.id.seekBar)
        optionsListView = panelView.requireViewById(R.id.optionList)
        optionsListView.setAnimated(false)
        quickOptionListView = panelView.requireViewById(R.id.quickOptionList)

        seekBar.setOnSeekBarChangeListener(this)
        seekBar.min = -1f
        seekBar.max = 1f
        seekBar.setAlpha(0f)
        seekBar.setValue(0f)
        seekBar.setTranslationY(seekBar.height.toFloat())
        quickOptionListView.setTranslationY(seekBar.height.toFloat())

        listAdapter = DataSourceAdapter()
        optionList = FilteredDataSourceList<OptionItem>().apply {
            setSource(uiConfigSticker.optionList)
        }
        listAdapter.itemClickListener = this
        listAdapter.setList(optionList, true)
        optionsListView.setAdapter(listAdapter)

        quickListAdapter = DataSourceAdapter()
        quickOptionList = uiConfigSticker.quickOptionList
        quickListAdapter.setList(quickOptionList, true)
        quickListAdapter.itemClickListener = this
        quickOptionListView.setAdapter(quickListAdapter)

        // Called last, because refresh and setSeekBarMode need optionList, listAdapter and seekBar
        // to be assigned already.
        refresh()
    }


    /**
     * Deactivates the sticker layer before the base class handles the detach.
     */
    override fun onBeforeDetach(panelView: View, force: Boolean): Int {
        stickerLayerSettings?.setActive(false, true)

        return super.onBeforeDetach(panelView, force)
    }

    override fun onDetached() {
        // Drops the layer reference, so later callbacks see no sticker and skip their layer
        // changes.
        stickerLayerSettings = null
    }

    /**
     * Every clicked item is cast to OptionItem, so any other item type throws ClassCastException.
     * Id 0 switches to the sticker selection tool, while id 14 pushes it onto the tool stack.
     */
    override fun onItemClick(dataSourceInterface: DataSourceInterface) {
        val item = dataSourceInterface as OptionItem
        when (item.optionId) {
            0 -> {
                uiStateMenu.switchTool("imgly_tool_sticker_selection")
            }
            14 -> {
                uiStateMenu.pushTool("imgly_tool_sticker_selection")
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            9 -> undoLocalState()
            8 -> redoLocalState()
            1 -> {
                // History is saved before opening the colour tool, so the colour change can be
                // undone back to this point.
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_sticker_tint_color")
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            2 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_sticker_ink_color")
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            // Choosing the same slider option twice hides the seek bar again, because
            // setSeekBarMode toggles.
            10 -> setSeekBarMode(StickerOptionsSeekBarMode.CONTRAST)
            12 -> setSeekBarMode(StickerOptionsSeekBarMode.BRIGHTNESS)
            11 -> setSeekBarMode(StickerOptionsSeekBarMode.SATURATION)
            3 -> {
                stickerLayerSettings?.flipHorizontally()
                saveLocalState()
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            4 -> {
                stickerLayerSettings?.flipVertically()
                saveLocalState()
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            5 -> {
                stickerLayerSettings?.let { spriteSettings ->
                    val transformSettings = stateHandler.getSettingsModel(TransformSettings::class.java)
                    // Sets the sprite rotation to the negative of the image's total rotation: a
                    // total of 90 gives -90. The two events then report the position change and
                    // the invalid placement.
                    spriteSettings.setRotation(-transformSettings.getTotalRotation())
                    spriteSettings.notifyEvent("SpriteLayer.POSITION")
                    spriteSettings.notifyEvent("SpriteLayer.PLACEMENT_INVALID")
                }
                saveLocalState()
            }
            6 -> {
                stickerLayerSettings?.let {
                    // History is saved only when a layer exists, but the seek bar is hidden either
                    // way.
                    layerListSettings.toggleLocked(it)
                    saveLocalState()
                }
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            7 -> {
                stickerLayerSettings?.let {
                    layerListSettings.removeLayer(it)
                    // Removing the layer saves the end state instead of a local state.
                    saveEndState()
                }
            }
            13 -> setSeekBarMode(StickerOptionsSeekBarMode.OPACITY)
            16 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_sprite_duration")
            }
            15 -> {
                setSeekBarMode(StickerOptionsSeekBarMode.NONE)
                stickerLayerSettings?.let {
                    // Toggles the layer's background removal and records it as one history step.
                    val removeBackground = !it.removeBackground
                    it.removeBackground = removeBackground
                    saveLocalState()
                }
            }
        }
    }

    /**
     * Flips the flag when support is YES but the flag is off, or support is NO but the flag is on.
     * Any other combination leaves it unchanged. Invalidating the wrapper list makes the filtered
     * option list be evaluated again.
     */
    fun updateBackgroundRemoval() {
        if (stickerLayerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES && !backgroundRemovalEnabled
            ||
            stickerLayerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.NO && backgroundRemovalEnabled
        ) {
            backgroundRemovalEnabled = !backgroundRemovalEnabled
            optionList.invalidateWrapperList()
        }
    }

    fun updateBackgroundRemovalOption() {
        // Updates only the first item with id 15, then stops. The item is redrawn even when it is
        // not an ActivatableOption.
        for (item in optionList) {
            if (item.optionId == 15) {
                if (item is ActivatableOption) {
                    item.activated = stickerLayerSettings?.removeBackground ?: false
                }
                listAdapter.updateItem(item)
                break
            }
        }
    }

    /**
     * Only toggle id 6 changes, enabled while the selected layer is unlocked. Every toggle item is
     * still redrawn on each call.
     */
    fun updateQuickToggles() {
        for (it in quickOptionList) {
            if (it !is ToggleOption) {
                continue
            }

            when (it.optionId) {
                6 -> {
                    it.toggleEnabled = !layerListSettings.isLocked(layerListSettings.selectedLayer)
                }
            }


            quickListAdapter.updateItem(it)
        }
    }

    /**
     * Updates the undo and redo buttons from the given history state.
     */
    fun updateQuickOptionsFromHistory(historyState: HistoryState) {
        // Id 8 enables when a redo step exists and id 9 when an undo step exists. Items that are
        // not ToggleOption are skipped.
        for (it in quickOptionList) {
            if (it !is ToggleOption) {
                continue
            }

            when (it.optionId) {
                8 -> {
                    it.toggleEnabled = historyState.hasRedo(1)
                }
                9 -> {
                    it.toggleEnabled = historyState.hasUndo(1)
                }
            }

            quickListAdapter.updateItem(it)
        }
    }

    /** k: the undo and redo toggles from [historyState] (as updateQuickOptionsFromHistory). */
    fun k(historyState: HistoryState) = updateQuickOptionsFromHistory(historyState)

    /**
     * Writes the slider value to the layer property for the current mode, then marks the layer's
     * colour as dirty. In NONE mode nothing changes.
     */
    override fun onProgressChanged(seekSlider: SeekSlider, progress: Float) {
        when (seekBarMode) {
            StickerOptionsSeekBarMode.BRIGHTNESS -> {
                stickerLayerSettings?.let {
                    it.setBrightness(progress)
                    it.markColorDirty()
                }
            }
            StickerOptionsSeekBarMode.CONTRAST -> {
                var progressView = progress
                // Only positive contrast is doubled, so slider 0.5 gives contrast 1.0 and slider
                // -0.5 stays -0.5. animateSeekBar applies the inverse.
                if (progressView > 0f) {
                    progressView *= 2
                }
                stickerLayerSettings?.let {
                    it.setContrast(progressView)
                    it.markColorDirty()
                }
            }
            StickerOptionsSeekBarMode.OPACITY -> {
                stickerLayerSettings?.let {
                    it.setOpacity(progress)
                    it.markColorDirty()
                }
            }
            StickerOptionsSeekBarMode.SATURATION -> {
                stickerLayerSettings?.let {
                    it.setSaturation(progress)
                    it.markColorDirty()
                }
            }
            else -> Unit
        }
    }

    /**
     * Saves one history step per drag, not one per progress change.
     */
    override fun onStopTrackingTouch(seekSlider: SeekSlider) {
        saveLocalState()
    }

    /**
     * Selecting the active mode again switches to NONE and clears the list selection. Any other
     * mode replaces the current one, and the seek bar always animates to the result.
     */
    fun setSeekBarMode(mode: StickerOptionsSeekBarMode) {
        if (seekBarMode == mode) {
            seekBarMode = StickerOptionsSeekBarMode.NONE
            listAdapter.setSelectedItem(null)
        } else {
            seekBarMode = mode
        }
        animateSeekBar()
    }

    fun animateSeekBar() {
        // The slider value is read back from the layer for the current mode. Positive contrast is
        // halved to undo the doubling in onProgressChanged: contrast 1.0 shows as 0.5.
        val value = when (seekBarMode) {
            StickerOptionsSeekBarMode.CONTRAST -> {
                var v = stickerLayerSettings?.getContrast() ?: Float.POSITIVE_INFINITY
                if (v > 0f) {
                    v /= 2
                }
                v
            }
            StickerOptionsSeekBarMode.BRIGHTNESS -> {
                stickerLayerSettings?.getBrightness() ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.SATURATION -> {
                stickerLayerSettings?.getSaturation() ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.OPACITY -> {
                stickerLayerSettings?.getOpacity() ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.NONE -> 0f
        }
        // Any mode other than NONE shows the seek bar.
        val visibility = seekBarMode != StickerOptionsSeekBarMode.NONE

        // Cancels a running animation first, so each animation starts from the slider's current
        // min, max, value, alpha and offset.
        runningAnimator?.let {
            it.cancel()
            runningAnimator = null
        }
        // Animates the slider's range to the mode's min and max, its value, and its fade. The seek
        // bar and the quick list slide together, to 0 when shown and to the seek bar's height when
        // hidden.
        val animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(seekBar, "min", seekBar.getMin(), seekBarMode.min),
                ObjectAnimator.ofFloat(seekBar, "max", seekBar.getMax(), seekBarMode.max),
                ObjectAnimator.ofFloat(seekBar, "value", seekBar.getValue(), value),
                ObjectAnimator.ofFloat(
                    seekBar,
                    "alpha",
                    seekBar.getAlpha(),
                    if (visibility) 1f else 0f
                ),
                ObjectAnimator.ofFloat(
                    seekBar,
                    "translationY",
                    seekBar.getTranslationY(),
                    if (visibility) 0f else seekBar.height.toFloat()
                ),
                ObjectAnimator.ofFloat(
                    quickOptionListView,
                    "translationY",
                    seekBar.getTranslationY(),
                    if (visibility) 0f else seekBar.height.toFloat()
                )
            )
            addListener(
                p75(this@StickerOptionToolPanel)
            )
            duration = 300L
        }
        runningAnimator = animator
        animator.start()
    }

    /**
     * Updates the color options to keep them in sync with the selected sticker.
     */
    fun updateColorOptions() {
        // With no sticker selected, the colour options keep their previous state.
        if (stickerLayerSettings == null)
            return

        // Both colour options are re-enabled and redrawn with the layer's current colours. Other
        // option items are left alone.
        for (item in optionList) {
            if (item is StickerColorOption) {
                when (item.optionId) {
                    2 -> {
                        item.colorIndex = stickerLayerSettings?.getColorizeColor() ?: -1
                        item.enabled = true
                        listAdapter.updateItem(item)
                    }
                    1 -> {
                        item.colorIndex = stickerLayerSettings?.getSolidColor() ?: -1
                        item.enabled = true
                        listAdapter.updateItem(item)
                    }
                }

            }
        }
    }

    /** h() reads as updateBackgroundRemoval (the sticker's background removal support changed). */
    fun h() = updateBackgroundRemoval()

    /** i() reads as updateBackgroundRemovalOption (the sticker's background removal was switched). */
    fun i() = updateBackgroundRemovalOption()

    /** o() reads as updateColorOptions (the sticker's colours changed). */
    fun o() = updateColorOptions()

    /** l() reads as updateQuickToggles (the layer list or the selection changed). */
    fun l() = updateQuickToggles()

    /** p() reads as animateSeekBar (the seek bar shows the current value again). */
    fun p() = animateSeekBar()
}
