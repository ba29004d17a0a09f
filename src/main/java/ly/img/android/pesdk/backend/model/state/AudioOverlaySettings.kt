/*
 * Holds the audio overlay for an edit: the selected AudioTrackAsset, its start in nanoseconds and
 * a mix level, each kept in a SettingProperty. Every read and write passes the property's own
 * PROPERTIES entry, so the index used with each property must match that property's place in the
 * array. The getters convert the stored Number to Long or Float, and resetValues writes the
 * defaults back.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class AudioOverlaySettings(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    /**
     * The current selected audioTrackAsset.
     */
    @JvmField
    val audioOverlayProperty = SettingProperty(
        this, null, AudioTrackAsset::class.java, RevertStrategy.NONE, true,
        arrayOf("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"), null, null, null, null, null
    )

    /**
     * Start position for audio in nanoseconds
     */
    @JvmField
    val startInNanosecondsProperty = SettingProperty(
        this, 0L, Long::class.javaObjectType, RevertStrategy.NONE, true,
        arrayOf("AudioOverlaySettings.START_TIME"), null, null, null, null, null
    )

    /**
     * Value for audio level
     */
    @JvmField
    val audioLevelValueProperty = SettingProperty(
        this, 0f, Float::class.javaObjectType, RevertStrategy.NONE, true,
        arrayOf("AudioOverlaySettings.AUDIO_LEVEL"), null, null, null, null, null
    )

    /**
     * Get the start time in Nanoseconds
     */
    fun getStartInNanoseconds(): Long = (startInNanosecondsProperty.getValue(this, PROPERTIES[1]) as Number).toLong()

    /** The selected audio track, or null. */
    val audioOverlay: AudioTrackAsset?
        get() = audioOverlayProperty.getValue(this, PROPERTIES[0]) as AudioTrackAsset?

    /** The overlay's start on the composition's time line, in nanoseconds. */
    val startInNanoseconds: Long
        /**
         * Renaming this getter to startInNanosecondsValue is needed because the default JVM name,
         * getStartInNanoseconds, would clash with the explicit method above.
         */
        @JvmName("startInNanosecondsValue") get() = getStartInNanoseconds()

    /** The mix level: -1 only the video's sound, 1 only the overlay, 0 both. */
    val audioLevelValue: Float
        get() = (audioLevelValueProperty.getValue(this, PROPERTIES[2]) as Number).toFloat()

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    /**
     * Restores the initial values: start 0 ns, no track and level 0, which by the audioLevelValue
     * comment plays both sounds.
     */
    final override fun resetValues() {
        startInNanosecondsProperty.setValue(this, PROPERTIES[1], 0L)
        audioOverlayProperty.setValue(this, PROPERTIES[0], null)
        audioLevelValueProperty.setValue(this, PROPERTIES[2], 0f)
    }

    companion object {
        /**
         * The index order is the contract for every getValue and setValue call above: overlay 0,
         * start 1, level 2.
         */
        @JvmField
        val PROPERTIES = arrayOf(
            AudioOverlaySettings::audioOverlayProperty,
            AudioOverlaySettings::startInNanosecondsProperty,
            AudioOverlaySettings::audioLevelValueProperty
        )

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = SettingsCreator<AudioOverlaySettings>(3)
    }
}
