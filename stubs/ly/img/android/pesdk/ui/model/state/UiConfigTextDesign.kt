// Stands in for part of img.ly's editor SDK, written from its callers (UiStateTextDesign and the text
// design tool panels): the text design tool's settings. The tree configures none of its lists, so
// they start empty.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/** The text designs, colours and options the text design tool offers, and its defaults. */
open class UiConfigTextDesign : ImglySettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    /** The text design layouts, in list order. */
    var textDesignList: DataSourceIdItemList<TextDesignItem> by SettingProperty(
        this, DataSourceIdItemList<TextDesignItem>(), DataSourceIdItemList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigTextDesign.TEXT_DESIGN_LIST"))

    /** The id of the layout a new text design starts with; null for the first of [textDesignList]. */
    var defaultLayoutId: String? by SettingProperty(
        this, null, String::class.java, RevertStrategy.NONE, true, arrayOf("UiConfigTextDesign.DEFAULT_LAYOUT"))

    /** The text colours, in list order. */
    var textColorList: DataSourceArrayList<ColorItem> by SettingProperty(
        this, DataSourceArrayList<ColorItem>(), DataSourceArrayList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigTextDesign.COLOR_LIST"))

    /** The colour a new text design starts with; null for the first colour of [textColorList]. */
    var defaultTextColor: Int? by SettingProperty(
        this, null, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf("UiConfigTextDesign.DEFAULT_COLOR"))

    /** The options of the text design option panel. */
    var options: DataSourceArrayList<OptionItem> by SettingProperty(
        this, DataSourceArrayList<OptionItem>(), DataSourceArrayList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigTextDesign.OPTIONS"))

    /** The quick options of the text design option panel. */
    var quickOptions: DataSourceArrayList<OptionItem> by SettingProperty(
        this, DataSourceArrayList<OptionItem>(), DataSourceArrayList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigTextDesign.QUICK_OPTIONS"))

    /** The text design layouts the layout panel lists. */
    fun loadTextDesignList(): DataSourceIdItemList<TextDesignItem> = textDesignList

    /** The colours the colour panel lists. */
    fun getColorItems(): DataSourceArrayList<ColorItem> = textColorList

    // The short names the legacy text design panels (Java) call these under.
    /** The text design layouts (reads as textDesignList). */
    fun K(): DataSourceIdItemList<TextDesignItem> = textDesignList

    /** The text colours (reads as textColorList). */
    fun H(): DataSourceArrayList<ColorItem> = textColorList

    /** The quick options' delegate as the option panel reads it: H.b(config, Y[0]). */
    @JvmField
    val H = ly.img.android.pesdk.backend.model.state.manager.b({ quickOptions })

    companion object {
        /** The config's property references, as its callers index them (4 is the default text colour). */
        @JvmField
        val Y: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            UiConfigTextDesign::textDesignList,
            UiConfigTextDesign::defaultLayoutId,
            UiConfigTextDesign::textColorList,
            UiConfigTextDesign::options,
            UiConfigTextDesign::defaultTextColor,
            UiConfigTextDesign::quickOptions
        )

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTextDesign> = object : Parcelable.Creator<UiConfigTextDesign> {
            override fun createFromParcel(parcel: Parcel) = UiConfigTextDesign(parcel)
            override fun newArray(size: Int): Array<UiConfigTextDesign?> = arrayOfNulls(size)
        }
    }
}
