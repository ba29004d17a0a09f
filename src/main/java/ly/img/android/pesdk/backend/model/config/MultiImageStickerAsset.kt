package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator

/**
 * A sticker asset holding multiple sticker variants.
 */
class MultiImageStickerAsset : ImageStickerAsset {

    /** Stickers of all variants in this asset */
    val stickerAssets: ArrayList<out ImageStickerAsset>

    /**
     * @param id            String, should be a unique name for the sticker
     * @param stickerAssets The sticker variants of this asset, the first one is used as source.
     * @param optionMode    The option mode for this sticker asset.
     */
    constructor(id: String, stickerAssets: ArrayList<ImageStickerAsset>,
                optionMode: OPTION_MODE?) : super(id, stickerAssets.first()
            .stickerSource, optionMode) {
        // stickerAssets must not be empty: first() in the super call throws
        // NoSuchElementException, and that element's source becomes stickerSource. The list is
        // copied so later changes to the caller's list leave these variants alone. The elements
        // themselves are shared.
        val assets = ArrayList<ImageStickerAsset>(stickerAssets.size)
        for (i in 0 until stickerAssets.size) {
            assets.add(stickerAssets[i])
        }
        this.stickerAssets = assets
    }

    @JvmOverloads
    constructor(identifier: String, variantsXml: ArrayList<ImageStickerAsset>)
            : this(identifier, variantsXml, OPTION_MODE.NO_OPTIONS)

    /**
     * This counts the list entries rather than the variants of stickerSource.
     */
    override val variantCount: Int
        get() = stickerAssets.size

    /** {@inheritDoc} */
    override fun hashCode(): Int {
        // The hash combines the whole variant list with the option mode.
        var hash = stickerAssets.hashCode()
        return 31 * hash + (optionMode?.hashCode() ?: 0)
    }

    /** {@inheritDoc} */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class check means a plain ImageStickerAsset never equals this asset.
        if (other == null || MultiImageStickerAsset::class.java != other.javaClass) {
            return false
        }

        val that = other as MultiImageStickerAsset?

        return stickerSource == that!!.stickerSource && stickerAssets == that.stickerAssets && optionMode == that.optionMode
    }

    /** {@inheritDoc} */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The list follows the parent's fields, and the Parcel constructor reads it back after
        // them in the same order.
        dest.writeList(stickerAssets)
    }

    /** @suppress */
    constructor(parcel: Parcel) : super(parcel) {
        stickerAssets = parcel.readArrayList(ImageStickerAsset::class.java.classLoader)
                as ArrayList<out ImageStickerAsset>
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /** Parcel  */
        @JvmField
        val CREATOR: Parcelable.Creator<MultiImageStickerAsset> = ModelParcelCreator(12) as Parcelable.Creator<MultiImageStickerAsset>
    }
}
