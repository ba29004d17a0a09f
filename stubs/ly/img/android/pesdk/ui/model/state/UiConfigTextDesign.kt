// Stands in for part of img.ly's editor SDK, written from its callers (UiStateTextDesign and the text
// design tool panels): the text design tool's settings. Its list starts with one item for each text
// design that AssetConfigurator registers (by the design's id, named in strings_editor_text_design.xml,
// shown with the tool's icon) and its colours with the text tool's (UiConfigText); options stay empty.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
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
        this, DataSourceIdItemList<TextDesignItem>().also { list ->
            listOf(
                "blocks" to R.string.pesdk_textDesign_asset_blocks,
                "blocks_condensed" to R.string.pesdk_textDesign_asset_blocksCondensed,
                "blocks_light" to R.string.pesdk_textDesign_asset_blocksLight,
                "celebrate" to R.string.pesdk_textDesign_asset_celebrate,
                "celebrate_simple" to R.string.pesdk_textDesign_asset_celebrateSimple,
                "equal_width" to R.string.pesdk_textDesign_asset_equalWidth,
                "equal_width_fat" to R.string.pesdk_textDesign_asset_equalWidthFat,
                "masked" to R.string.pesdk_textDesign_asset_masked,
                "masked_badge" to R.string.pesdk_textDesign_asset_maskedBadge,
                "masked_speech_bubble" to R.string.pesdk_textDesign_asset_maskedSpeechBubble,
                "masked_speech_bubble_comic" to R.string.pesdk_textDesign_asset_maskedSpeechBubbleComic,
                "multiline" to R.string.pesdk_textDesign_asset_multiline,
                "particles" to R.string.pesdk_textDesign_asset_particles,
                "rotated" to R.string.pesdk_textDesign_asset_rotated,
                "sunshine" to R.string.pesdk_textDesign_asset_sunshine,
                "watercolor" to R.string.pesdk_textDesign_asset_watercolor
            ).forEach { (id, name) ->
                list.add(TextDesignItem(name, "imgly_text_design_$id", ImageSource.create(R.drawable.imgly_icon_tool_text_design)))
            }
        }, DataSourceIdItemList::class.java, RevertStrategy.NONE, true,
        arrayOf("UiConfigTextDesign.TEXT_DESIGN_LIST"))

    /** The id of the layout a new text design starts with; null for the first of [textDesignList]. */
    var defaultLayoutId: String? by SettingProperty(
        this, null, String::class.java, RevertStrategy.NONE, true, arrayOf("UiConfigTextDesign.DEFAULT_LAYOUT"))

    /** The text colours, in list order. */
    var textColorList: DataSourceArrayList<ColorItem> by SettingProperty(
        this, DataSourceArrayList<ColorItem>().also { list ->
            listOf(
                R.string.pesdk_common_title_whiteColor to -1, R.string.pesdk_common_title_grayColor to -8553091,
                R.string.pesdk_common_title_blackColor to -16777216, R.string.pesdk_common_title_lightBlueColor to -10040065,
                R.string.pesdk_common_title_blueColor to -10057985, R.string.pesdk_common_title_purpleColor to -7969025,
                R.string.pesdk_common_title_orchidColor to -4364317, R.string.pesdk_common_title_pinkColor to -39477,
                R.string.pesdk_common_title_redColor to -1617840, R.string.pesdk_common_title_orangeColor to -882603,
                R.string.pesdk_common_title_goldColor to -78746, R.string.pesdk_common_title_yellowColor to -2205,
                R.string.pesdk_common_title_oliveColor to -3408027, R.string.pesdk_common_title_greenColor to -6492266,
                R.string.pesdk_common_title_aquamarinColor to -11206678
            ).forEach { (name, color) -> list.add(ColorItem(name, ColorAsset(color))) }
        }, DataSourceArrayList::class.java, RevertStrategy.NONE, true,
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
