// Stands in for part of img.ly's editor SDK, written from its caller (ColorOptionBrushToolPanel): the colours the editor's brush tool offers.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.b
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigBrush : Settings<UiConfigBrush.Event> {
    enum class Event { CONFIG_DIRTY }

    /** The brush colours, the same palette as the text tool's. */
    @JvmField
    val colorList = DataSourceArrayList<ColorItem>().also {
        it.add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(-1)))
        it.add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(-8553091)))
        it.add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(-16777216)))
        it.add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorAsset(-10040065)))
        it.add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(-10057985)))
        it.add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorAsset(-7969025)))
        it.add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-4364317)))
        it.add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-39477)))
        it.add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(-1617840)))
        it.add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-882603)))
        it.add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(-78746)))
        it.add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-2205)))
        it.add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-3408027)))
        it.add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(-6492266)))
        it.add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-11206678)))
    }

    /** The colour list as the brush colour panel reads it: H.b(config, b1[0]). */
    @JvmField
    val H = b({ colorList })

    constructor() : super(0)

    constructor(parcel: Parcel?) : super(parcel)

    override val isRevertible: Boolean
        get() = false

    companion object {
        /** The config's properties by index: 0 the colour list. */
        @JvmField
        val b1: Array<kotlin.reflect.KProperty<*>> = arrayOf(UiConfigBrush::colorList)

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigBrush> = object : Parcelable.Creator<UiConfigBrush> {
            override fun createFromParcel(source: Parcel): UiConfigBrush = UiConfigBrush(source)
            override fun newArray(size: Int): Array<UiConfigBrush?> = arrayOfNulls(size)
        }
    }
}
