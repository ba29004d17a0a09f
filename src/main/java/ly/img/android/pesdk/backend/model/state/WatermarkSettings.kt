package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * Watermark settings
 * This contains the watermark image and some options like inset, size and alignment
 */
open class WatermarkSettings(parcel: Parcel?) : ImglySettings(parcel) {

    /**
     * The no-argument constructor passes a null parcel, so the image starts null with size 0.2,
     * inset 0.05 and TOP_RIGHT alignment.
     */
    constructor() : this(null)

    /**
     * A combination of vertical and horizontal alignment
     */
    enum class Alignment {
        CENTER, // horizontal and vertical center
        TOP_LEFT, // top edge and horizontal left edge
        TOP_RIGHT,// top edge and horizontal right edge
        BOTTOM_LEFT,// bottom edge and horizontal left edge
        BOTTOM_RIGHT// bottom edge and horizontal right edge
    }

    /**
     * The watermark image.
     */
    var image: ImageSource? by SettingProperty(this, null, ImageSource::class.java, RevertStrategy.PRIMITIVE, true,
            arrayOf("WatermarkSettings.IMAGE"), null, null, null, null, null)
    /**
     * The size of the watermark.
     */
    var sizeValue: Float by SettingProperty(this, 0.2f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("WatermarkSettings.SIZE"), null, null, null, null, null)
    /**
     * The inset of the watermark.
     */
    var insetValue: Float by SettingProperty(this, 0.05f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("WatermarkSettings.INSET"), null, null, null, null, null)
    /**
     * The [Alignment] of the watermark.
     */
    var alignment: Alignment by SettingProperty(this, Alignment.TOP_RIGHT, Alignment::class.java, RevertStrategy.PRIMITIVE, true,
            arrayOf("WatermarkSettings.ALIGNMENT"), null, null, null, null, null)

    /** H, M and Q read as the delegates of the image, the inset and the alignment (S[0], S[2], S[3]). */
    val H: ly.img.android.pesdk.backend.operator.rox.SettingRead<ImageSource?>
        get() = ly.img.android.pesdk.backend.operator.rox.SettingRead { image }
    val M: ly.img.android.pesdk.backend.operator.rox.SettingRead<Float>
        get() = ly.img.android.pesdk.backend.operator.rox.SettingRead { insetValue }
    val Q: ly.img.android.pesdk.backend.operator.rox.SettingRead<Alignment>
        get() = ly.img.android.pesdk.backend.operator.rox.SettingRead { alignment }

    /** H() reads as [sizeValue]: the watermark's size relative to the shorter crop side. */
    fun H(): Float = sizeValue

    /**
     * Final so subclasses cannot change how copies are made; the copy comes from the superclass.
     */
    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    companion object {
        // SettingsCreator has no explicit case for 25; its else branch builds WatermarkSettings,
        // as it does for any number above 24.
        @JvmField
        val CREATOR: Parcelable.Creator<WatermarkSettings> = SettingsCreator(25)

        /** The delegated properties in their declared order: image, size, inset, alignment. */
        @JvmField
        val S: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            WatermarkSettings::image, WatermarkSettings::sizeValue, WatermarkSettings::insetValue, WatermarkSettings::alignment
        )
    }
}
