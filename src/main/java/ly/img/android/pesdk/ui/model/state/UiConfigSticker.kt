/*
 * Holds the sticker tool's UI settings: the sticker categories, the tool's options, the
 * quick-action bar and the color palette. Each list is a delegated SettingProperty on this
 * ImglySettings instance, filled with defaults when the object is built and refilled from a Parcel
 * when one is passed. The category list can be changed later by adding one personal sticker at a
 * time or by replacing it whole. When the settings are attached, the option list is trimmed by
 * product.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ParcelCreator
import io.vallazo.R
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import ly.img.android.pesdk.ui.panels.item.StickerOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Configuration class for the sticker tool.
 *
 * @property optionList Lists all option items of the sticker tool.
 * @property stickerListsValue Lists sticker categories of the sticker tool.
 */
open class UiConfigSticker : ImglySettings {
    /**
     * The warning is suppressed because `this` is handed to SettingProperty while the object is
     * still being constructed; the four lists below do the same.
     */
    @Suppress("LeakingThis")
    val stickerListsValue: DataSourceIdItemList<AbstractIdItem> by SettingProperty(
        this, DataSourceIdItemList<AbstractIdItem>(), DataSourceIdItemList::class.java,
        RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )

    /**
     * Default options in display order; StickerOption(16) may be removed again in onAttached, so
     * later positions can shift by one.
     */
    @Suppress("LeakingThis")
    val optionList: DataSourceArrayList<OptionItem> by SettingProperty(this, DataSourceArrayList<OptionItem>().apply {
        add(StickerOption(16))
        add(StickerOption(14))
        add(StickerOption(13))
        add(ActivatableOption())
        add(StickerColorOption(2))
        add(StickerColorOption(1))
        add(StickerOption(12))
        add(StickerOption(10))
        add(StickerOption(11))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * Quick actions are listed in bar order, with SpaceFillItem entries placed between the groups
     * of buttons.
     */
    @Suppress("LeakingThis")
    val quickOptionList: DataSourceArrayList<AbstractItem> by SettingProperty(this, DataSourceArrayList<AbstractItem>().apply {
        add(QuickOptionItem(0, R.string.pesdk_sticker_button_add,
            ImageSource.create(R.drawable.imgly_icon_add)))
        add(QuickOptionItem(7, R.string.pesdk_sticker_button_delete,
            ImageSource.create(R.drawable.imgly_icon_delete)))
        add(SpaceFillItem())
        add(QuickOptionItem(3, R.string.pesdk_sticker_button_flipH
            , ImageSource.create(R.drawable.imgly_icon_horizontal_flip)))
        add(ToggleOption(6, R.string.pesdk_sticker_button_bringToFront
            , ImageSource.create(R.drawable.imgly_icon_to_front)))
        add(SpaceFillItem())
        add(HistoryOption(9, R.drawable.imgly_icon_undo))
        add(HistoryOption(8, R.drawable.imgly_icon_redo))
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * The 0xff… literals are Long in Kotlin because they exceed Int.MAX_VALUE, so toInt() keeps
     * the same 32-bit ARGB pattern as a negative Int; ColorAsset(0) has alpha 0.
     */
    @Suppress("LeakingThis")
    val stickerColorList: DataSourceArrayList<AbstractItem> by SettingProperty(this, DataSourceArrayList<AbstractItem>().apply {
        add(ColorPipetteItem())
        add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(0)))
        add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(0xffffffff.toInt())))
        add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(0xff7d7d7d.toInt())))
        add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(0xff000000.toInt())))
        add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorAsset(0xff66ccff.toInt())))
        add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(0xff6686ff.toInt())))
        add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorAsset(0xff8666ff.toInt())))
        add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(0xffbd67e3.toInt())))
        add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(0xffff65cb.toInt())))
        add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(0xffe75050.toInt())))
        add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(0xfff28855.toInt())))
        add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(0xfffecc66.toInt())))
        add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(0xfffff763.toInt())))
        add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(0xffcbff65.toInt())))
        add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(0xff9cef96.toInt())))
        add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(0xff54ffea.toInt())))
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * Delegates with a null parcel, so every property keeps the defaults built above.
     */
    constructor() : this(null)
    /**
     * A non-null parcel lets the superclass restore the saved property values.
     */
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Adds the given [imageStickerItem] to the sticker lists configuration.
     *
     * The [imageStickerItem] is automatically added to a [StickerCategoryItem] with the ID "imgly_sticker_category_personal".
     * If that sticker category item does not already exist, we create a new one.
     *
     * @param imageStickerItem The image sticker that you want to add.
     * @see stickerListsValue
     */
    fun addImageSticker(imageStickerItem: ImageStickerItem) {
        // A safe cast is used, so an entry with this ID that is not a StickerCategoryItem counts
        // as no personal category at all.
        val existingPersonalCategory = stickerListsValue.findById("imgly_sticker_category_personal") as? StickerCategoryItem
        // The existing stickers are copied into a new list rather than changed in place, so the
        // new sticker is appended last.
        val categoryList = existingPersonalCategory?.let { ArrayList(it.e) } ?: ArrayList(1)
        categoryList.add(imageStickerItem)

        // With no personal category, this finds the first entry that is not the
        // PersonalStickerAddItem. For example, [addItem, catA, catB] gives 1, so the new category
        // goes right after the add button. With a personal category, it finds that category's own
        // index.
        val indexOfCategory: Int = stickerListsValue.indexOfFirst {
            it !is PersonalStickerAddItem &&
                    (it.identifier == "imgly_sticker_category_personal"
                            || existingPersonalCategory == null)
        }
        // A new category object is always built, and its preview image is the sticker that was
        // just added.
        val personalCategory = StickerCategoryItem(
            "imgly_sticker_category_personal",
            R.string.pesdk_sticker_category_name_custom,
            imageStickerItem.imageSource,
            categoryList
        )

        when {
            // An empty list, or one holding only a PersonalStickerAddItem, gives -1, so the
            // category is appended at the end.
            indexOfCategory <= -1 -> stickerListsValue.add(personalCategory)
            // Inserts at the found index instead of replacing, so the entry that was there moves
            // one place down.
            existingPersonalCategory == null ->
                stickerListsValue.add(indexOfCategory, personalCategory)
            else -> stickerListsValue[indexOfCategory] = personalCategory
        }
    }

    /**
     * Sets the sticker categories that will be displayed by the sticker tool.
     *
     * @param stickerLists The sticker categories as a data source object.
     * @see stickerListsValue
     */
    fun setStickerLists(stickerLists: DataSourceIdItemList<AbstractIdItem>) {
        // Replaces the contents of the existing list object rather than swapping the property.
        stickerListsValue.set(stickerLists)
    }

    /**
     * Sets the sticker categories that will be displayed by the sticker tool.
     *
     * @param stickerLists The sticker categories as a vararg array.
     * @see stickerListsValue
     */
    fun replaceStickerLists(vararg stickerLists: AbstractIdItem) {
        // The vararg array is spread into a List; an empty call clears all categories.
        stickerListsValue.set(listOf(*stickerLists))
    }

    /**
     * Final, so subclasses cannot change the copy, which comes straight from the superclass.
     */
    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        return super.clone()
    }

    /**
     * Final, so subclasses cannot skip the product-based trimming that follows the superclass
     * attach step.
     */
    final override fun onAttached() {
        super.onAttached()
        // option 16 is only kept for VESDK
        if (product != IMGLYProduct.VESDK) {
            // removeAll drops every entry whose d equals 16, not only the first.
            optionList.removeAll { it.d == 16 }
        }
    }

    /**
     * A list of events this class provides.
     */
    enum class Event

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> = ParcelCreator<UiConfigSticker>(22)
    }
}
