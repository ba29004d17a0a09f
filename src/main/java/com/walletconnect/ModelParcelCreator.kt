/*
 * Rebuilds editor model objects from a Parcel, with the concrete type chosen by one integer kind
 * that is fixed at construction. createFromParcel and newArray switch on the same kind, so one
 * creator instance serves one type for both single objects and typed arrays. The two mappings must
 * stay aligned: kind 9, for example, yields a FontAsset and a FontAsset array. Any kind that is
 * not listed, including negatives and values above 28, falls through to TextDesignMaskedBadge.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.frame.ImageTile
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.VideoPart
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.config.BlendModeAsset
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.constant.DrawableState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocks
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksCondensed
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.backend.text_design.layout.TextDesignCelebrate
import ly.img.android.pesdk.backend.text_design.layout.TextDesignCelebrateSimple
import ly.img.android.pesdk.backend.text_design.layout.TextDesignEqualWidth
import ly.img.android.pesdk.backend.text_design.layout.TextDesignEqualWidthFat
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMasked
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedBadge

/**
 * kind is exposed as a plain Java field and is read on every call, and it never changes after
 * construction.
 */
class ModelParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Most kinds pass the Parcel straight to a constructor of the chosen type; kinds 2 and 3 build
     * their objects differently, as described below.
     */
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        0 -> ImageTile(source)
        1 -> ImageSize(source)
        // Reads a VideoSource with VideoSource's class loader and then two longs, in that order,
        // which must match the order of the written data. The !! throws NullPointerException if
        // the parcel holds a null source.
        2 -> VideoPart(
            source.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!,
            source.readLong(),
            source.readLong()
        )
        // MultiRect is created empty and then filled by readFromParcel, not through a Parcel
        // constructor.
        3 -> MultiRect().apply { readFromParcel(source) }
        4 -> RelativeRectFast(source)
        5 -> AudioTrackAsset(source)
        6 -> BlendModeAsset(source)
        7 -> ColorAsset(source)
        8 -> CropAspectAsset(source)
        9 -> FontAsset(source)
        10 -> FrameAsset(source)
        11 -> ImageStickerAsset(source)
        12 -> MultiImageStickerAsset(source)
        13 -> OverlayAsset(source)
        14 -> TextStickerConfig(source)
        15 -> DrawableState(source)
        16 -> ImageStickerLayerSettings(source)
        17 -> TextDesignLayerSettings(source)
        18 -> TextLayerSettings(source)
        // Kind 19 builds the nested ParcelValue type of ImglySettings, not ImglySettings itself.
        19 -> ImglySettings.ParcelValue(source)
        20 -> SettingsList(source)
        21 -> TextDesignBlocks(source)
        22 -> TextDesignBlocksCondensed(source)
        23 -> TextDesignBlocksLight(source)
        24 -> TextDesignCelebrate(source)
        25 -> TextDesignCelebrateSimple(source)
        26 -> TextDesignEqualWidth(source)
        27 -> TextDesignEqualWidthFat(source)
        // 28 is the last explicit kind; the else branch below covers every other value.
        28 -> TextDesignMasked(source)
        else -> TextDesignMaskedBadge(source)
    }

    /**
     * Each branch makes a null-filled array whose runtime element type is the chosen class and
     * then casts it to Array<Any?>. Because JVM arrays keep their element type, storing an object
     * of another class in the result throws ArrayStoreException. For example, kind 1 with size 4
     * gives an ImageSize array of four nulls.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<ImageTile>(size) as Array<Any?>
        1 -> arrayOfNulls<ImageSize>(size) as Array<Any?>
        2 -> arrayOfNulls<VideoPart>(size) as Array<Any?>
        3 -> arrayOfNulls<MultiRect>(size) as Array<Any?>
        4 -> arrayOfNulls<RelativeRectFast>(size) as Array<Any?>
        5 -> arrayOfNulls<AudioTrackAsset>(size) as Array<Any?>
        6 -> arrayOfNulls<BlendModeAsset>(size) as Array<Any?>
        7 -> arrayOfNulls<ColorAsset>(size) as Array<Any?>
        8 -> arrayOfNulls<CropAspectAsset>(size) as Array<Any?>
        9 -> arrayOfNulls<FontAsset>(size) as Array<Any?>
        10 -> arrayOfNulls<FrameAsset>(size) as Array<Any?>
        11 -> arrayOfNulls<ImageStickerAsset>(size) as Array<Any?>
        12 -> arrayOfNulls<MultiImageStickerAsset>(size) as Array<Any?>
        13 -> arrayOfNulls<OverlayAsset>(size) as Array<Any?>
        14 -> arrayOfNulls<TextStickerConfig>(size) as Array<Any?>
        15 -> arrayOfNulls<DrawableState>(size) as Array<Any?>
        16 -> arrayOfNulls<ImageStickerLayerSettings>(size) as Array<Any?>
        17 -> arrayOfNulls<TextDesignLayerSettings>(size) as Array<Any?>
        18 -> arrayOfNulls<TextLayerSettings>(size) as Array<Any?>
        19 -> arrayOfNulls<ImglySettings.ParcelValue>(size) as Array<Any?>
        20 -> arrayOfNulls<SettingsList>(size) as Array<Any?>
        21 -> arrayOfNulls<TextDesignBlocks>(size) as Array<Any?>
        22 -> arrayOfNulls<TextDesignBlocksCondensed>(size) as Array<Any?>
        23 -> arrayOfNulls<TextDesignBlocksLight>(size) as Array<Any?>
        24 -> arrayOfNulls<TextDesignCelebrate>(size) as Array<Any?>
        25 -> arrayOfNulls<TextDesignCelebrateSimple>(size) as Array<Any?>
        26 -> arrayOfNulls<TextDesignEqualWidth>(size) as Array<Any?>
        27 -> arrayOfNulls<TextDesignEqualWidthFat>(size) as Array<Any?>
        28 -> arrayOfNulls<TextDesignMasked>(size) as Array<Any?>
        else -> arrayOfNulls<TextDesignMaskedBadge>(size) as Array<Any?>
    }
}
