/*
 * Supplies the default layout id and text color for new text designs, read from UiConfigTextDesign
 * and cached in this state. attachToHandler must run first, since both getters dereference config
 * with !!. Each default is resolved on first read: the cached value, else the config value, else
 * the first suitable list item, which is then written back into the config. The setters replace
 * only the cache.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem

open class UiStateTextDesign : ImglyState() {

    /**
     * Assigned only in attachToHandler from the handler's settings model.
     */
    var config: UiConfigTextDesign? = null
        private set

    /**
     * Both caches stay null until the first read or set.
     */
    private var cachedLayoutId: String? = null
    private var cachedTextColor: Int? = null

    /**
     * With config defaultLayoutId null and textDesignList [A, B], this returns A and stores A back
     * into config.defaultLayoutId; an empty list throws RuntimeException.
     */
    val defaultLayoutId: String?
        get() {
            if (cachedLayoutId == null) {
                config!!.also {
                    var layoutId = it.defaultLayoutId
                    cachedLayoutId = if (layoutId == null) {
                        layoutId = if (it.textDesignList.isNotEmpty())
                            (it.textDesignList[0] as TextDesignItem).id
                        else {
                            throw RuntimeException("The UiConfigTextDesign.textDesignList is empty, " +
                                    "please provide at minimum one item or set UiConfigTextDesign.setDefaultLayoutId((String id)")
                        }
                        it.defaultLayoutId = layoutId
                        layoutId
                    } else layoutId
                }
            }
            return cachedLayoutId
        }

    /** The layout id chosen last, the default of the next text designs (reads as defaultLayoutId). */
    var q: String?
        get() = defaultLayoutId
        set(value) {
            // Leaves config.defaultLayoutId unchanged; setting null makes the next read resolve
            // from config again.
            cachedLayoutId = value
        }

    var defaultTextColor: Int
        /** A color chosen in the editor becomes the default of the next text designs. */
        set(value) {
            cachedTextColor = value
        }
        get() {
            if (cachedTextColor == null) {
                config!!.also {
                    var color = it.defaultTextColor

                    cachedTextColor = if (color == null) {
                        color = if (it.textColorList.isNotEmpty()) {
                            // first non-pipette item, or the last item if all are pipettes
                            var colorItem: ColorItem? = null
                            // [pipette, red, blue] gives red; [pipette] alone gives the pipette
                            // item's color.
                            for (item in it.textColorList) {
                                colorItem = item
                                if (item !is ColorPipetteItem) {
                                    break
                                }
                            }
                            // Not null here, because the loop ran over a non-empty list.
                            colorItem!!.colorAsset.color
                        } else throw RuntimeException("The UiConfigTextDesign.textColorList is empty, " +
                                "please provide at minimum one item or set UiConfigTextDesign.setDefaultTextColor(int color)")
                        it.defaultTextColor = color
                        color
                    } else color
                }
            }
            // Every branch above assigns a color, so the cache is non-null at this point.
            return cachedTextColor!!
        }

    // The short names the text design panels (Java) call these under.
    fun v(): String? = defaultLayoutId
    fun x(): Int = defaultTextColor

    override fun attachToHandler(handler: StateHandler) {
        config = handler.getSettingsModel(UiConfigTextDesign::class.java)
    }
}
