/*
 * Holds a video's trim range (start time, end time, minimum and maximum length) plus a mute flag
 * and a force-trim mode, each stored through SettingProperty delegates. The readers H and N
 * compute the effective end and start from the stored values, the video duration from VideoState,
 * and the length limits from M and K. H resolves the end first and N depends on it. The setters R
 * and T bound new values against the same limits unless end-frame shifting is allowed, while S and
 * U store raw values.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.MathUtils
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.Settings
import kotlin.reflect.KProperty
import kotlin.math.max
import kotlin.math.min

/**
 * A null parcel builds the settings from the delegate defaults, and CREATOR passes a real parcel
 * to restore saved values.
 */
open class TrimSettings(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    enum class ForceTrim {
        ALWAYS,
        SILENT,
        IF_NEEDED,
    }

    var forceTrimMode: ForceTrim by SettingProperty(
            this, ForceTrim.SILENT, ForceTrim::class.java, RevertStrategy.NONE, true,
            emptyArray<String>(), Feature.TRIM, null, null, null, null
    )

    private var isMuted: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.NONE, true,
            arrayOf("TrimSettings.MUTE_STATE"), null, null, null, null, null
    )
    private var allowEndFrameShiftingValue: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.NONE, true,
            arrayOf("TrimSettings.MUTE_STATE"), null, null, null, null, null
    )

    private var startTimeValue: Long by SettingProperty(
            this, 0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("TrimSettings.START_TIME"), Feature.TRIM, null, null, null, null
    )
    /**
     * -1 means no explicit end, so H falls back to the video duration.
     */
    private var endTimeValue: Long by SettingProperty(
            this, -1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("TrimSettings.END_TIME"), Feature.TRIM, null, null, null, null
    )

    /**
     * Durations here are compared with nanosecond values from VideoState, so this default minimum
     * is half a second.
     */
    private var minimalVideoLengthValue: Long by SettingProperty(
            this, 500000000L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, false,
            arrayOf("TrimSettings.MIN_TIME"), Feature.TRIM, null, null, null, null
    )
    /**
     * -1 means no maximum, and K treats any non-positive value the same way.
     */
    private var maximumVideoLengthInNanosecondsValue: Long by SettingProperty(
            this, -1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, false,
            arrayOf("TrimSettings.MAX_TIME"), Feature.TRIM, null, null, null, null
    )

    final override fun isFeatureEnabled(feature: Feature?): Boolean {
        // A null feature counts as enabled.
        return feature?.let(this::hasFeature) ?: true
    }

    /**
     * Returns the end time, clamped by the minimal and maximal length after the start time.
     */
    fun H(): Long {
        // A duration of 0 or 1 (unknown) is replaced by Long.MAX_VALUE so it does not cap the
        // bounds below.
        val videoDuration = P().takeIf { it > 1L } ?: Long.MAX_VALUE
        val startTime = O()

        var endTime = endTimeValue
        if (endTime <= 0) {
            endTime = P()
            // When an end must be derived and a maximum exists, R is called to store the derived
            // end bounded by the limits, so this getter can change state.
            if (maximumVideoLengthInNanosecondsValue != -1L) {
                R(endTime)
            }
        }
        return MathUtils.clamp(
                endTime,
                min(M() + startTime, videoDuration),
                min(K() + startTime, videoDuration)
        )
    }

    /**
     * Returns the maximal video length, or the video duration if no maximum is set.
     */
    fun K(): Long {
        val maximumLength = maximumVideoLengthInNanosecondsValue
        // A 60 s maximum on a 30 s video gives 30 s, and a maximum below M is raised to M.
        return if (maximumLength > 0) MathUtils.clamp(maximumLength, M(), P())
        else P()
    }

    fun L(): Long {
        return M()
    }

    fun M(): Long {
        return minimalVideoLengthValue
    }

    /**
     * Returns the start time, clamped so that the length up to the end time stays in the allowed range.
     */
    fun N(): Long {
        val trimEndTime = H()
        // With end 10 s, K of 8 s and M of 0.5 s, the start is kept between 2 s and 9.5 s, and
        // both bounds floor at 0.
        return MathUtils.clamp(O(), max(trimEndTime - K(), 0L), max(trimEndTime - M(), 0L))
    }

    fun O(): Long = startTimeValue

    /**
     * Returns the video duration in nanoseconds.
     */
    fun P(): Long {
        return getStateModel(VideoState::class.java).durationInNano
    }

    fun Q(): Boolean = isMuted

    /**
     * Sets the end time.
     */
    fun R(value: Long) {
        // A non-positive value marks the end as unset and is stored as is, with no bounding.
        if (value <= 0) {
            if (this.endTimeValue != value) {
                S(value)
            }
        } else if (allowEndFrameShiftingValue) {
            U(N())
            S(value)
        } else {
            val startTime = O()
            // Unlike H, a zero duration is kept here, so it caps both bounds at 0.
            val videoDuration = P().takeIf { it >= 0L } ?: Long.MAX_VALUE
            S(MathUtils.clamp(
                    value,
                    min(M() + startTime, videoDuration),
                    min(K() + startTime, videoDuration)
            ))
        }
    }

    /**
     * Sets the end time directly.
     */
    fun S(value: Long) {
        endTimeValue = value
    }

    /**
     * Sets the start time.
     */
    fun T(value: Long) {
        // With end-frame shifting the start is stored unchanged; otherwise it gets the same bounds
        // that N applies.
        val startTime = if (allowEndFrameShiftingValue) {
            value
        } else {
            val trimEndTime = H()
            MathUtils.clamp(value, max(trimEndTime - K(), 0L), max(trimEndTime - M(), 0L))
        }
        U(startTime)
    }

    /**
     * Sets the start time directly.
     */
    fun U(value: Long) {
        startTimeValue = value
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super<ImglySettings>.clone()
    }

    final override fun resetValues() {
        // Only the trim range is reset, to start 0 and an unset end; mute and the length limits
        // keep their values.
        if (isFeatureEnabled(Feature.TRIM)) {
            U(0L)
            S(-1L)
        }
    }

    /** Writes the mute setting as its delegate does: L.e(settings, Z[1], value) (reads as the isMuted delegate). */
    val L: MuteSetter get() = MuteSetter { isMuted = it as Boolean }

    /** Sets the mute setting through [set]. */
    class MuteSetter internal constructor(private val set: (Any?) -> Unit) {
        /**
         * thisRef and property are ignored, and the value is handed to the lambda, which casts it
         * to Boolean.
         */
        fun e(thisRef: Settings<*>, property: KProperty<*>, value: Any?) = set(value)
    }

    companion object {
        /** The settings' first property references, by declaration order (forceTrimMode, isMuted). */
        @JvmField
        val Z: Array<KProperty<*>> = arrayOf(TrimSettings::forceTrimMode, TrimSettings::isMuted)
        @JvmField
        val CREATOR: Parcelable.Creator<TrimSettings> = object : Parcelable.Creator<TrimSettings> {
            override fun createFromParcel(parcel: Parcel) = TrimSettings(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TrimSettings?>(size)
        }
    }
}
