package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * This class represents a sticker asset.
 *
 * @param identifier String, should be a unique name for the sticker
 * @param stickerSource ImageSource, the source of the sticker image.
 * @param optionMode The option mode of the sticker.
 */
open class ImageStickerAsset : AbstractAsset {

    /** The image source location of the sticker asset */
    val stickerSource: ImageSource

    /** [stickerSource] under its short name (a field: the GIF loading task reads it from Java). */
    @JvmField
    val a: ImageSource

    /** The data providers the sticker's drawable reads (a smart weather sticker reads the weather). */
    val provider: StickerProviders
        get() = StickerProviders(stickerSource.stickerDrawableClass)

    /** The option mode this sticker supports */
    val optionMode: OPTION_MODE?

    /** Number of variants of this sticker */
    open val variantCount: Int
        get() = stickerSource.variantCount

    /** @suppress */
    @JvmOverloads
    constructor(identifier: String?, stickerSource: ImageSource,
                optionMode: OPTION_MODE? = DEFAULT_MODE)
            : super(identifier!!) {
        // A null identifier throws NullPointerException at the super call, so this body never runs
        // with a null id.
        this.stickerSource = stickerSource
        this.a = this.stickerSource
        this.optionMode = optionMode
    }

    /** @suppress */
    constructor(identifier: String, stickerResId: Int, optionMode: OPTION_MODE?)
            : super(identifier) {
        this.stickerSource = ImageSource.create(stickerResId)
        this.a = this.stickerSource
        this.optionMode = optionMode
    }

    /** {@inheritDoc} */
    override fun getConfigType(): Class<out AbstractAsset> = ImageStickerAsset::class.java

    /** {@inheritDoc} */
    override fun hashCode(): Int {
        var result = stickerSource.hashCode()
        // A null optionMode contributes 0 to the hash.
        result = 31 * result + (optionMode?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ImageStickerAsset?

        return if (stickerSource != null) stickerSource == that!!.stickerSource && optionMode == that.optionMode
        else that!!.stickerSource == null && optionMode == that.optionMode
    }

    /** Option mode for the sticker asset */
    enum class OPTION_MODE {
        /** No options for the sticker asset */
        NO_OPTIONS,
        /** Solid sticker */
        SOLID_STICKER,
        /** Colorized sticker */
        COLORIZED_STICKER,
        /** Sticker with adjustment options */
        ADJUSTMENT_OPTIONS;

        /**
         * These aliases are the same enum constants, so they share ordinals and compare equal to
         * the originals.
         */
        companion object {

            /**  Same as [SOLID_STICKER]*/
            val TINT_STICKER = SOLID_STICKER

            /**  Same as [COLORIZED_STICKER]*/
            val INK_STICKER = COLORIZED_STICKER
        }
    }

    /** {@inheritDoc} */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(stickerSource, flags)
        // -1 stands for a null mode. Any other value is an ordinal, so the reading side depends on
        // the same constant order.
        dest.writeInt(optionMode?.ordinal ?: -1)
    }

    /** @suppress */
    constructor(`in`: Parcel) : super(`in`) {
        // A parcel without a sticker source throws here, because of the non-null assertion.
        stickerSource = `in`.readParcelable(ImageSource::class.java.classLoader)!!
        this.a = this.stickerSource
        val ordinal = `in`.readInt()
        // An ordinal outside OPTION_MODE.values() throws ArrayIndexOutOfBoundsException.
        optionMode = if (ordinal == -1) null else OPTION_MODE.values()[ordinal]
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /** Default Mode for the imgly sticker */
        val DEFAULT_MODE = OPTION_MODE.NO_OPTIONS

        /** Parcel  */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerAsset> = ModelParcelCreator(11) as Parcelable.Creator<ImageStickerAsset>
    }
}
