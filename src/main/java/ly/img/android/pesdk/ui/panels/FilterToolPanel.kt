/*
 * Runs the filter tool panel: a horizontal list of filter items from UiConfigFilter and an
 * intensity slider, both bound to FilterSettings. onAttached builds the adapter, preselects and
 * scrolls to the item matching the current filter, and opens the folder holding it. Clicking a
 * filter item loads its asset, stores it in FilterSettings and animates the slider's value,
 * neutral point and visibility. Slider movement writes intensity straight back to FilterSettings.
 * Show and exit animators fade and slide the panel by the option list's height.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.c03
import com.walletconnect.ItemClickListener2
import com.walletconnect.LayerTypeAnimatorListener
import com.walletconnect.w23

import io.vallazo.R

import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import com.walletconnect.s65

open class FilterToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    ItemClickListener2, SeekSlider.OnSeekBarChangeListener {

    /**
     * Nullable because the layout lookup may find no slider; every later use goes through a safe
     * call.
     */
    var seekSlider: SeekSlider? = null
    private lateinit var optionList: HorizontalListView
    private val filterSettings: FilterSettings = stateHandler.getSettingsModel(FilterSettings::class.java)
    private val assetConfig: AssetConfig = stateHandler.getSettingsModel(AssetConfig::class.java)

    private lateinit var adapter: DataSourceAdapter

    /**
     * Only FilterSettings is listed as the settings class for history.
     */
    override fun getHistorySettings(): Array<Class<*>> {
        return arrayOf(FilterSettings::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_filter
    }

    override fun onAttached(context: Context, uiView: View) {
        seekSlider = uiView.findViewById(R.id.seekBar)
        optionList = uiView.findViewById(R.id.optionList)!!
        val filterDataSource =
            stateHandler.getSettingsModel(UiConfigFilter::class.java).z
        adapter = DataSourceAdapter()
        adapter.x(filterDataSource, true)
        adapter.k = this

        val selectedFilterAndSliderStartValue = filterSettings.H()
        // Despite its name this holds the found item, not an index; it is matched by type below
        // and converted to a position by t later.
        val selectedItemStartIndex =
            filterDataSource.findById(selectedFilterAndSliderStartValue.id, true)

        adapter.apply {
            e?.let { list ->
                f(u(), Any())
                if (selectedItemStartIndex is AbstractIdItem) {
                    // Looks for the first FolderItem whose contents contain an item with the
                    // selected id, passes that folder to k and stops searching.
                    loopList@ for (i in list.i().indices) {
                        val item = list.h(i)
                        if (item is FolderItem<*>) {
                            if (item.e.findById(selectedItemStartIndex.m()) != null) {
                                list.k(item)
                                break@loopList
                            }
                        }
                    }
                }
                // The preselected item is assigned to s, and f is called again with the same
                // arguments as before the folder search.
                s = selectedItemStartIndex
                f(u(), Any())
            }
        }

        optionList.adapter = adapter
        adapter.r(selectedItemStartIndex)
        // scroll to index
        optionList.apply {
            // Inside apply, adapter resolves to the list's own adapter property, hence the cast;
            // if it is not a DataSourceAdapter the scroll is skipped.
            val dsAdapter = adapter as? DataSourceAdapter ?: return@apply
            val index = dsAdapter.t(selectedItemStartIndex)
            // The position returned by t for the preselected item is passed to U2.h1.
            U2.h1(index)
        }


        // Setup SeekSlider
        seekSlider?.apply {
            // Range 0 to 1 in 255 steps, so each step is 1/255, about 0.0039; the slider starts
            // pushed down by its own height and appears only when a filter with intensity is
            // chosen.
            y = 0f
            z = 1f
            steps = 255
            value = filterSettings.K()
            setOnSeekBarChangeListener(this@FilterToolPanel)
            translationY = height.toFloat()
        }
    }

    override fun createShowAnimator(uiView: View): Animator {
        val hideAnimatorSet = AnimatorSet()
        hideAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(uiView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(uiView, "translationY", optionList.height.toFloat(), 0f)
        )
        hideAnimatorSet.addListener(s65(uiView))
        // Duration is 0 when the menu state s equals "imgly_tool_filter", so the panel appears
        // without animation; otherwise it takes 300 ms.
        hideAnimatorSet.duration =
            (if ("imgly_tool_filter" == stateHandler.getStateModel(UiStateMenu::class.java).s) 0 else 300).toLong()
        return hideAnimatorSet
    }

    override fun createExitAnimator(uiView: View): Animator {
        val hideAnimatorSet = AnimatorSet()
        hideAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(uiView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(uiView, "translationY", 0f, optionList.height.toFloat())
        )
        hideAnimatorSet.addListener(s65(uiView))
        // Exit always takes 300 ms, reversing the fade and slide of the show animator.
        hideAnimatorSet.duration = 300
        return hideAnimatorSet
    }

    override fun onDetached() {
        // Do nothing
    }

    override fun onItemClick(selectedItem: DataSourceInterface) {
        // The cast throws for items that are not AbstractIdItem; other AbstractIdItem types such
        // as folders are ignored here.
        val newFilterAssetItem = selectedItem as AbstractIdItem
        if (newFilterAssetItem is FilterItem) {
            // If the asset cannot be loaded, the click returns early with settings and slider
            // unchanged.
            val newFilterValue = newFilterAssetItem.loadAsset(assetConfig.getOrCreateConfigMap(FilterAsset::class.java)) as FilterAsset?
                ?: return

            val oldFilterValue = filterSettings.H()
            val startIntensity = newFilterValue.a()

            seekSlider?.apply {
                snapValue = startIntensity
                // When intensities differ, e.g. old 1.0 and new 0.5, the new 0.5 is written to
                // settings and the slider animates its value and neutral start point together;
                // when equal, the neutral point jumps to the new offset without animation.
                if (startIntensity != oldFilterValue.a()) {
                    snapValue = startIntensity
                    filterSettings.M(startIntensity)

                    // Animate seekBar Offset
                    val offsetValue = newFilterValue.b()
                    AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(
                                seekSlider,
                                "neutralStartPoint",
                                neutralStartPoint,
                                offsetValue
                            ),
                            ObjectAnimator.ofFloat(seekSlider, "value", value, startIntensity)
                        )
                        start()
                    }
                } else {
                    neutralStartPoint = newFilterValue.b()
                }
            }

            // The new filter is stored only after the slider intensity has been set, then the
            // clicked item is passed to the list's o0.
            filterSettings.L(newFilterValue)
            optionList.o0(newFilterAssetItem)

            seekSlider?.apply slider@{
                // The slider is shown only for assets that are w23; otherwise it fades to
                // transparent and slides down by its height.
                val hasIntensity = newFilterValue is w23
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(
                            this@slider, "alpha",
                            alpha,
                            if (hasIntensity) 1f else 0f
                        ),
                        ObjectAnimator.ofFloat(
                            this@slider, "translationY", translationY,
                            if (hasIntensity) 0f else height.toFloat()
                        )
                    )

                    // Subtracting translationY gives the slider's screen top at its resting
                    // position, e.g. screen y 1800 with translationY 200 gives 1600; -1 is passed
                    // when the slider is hidden.
                    if (hasIntensity) {
                        val location = IntArray(2)
                        getLocationOnScreen(location)
                        updateStageOverlapping((location[1] - translationY).toInt())
                    } else {
                        updateStageOverlapping(-1)
                    }

                    addListener(c03(arrayOf<View>(this@slider), 2))
                    start()
                }
            }
        }
    }

    override fun onProgressChanged(seekSlider: SeekSlider, progress: Float) {
        val filterSettings = filterSettings
        // Every progress change is written immediately, so the preview follows the slider while it
        // is dragged.
        filterSettings.M(progress)
    }

    override fun onStopTrackingTouch(slider: SeekSlider) {
        // Do nothing
    }
}
