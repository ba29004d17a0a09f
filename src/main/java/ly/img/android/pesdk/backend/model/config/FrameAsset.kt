package ly.img.android.pesdk.backend.model.config

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import java.math.BigDecimal
import java.math.MathContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset
import ly.img.android.pesdk.backend.model.ImageSize

/**
 * Describes a frame option, backed either by a frame source or by a custom patch.
 */
open class FrameAsset : AbstractAsset {

    /** The image source location of the frame asset */
    val frameSource: ImageSource?

    /** The image source location of an optional overlay */
    val overlaySource: ImageSource?

    /** The crop aspect of the frame */
    val cropAspect: CropAspectAsset?

    /** Rectangle whose aspect is used when the frame has no fixed crop aspect */
    open var imageLimit: Rect? = null

    /** A custom patch asset to create a frame on the fly */
    val customPatch: CustomPatchFrameAsset?

    /** The frame's image (reads as frameSource); a source that decodes nothing when the frame has none. */
    val b: ImageSource
        get() = frameSource ?: ImageSource.create(0)

    /** The frame's overlay image (reads as overlaySource); a source that decodes nothing when there is none. */
    val c: ImageSource
        get() = overlaySource ?: ImageSource.create(0)

    /** Whether the frame has an overlay image. */
    val a_3: Boolean
        get() = overlaySource != null

    /** Reads as hasNoSource. */
    fun d(): Boolean = hasNoSource()

    /** Reads as customPatch. */
    val q: CustomPatchFrameAsset?
        get() = customPatch

    /** Whether the whole frame is flipped (horizontal mirror) */
    val flipped: Boolean

    /** The scale of the frame */
    val scale: Float

    /** Whether the asset is locked */
    val locked: Boolean

    /** [locked] and [scale] under the short names the frame option panel (Java) reads. */
    @JvmField
    val s: Boolean
    @JvmField
    val u: Float

    /** Bounds of the frame source, created on first use in [fitsCropAspect] */
    internal var sourceBounds: Rect? = null

    internal val hash: Int

    /**
     * @param id The unique identifier of the asset.
     * @param customPatch A customPatch represents a frame by its patches.
     * @param scale The scale of the frame.
     */
    internal constructor(id: String,
                         customPatch: CustomPatchFrameAsset? = null, scale: Float = 1f)
            : super(id) {
        this.frameSource = null
        this.overlaySource = null
        this.customPatch = customPatch
        this.cropAspect = null
        this.locked = false
        this.scale = scale
        this.flipped = false
        this.s = locked
        this.u = scale
        // Every asset built by this constructor gets the same hash, Int.MIN_VALUE, which hashCode
        // returns unchanged.
        this.hash = Int.MIN_VALUE
    }

    /**
     * Checks whether the given crop aspect matches the aspect of this frame within [TOLERANCE].
     *
     * @return Returns true if the given cropAspect matches to the frame asset cropAspect
     */
    fun fitsCropAspect(cropAspect: CropAspectAsset?): Boolean {
        // Identity check first: the same aspect instance, or null on both sides, matches with no
        // arithmetic.
        if (this.cropAspect === cropAspect) {
            return true
        }
        // A null argument never matches a frame that has a crop aspect of its own.
        if (cropAspect == null) {
            return false
        }
        val tollerance = BigDecimal(TOLERANCE)
        val a = cropAspect.aspect
        // Frames with custom content yield null, so the difference below becomes the argument's
        // aspect minus itself, zero, and they fit any aspect.
        val b = if (hasCustomContent()) {
            null
        } else if (this.cropAspect == null || this.cropAspect.isVariable) {
            if (imageLimit == null) {
                // sourceBounds is created once and then reused. imageLimit is filled from it only
                // when unset, so an imageLimit set earlier takes precedence.
                if (sourceBounds == null) {
                    val size = frameSource?.size ?: ImageSize.EMPTY
                    sourceBounds = Rect(0, 0, size.width, size.height)
                }
                imageLimit = sourceBounds!!
            }
            // For example, a 1920x1080 limit gives 1.777778, since DECIMAL32 keeps 7 significant
            // digits. A zero height throws ArithmeticException.
            BigDecimal(imageLimit!!.width()).divide(BigDecimal(imageLimit!!.height()),
                    MathContext.DECIMAL32)
        } else {
            this.cropAspect.aspect
        }

        val difference = a.subtract(b ?: cropAspect.aspect).abs()
        // min returns the difference itself only when it is at most the tolerance, so a gap of
        // exactly TOLERANCE still fits. For example, 1.7777 against 1.778 differs by 0.0003 and
        // fits.
        return difference.min(tollerance).compareTo(difference) == 0
    }

