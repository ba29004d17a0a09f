/*
 * Acts as the Parcelable.Creator for many image editor classes at once. Each class's CREATOR is a
 * ParcelCreator built with its own kind number, and both methods switch on that number.
 * createFromParcel rebuilds the object through the class's Parcel constructor, or through its
 * normal constructor for kind 9. newArray makes a typed array of the same class. The two when
 * blocks must list the same kinds, or a kind added to only one of them makes the objects and the
 * arrays disagree.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedSpeechBubble
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedSpeechBubbleComic
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMultiline
import ly.img.android.pesdk.backend.text_design.layout.TextDesignParticles
import ly.img.android.pesdk.backend.text_design.layout.TextDesignRotated
import ly.img.android.pesdk.backend.text_design.layout.TextDesignSunshine
import ly.img.android.pesdk.backend.text_design.layout.TextDesignWatercolor
import ly.img.android.pesdk.backend.text_design.layout.legacy.TextDesignBlocksLight_V3_5_0
import ly.img.android.pesdk.backend.text_design.layout.legacy.TextDesignSunshine_V3_5_0
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.model.data.TitleData
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiConfigTrim
import ly.img.android.pesdk.ui.panels.item.BlendModeItem

/**
 * One creator serves text design layouts, ui config and panel data classes, chosen by kind. Each class
 * passes its own kind; createFromParcel and newArray map a kind to the same class.
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /**
     * The result is cast to T unchecked. If a class registers a kind that belongs to another
     * class, the wrong object comes back, and the ClassCastException shows up only where the
     * caller uses it as T. For example, ParcelCreator<TextDesignRotated>(4) reads a
     * TextDesignRotated.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        0 -> TextDesignMaskedSpeechBubble(source)
        1 -> TextDesignMaskedSpeechBubbleComic(source)
        2 -> TextDesignMultiline(source)
        3 -> TextDesignParticles(source)
        4 -> TextDesignRotated(source)
        5 -> TextDesignSunshine(source)
        6 -> TextDesignWatercolor(source)
        7 -> TextDesignBlocksLight_V3_5_0(source)
        8 -> TextDesignSunshine_V3_5_0(source)
        // Read in the order TextDesignBanderole.writeToParcel writes: image, font id, insets.
        9 -> TextDesignBanderole(
            source.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!,
            source.readString()!!,
            source.readParcelable<MultiRect>(MultiRect::class.java.classLoader)!!
        )
        // Kinds 10, 13, 16, 18 to 20, 24 and 25 have no branch here or in newArray. They fall to
        // else together with every other unlisted number and read a BlendModeItem.
        11 -> PanelData(source)
        12 -> TitleData(source)
        14 -> UiConfigAdjustment(source)
        15 -> UiConfigAspect(source)
        17 -> UiConfigFilter(source)
        21 -> UiConfigOverlay(source)
        22 -> UiConfigSticker(source)
        23 -> UiConfigText(source)
        26 -> UiConfigTrim(source)
        else -> BlendModeItem(source)
    } as T

    /**
     * arrayOfNulls with the concrete class gives an array whose runtime element type is that
     * class, filled with size nulls; newArray(3) for kind 4 gives three empty TextDesignRotated
     * slots. The cast to Array<T?> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<TextDesignMaskedSpeechBubble>(size)
        1 -> arrayOfNulls<TextDesignMaskedSpeechBubbleComic>(size)
        2 -> arrayOfNulls<TextDesignMultiline>(size)
        3 -> arrayOfNulls<TextDesignParticles>(size)
        4 -> arrayOfNulls<TextDesignRotated>(size)
        5 -> arrayOfNulls<TextDesignSunshine>(size)
        6 -> arrayOfNulls<TextDesignWatercolor>(size)
        7 -> arrayOfNulls<TextDesignBlocksLight_V3_5_0>(size)
        8 -> arrayOfNulls<TextDesignSunshine_V3_5_0>(size)
        9 -> arrayOfNulls<TextDesignBanderole>(size)
        11 -> arrayOfNulls<PanelData>(size)
        12 -> arrayOfNulls<TitleData>(size)
        14 -> arrayOfNulls<UiConfigAdjustment>(size)
        15 -> arrayOfNulls<UiConfigAspect>(size)
        17 -> arrayOfNulls<UiConfigFilter>(size)
        21 -> arrayOfNulls<UiConfigOverlay>(size)
        22 -> arrayOfNulls<UiConfigSticker>(size)
        23 -> arrayOfNulls<UiConfigText>(size)
        26 -> arrayOfNulls<UiConfigTrim>(size)
        else -> arrayOfNulls<BlendModeItem>(size)
    } as Array<T?>
}
