package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * VideoEditor save settings.
 * This settings class contains flags for the VideoEditor save operation.
 */
open class VideoEditorSaveSettings(parcel: Parcel?) : SaveSettings(parcel) {

    /**
     * The no-argument constructor passes a null parcel, so every property starts at its
     * SettingProperty default.
     */
    constructor() : this(null)

    /**
     * The bit rate of the video.
     */
    var bitRate: Int by SettingProperty(this, -1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
    /**
     * The number of bits per pixel.
     */
    var bitsPerPixel: Float? by SettingProperty(this, null, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
    /**
     * The pixel dimensions of the video
     */
    var exportSize: ImageSize by SettingProperty(this, DEFAULT_EXPORT_SIZE, ImageSize::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
    /**
     * The I frame interval in seconds.
     */
    var iFrameIntervalInSeconds: Int by SettingProperty(this, 2, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
    /**
     * Allow fast trim
     */
    var allowFastTrim: Boolean by SettingProperty(this, false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)
    /**
     * Allow orientation matrix metadata
     */
    var allowOrientationMatrixMetadata: Boolean by SettingProperty(this, false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

    /**
     * The fps of the video
     */
    val exportFrameRate: Int by SettingProperty(this, -1, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

    /**
     * Set the export format from a video export format.
     *
     * @param exportFormat export format
     */
    fun setExportFormat(exportFormat: VideoExportFormat) {
        // Stores only the format value carried by the VideoExportFormat constant, in the inherited
        // exportFormat property.
        this.exportFormat = exportFormat.exportFormat
    }

    /**
     * Final so subclasses cannot change how copies are made; the copy comes from the superclass.
     */
    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    companion object {

        // 24 must match the VideoEditorSaveSettings branch in SettingsCreator, or the parcel is
        // read back as a different class.
        @JvmField
        val CREATOR: Parcelable.Creator<VideoEditorSaveSettings> = SettingsCreator(24)

        // Default for exportSize.
        @JvmField
        val DEFAULT_EXPORT_SIZE: ImageSize = ImageSize.EMPTY
    }
}