    /** @suppress */
    /** [hasCustomContent] as a property, for Kotlin callers. */
    @get:JvmName("hasCustomContentValue")
    val hasCustomContent: Boolean
        get() = hasCustomContent()

    fun hasCustomContent(): Boolean {
        // This is also true when there is neither a source nor a patch.
        return customPatch != null || hasNoSource()
    }

    /** @suppress */
    fun hasNoSource(): Boolean {
        return frameSource == null && customPatch == null
    }

    /** {@inheritDoc} */
    override fun getConfigType(): Class<out AbstractAsset> = FrameAsset::class.java

    override fun hashCode(): Int {
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as FrameAsset?
        return hash == that!!.hash &&
                (frameSource?.run { this == that.frameSource }
                        ?: (frameSource == null && that.frameSource == null)) &&
                (overlaySource?.run { this == that.overlaySource }
                        ?: (overlaySource == null && that.overlaySource == null)) &&
                scale == that.scale &&
                (customPatch?.run { this == that.customPatch }
                        ?: (customPatch == null && that.customPatch == null))
    }

    /** {@inheritDoc} */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The write order must match the Parcel constructor's read order field by field. flipped
        // is written as a byte and locked as an int.
        dest.writeByte((if (flipped) 1 else 0).toByte())
        dest.writeParcelable(frameSource, flags)
        dest.writeParcelable(overlaySource, flags)
        dest.writeParcelable(cropAspect, flags)
        dest.writeParcelable(imageLimit, flags)
        // hash is parceled so that hashCode and equals give the same results after a round trip.
        dest.writeInt(hash)
        dest.writeParcelable(customPatch, flags)
        dest.writeFloat(scale)
        dest.writeInt(if (locked) 1 else 0)
        dest.writeParcelable(sourceBounds, flags)
    }

    /** @suppress */
    constructor(`in`: Parcel) : super(`in`) {
        flipped = `in`.readByte().toInt() != 0
        frameSource = `in`.readParcelable(ImageSource::class.java.classLoader)
        overlaySource = `in`.readParcelable(ImageSource::class.java.classLoader)
        cropAspect = `in`.readParcelable(CropAspectAsset::class.java.classLoader)
        imageLimit = `in`.readParcelable(Rect::class.java.classLoader)
        hash = `in`.readInt()
        customPatch = `in`.readParcelable(CustomPatchFrameAsset::class.java.classLoader)
        scale = `in`.readFloat()
        locked = `in`.readInt() != 0
        sourceBounds = `in`.readParcelable(Rect::class.java.classLoader)
        s = locked
        u = scale
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * NONE has neither source nor patch, so hasNoSource() is true and it fits every crop aspect.
     */
    companion object {

        /** Frame asset that represents no frame */
        @JvmField
        val NONE = FrameAsset("imgly_frame_none")

        /** Parcel  */
        @JvmField
        val CREATOR: Parcelable.Creator<FrameAsset> = ModelParcelCreator(10) as Parcelable.Creator<FrameAsset>

        /** Tolerance to detect compatible frames */
        val TOLERANCE = 0.001
    }

}
