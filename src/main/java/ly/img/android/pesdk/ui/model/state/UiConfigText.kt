/*
 * Holds the text tool's UI configuration: its option and quick-option lists, font and font-preview
 * lists, text and background color palettes, and defaults for text color, background color, font
 * id and alignment. Each value lives in a SettingProperty and is read or written by passing the
 * matching entry of delegatedProperties, so every getter depends on that array's order. The two
 * default colors start unset, are derived on first read from the first non-pipette entry of their
 * palette, and are then stored. onAttached prunes the option list according to the product in use,
 * and the settings report themselves as not revertible.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ParcelCreator
import com.walletconnect.UiConfigTextListListener
import kotlin.reflect.KProperty
import io.vallazo.R
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.TextStickerOption
import ly.img.android.pesdk.ui.panels.item.TextStickerQuickOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Every list and default below is its own SettingProperty built with RevertStrategy.PRIMITIVE and
 * no extra arguments; only the initial value and value type differ.
 */
open class UiConfigText : ImglySettings {
    /**
     * Stored at delegatedProperties index 0; onAttached removes entries from this list after it is
     * attached, so its final contents depend on the product.
     */
    @JvmField
    val optionList = SettingProperty(
        this,
        DataSourceArrayList<OptionItem>().also {
            it.add(TextStickerOption(13))
            it.add(TextStickerOption(2))
            it.add(TextStickerColorOption(3))
            it.add(TextStickerColorOption(4))
            it.add(TextStickerAlignOption(Paint.Align.CENTER))
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )
    /**
     * Stored at index 1; the two SpaceFillItem entries split the row into three groups: the two
     * quick options, the toggle, and the two history entries.
     */
    @JvmField
    val quickOptionsList = SettingProperty(
        this,
        DataSourceArrayList<OptionItem>().also {
            it.add(TextStickerQuickOption(0))
            it.add(TextStickerQuickOption(9))
            it.add(SpaceFillItem())
            it.add(ToggleOption(8, R.string.pesdk_text_button_bringToFront, 0))
            it.add(SpaceFillItem())
            it.add(HistoryOption(11, R.drawable.imgly_icon_undo))
            it.add(HistoryOption(12, R.drawable.imgly_icon_redo))
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )

    /**
     * Stored at index 2 and starts with no fonts. Inside also, this is still the UiConfigText, so
     * the registered UiConfigTextListListener gets this config together with the list it watches.
     */
    @JvmField
    val fontList = SettingProperty(
        this,
        DataSourceIdItemList<FontItem>().also {
            it.addCallback(UiConfigTextListListener(this))
        },
        DataSourceIdItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )

    /**
     * Stored at index 3 and starts empty; addFontPreviews can append entries built from a font
     * list.
     */
    @JvmField
    val fontPreviewList = SettingProperty(
        this,
        DataSourceIdItemList<FontPreviewItem>(),
        DataSourceIdItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )

    /**
     * Stored at index 4; the pipette comes first, so getDefaultTextColor skips it and picks the
     * entry titled white.
     */
    @JvmField
    val textColorList = SettingProperty(
        this,
        DataSourceArrayList<ColorItem>().also {
            it.add(ColorPipetteItem())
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
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )

    /**
     * Stored at index 5; after the pipette, the first real entry is the one titled transparent,
     * and getDefaultTextBackgroundColor picks it when no default is set.
     */
    @JvmField
    val textBackgroundColorList = SettingProperty(
        this,
        DataSourceArrayList<ColorItem>().also {
            it.add(ColorPipetteItem())
            it.add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(0)))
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
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray<String>(),
        null, null, null, null, null
    )

    /**
     * Index 6; null means no default text color has been chosen, which makes getDefaultTextColor
     * derive one and write it back here.
     */
    @JvmField
    val defaultTextColorRaw = SettingProperty(this, null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
    /**
     * Index 7; null has the same meaning for the background color and
     * getDefaultTextBackgroundColor.
     */
    @JvmField
    val defaultTextBackgroundColor = SettingProperty(this, null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * Index 8; starts null and is read and written through the b1 delegate.
     */
    @JvmField
    val defaultFontIdValue = SettingProperty(this, null, String::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * Reads index 2 and casts without a check; the cast fails at runtime if the property holds any
     * type other than DataSourceIdItemList.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFontList(): DataSourceIdItemList<FontItem> = fontList.getValue<Any?>(this, delegatedProperties[2]) as DataSourceIdItemList<FontItem>
    @Suppress("UNCHECKED_CAST")
    fun getFontPreviewList(): DataSourceIdItemList<FontPreviewItem> = fontPreviewList.getValue<Any?>(this, delegatedProperties[3]) as DataSourceIdItemList<FontPreviewItem>
    /**
     * Passes the given list to set on the list held now, rather than storing a new list object in
     * the property.
     */
    fun setFontList(fontList: DataSourceIdItemList<FontItem>) {
        getFontList().set(fontList)
    }

    // The short names the text panels (Java) call these under.
    fun M(): DataSourceIdItemList<FontItem> = getFontList()
    fun N(): DataSourceIdItemList<FontPreviewItem> = getFontPreviewList()
    fun L(): Int = getDefaultTextColor()
    fun K(): Int = getDefaultTextBackgroundColor()

    /** The default font id's delegate as the text panel uses it: b1.b(config, J1[8]) / b1.e(config, J1[8], id). */
    @JvmField
    val b1 = ly.img.android.pesdk.backend.model.state.manager.b(
        { defaultFontIdValue.getValue<Any?>(this, delegatedProperties[8]) },
        { defaultFontIdValue.setValue(this, delegatedProperties[8], it) })

    /**
     * Index 9; unlike the other defaults it starts with a value, Paint.Align.CENTER, so it is
     * never null at first.
     */
    @JvmField
    val defaultTextAlignmentValue = SettingProperty(this, Paint.Align.CENTER, Paint.Align::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /** The default alignment's delegate as the text panel reads it: v1.b(config, J1[9]). */
    @JvmField
    val v1 = ly.img.android.pesdk.backend.model.state.manager.b(
        { defaultTextAlignmentValue.getValue<Any?>(this, delegatedProperties[9]) },
        { defaultTextAlignmentValue.setValue(this, delegatedProperties[9], it) })

    /**
     * Returns the stored default if present. Otherwise it throws on an empty palette, then scans
     * for the first entry that is not a ColorPipetteItem. With the default palette, the scan
     * passes the pipette, stops at the transparent entry, and stores that color at index 7, so
     * later calls skip the scan. If every entry is a pipette, the loop ends on the last one and
     * uses its color.
     */
    fun getDefaultTextBackgroundColor(): Int {
        return (defaultTextBackgroundColor.getValue<Any?>(this, delegatedProperties[7]) as Int?) ?: run {
            if ((textBackgroundColorList.getValue<Any?>(this, delegatedProperties[5]) as DataSourceArrayList<*>).size <= 0) {
                throw RuntimeException("The UiConfigText.textBackgroundColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)")
            }
            // First entry that is no pipette; the last entry if all of them are pipettes
            var item: ColorItem? = null
            for (element in textBackgroundColorList.getValue<Any?>(this, delegatedProperties[5]) as DataSourceArrayList<*>) {
                item = element as ColorItem
                if (item !is ColorPipetteItem) {
                    break
                }
            }
            // item is non-null here because the size check guarantees at least one loop pass;
            // writing the result back caches it until the value is changed.
            item!!.colorAsset.color.also {
                defaultTextBackgroundColor.setValue(this, delegatedProperties[7], it)
            }
        }
    }

    /**
     * Same steps as the background version but on textColorList and index 6. The default palette
     * yields the entry titled white. A palette holding only one pipette yields that pipette's
     * color.
     */
    fun getDefaultTextColor(): Int {
        return (defaultTextColorRaw.getValue<Any?>(this, delegatedProperties[6]) as Int?) ?: run {
            if ((textColorList.getValue<Any?>(this, delegatedProperties[4]) as DataSourceArrayList<*>).size <= 0) {
                throw RuntimeException("The UiConfigText.textColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)")
            }
            // First entry that is no pipette; the last entry if all of them are pipettes
            var item: ColorItem? = null
            for (element in textColorList.getValue<Any?>(this, delegatedProperties[4]) as DataSourceArrayList<*>) {
                item = element as ColorItem
                if (item !is ColorPipetteItem) {
                    break
                }
            }
            item!!.colorAsset.color.also {
                defaultTextColorRaw.setValue(this, delegatedProperties[6], it)
            }
        }
    }

    /**
     * The superclass runs first, then every option whose d equals 13 is removed, unless the
     * product is VESDK.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun onAttached() {
        super.onAttached()

        if (product != IMGLYProduct.VESDK) {
            (optionList.getValue<Any?>(this, delegatedProperties[0]) as DataSourceArrayList<OptionItem>).removeAll { item: OptionItem -> item.d == 13 }
        }
    }

    /**
     * Delegates to the superclass clone; the declared exception is passed on unchanged.
     */
    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    /**
     * A config built without a parcel passes null on to the parcel constructor.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Always false, so these UI settings report that they cannot be reverted.
     */
    final override val isRevertible: Boolean get() = false

    /**
     * Array positions are the indexes used by every getter and setter above; reordering or
     * inserting an entry would make calls read or write the wrong property.
     */
    companion object {
        // Property references used to read and write the setting values above, by index
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            UiConfigText::optionList,
            UiConfigText::quickOptionsList,
            UiConfigText::fontList,
            UiConfigText::fontPreviewList,
            UiConfigText::textColorList,
            UiConfigText::textBackgroundColorList,
            UiConfigText::defaultTextColorRaw,
            UiConfigText::defaultTextBackgroundColor,
            UiConfigText::defaultFontIdValue,
            UiConfigText::defaultTextAlignmentValue
        )

        /** [delegatedProperties] under the short name the text panel (Java) reads. */
        @JvmField
        val J1: Array<KProperty<*>> = delegatedProperties

        /**
         * uiConfigText is not used. Elements that are not FontItem are skipped, and each font adds
         * one preview with the same identifier and title. Nothing is cleared first, so calling
         * this twice with the same fonts appends each preview twice.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun addFontPreviews(uiConfigText: UiConfigText, fonts: List<*>, previews: DataSourceIdItemList<FontPreviewItem>) {
            for (element in fonts) {
                val item = element as? FontItem ?: continue
                previews.add(FontPreviewItem(item.identifier, item.title))
            }
        }

        /**
         * The Parcelable creator Android uses to rebuild this class from a Parcel, delegated to
         * ParcelCreator with the argument 23.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigText> = ParcelCreator<UiConfigText>(23)
    }
}
