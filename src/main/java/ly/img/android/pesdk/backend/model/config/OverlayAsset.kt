package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.BlendMode

/**
 * Describes an overlay image together with its initial blend mode and opacity.
 */
open class OverlayAsset : AbstractAsset {

    /** The image source location of the overlay asset */
    val overlaySource: ImageSource

    /** The initial blend mode */
    var blendMode = BlendMode.NORMAL

    /** The initial opacity */
    var opacity = 0.5f

    /**
     * @param identifier The unique identifier of the asset.
     * @param overlayResId The drawable resource of the overlay.
     * @param defaultBlendMode The blend mode from the overlay
     */
    @JvmOverloads
    constructor(identifier: String, overlayResId: Int,
                defaultBlendMode: BlendMode = BlendMode.NORMAL)
            : super(identifier) {
        overlaySource = ImageSource.create(overlayResId)
        this.blendMode = defaultBlendMode
        // Opacity 1 here overrides the 0.5 field default. The Parcel constructor restores whatever
        // opacity was written.
        opacity = 1f
    }

    /** {@inheritDoc} */
    override fun getConfigType(): Class<out AbstractAsset> = OverlayAsset::class.java

    /** {@inheritDoc} */
    override fun hashCode(): Int {
        // hashCode and equals depend only on overlaySource, so copies that differ in blend mode or
        // opacity still match.
        return overlaySource.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as OverlayAsset?

        return overlaySource == that!!.overlaySource
    }

    /** {@inheritDoc} */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(overlaySource, flags)
        dest.writeFloat(opacity)
        // blendMode is stored as an ordinal, and the reading side indexes BlendMode.values(), so
        // the constant order must stay the same.
        dest.writeInt(blendMode.ordinal)
    }

    /** @suppress */
    constructor(parcel: Parcel) : super(parcel) {
        // The read order mirrors writeToParcel: source, then opacity, then blend mode.
        overlaySource = parcel.readParcelable(ImageSource::class.java.classLoader)!!
        opacity = parcel.readFloat()
        blendMode = BlendMode.values()[parcel.readInt()]
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * NONE uses the imgly_broken_or_missing_file drawable as its source and keeps the
     * constructor's opacity of 1.
     */
    companion object {

        /** Overlay asset that represents no overlay */
        val NONE = OverlayAsset("imgly_overlay_none", R.drawable.imgly_broken_or_missing_file)

        /** Parcel  */
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayAsset> = ModelParcelCreator(13) as Parcelable.Creator<OverlayAsset>
    }
}
