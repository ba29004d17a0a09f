/*
 * Parcelable.Creator that rebuilds one of thirty PESDK panel item classes, chosen by the integer
 * type fixed at construction. createFromParcel and newArray share the same mapping, so type must
 * match the class that was written to the parcel for the read and the array type to agree. Types 0
 * to 28 each name one class; every other value, negative ones included, falls through to
 * TextDesignInvertOption. The casts to Item are unchecked, so a mismatch between Item and the
 * chosen class is not caught here.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.ui.panels.item.BrushColorOption
import ly.img.android.pesdk.ui.panels.item.BrushOption
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.CropMaskItem
import ly.img.android.pesdk.ui.panels.item.CropResetItem
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FocusOption
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.panels.item.FrameOption
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.MetadataImageStickerItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import ly.img.android.pesdk.ui.panels.item.StickerOption
import ly.img.android.pesdk.ui.panels.item.TextDesignColorItem
import ly.img.android.pesdk.ui.panels.item.TextDesignColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption

/**
 * type selects the concrete class for both methods; the same creator can be reused for any number
 * of parcels.
 */
class ItemCreator<Item : Parcelable>(
    val type: Int
) : Parcelable.Creator<Item> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): Item {
        val i: Any = when (type) {
            0 -> BrushColorOption(source)
            1 -> BrushOption(source)
            2 -> ColorItem(source)
            3 -> ColorPipetteItem(source)
            4 -> CropAspectItem(source)
            5 -> CropMaskItem(source)
            6 -> CropResetItem(source)
            7 -> CustomStickerCategoryItem(source)
            8 -> FilterItem(source)
            9 -> FocusOption(source)
            // FolderItem is generic and its element type cannot be recovered from the parcel, so
            // Nothing is used as the type argument; it is erased at runtime.
            10 -> FolderItem<Nothing>(source)
            11 -> FontItem(source)
            12 -> FontPreviewItem(source)
            13 -> FrameItem(source)
            14 -> FrameOption(source)
            15 -> HistoryOption(source)
            16 -> ImageStickerItem(source)
            17 -> MetadataImageStickerItem(source)
            18 -> OptionItem(source)
            19 -> OverlayItem(source)
            20 -> PersonalStickerAddItem(source)
            21 -> QuickOptionItem(source)
            22 -> SpaceFillItem(source)
            23 -> SpaceItem(source)
            24 -> StickerCategoryItem(source)
            25 -> StickerColorOption(source)
            26 -> StickerOption(source)
            27 -> TextDesignColorItem(source)
            28 -> TextDesignColorOptionItem(source)
            else -> TextDesignInvertOption(source)
        }
        // Unchecked because Item is erased; a wrong Item shows up only where the caller uses the
        // result as a concrete type.
        return i as Item
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Item> {
        return when (type) {
            0 -> arrayOfNulls<BrushColorOption>(size)
            1 -> arrayOfNulls<BrushOption>(size)
            2 -> arrayOfNulls<ColorItem>(size)
            3 -> arrayOfNulls<ColorPipetteItem>(size)
            4 -> arrayOfNulls<CropAspectItem>(size)
            5 -> arrayOfNulls<CropMaskItem>(size)
            6 -> arrayOfNulls<CropResetItem>(size)
            7 -> arrayOfNulls<CustomStickerCategoryItem>(size)
            8 -> arrayOfNulls<FilterItem>(size)
            9 -> arrayOfNulls<FocusOption>(size)
            // Star projection, since FolderItem's type argument is unknown here.
            10 -> arrayOfNulls<FolderItem<*>>(size)
            11 -> arrayOfNulls<FontItem>(size)
            12 -> arrayOfNulls<FontPreviewItem>(size)
            13 -> arrayOfNulls<FrameItem>(size)
            14 -> arrayOfNulls<FrameOption>(size)
            15 -> arrayOfNulls<HistoryOption>(size)
            16 -> arrayOfNulls<ImageStickerItem>(size)
            17 -> arrayOfNulls<MetadataImageStickerItem>(size)
            18 -> arrayOfNulls<OptionItem>(size)
            19 -> arrayOfNulls<OverlayItem>(size)
            20 -> arrayOfNulls<PersonalStickerAddItem>(size)
            21 -> arrayOfNulls<QuickOptionItem>(size)
            22 -> arrayOfNulls<SpaceFillItem>(size)
            23 -> arrayOfNulls<SpaceItem>(size)
            24 -> arrayOfNulls<StickerCategoryItem>(size)
            25 -> arrayOfNulls<StickerColorOption>(size)
            26 -> arrayOfNulls<StickerOption>(size)
            27 -> arrayOfNulls<TextDesignColorItem>(size)
            28 -> arrayOfNulls<TextDesignColorOptionItem>(size)
            else -> arrayOfNulls<TextDesignInvertOption>(size)
        } as Array<Item>
    }
}
