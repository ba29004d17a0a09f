package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import com.walletconnect.ColorMatrixUtils
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.Settings
import com.walletconnect.LayerInterface
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class SpriteLayerSettings : AbsLayerSettings {
    // region SerialisationHelper
    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)
    // endregion

    /**
     * The center position of this sprite in a normalized range. Where 0,0 is the upper left
     * and 1,1 is the bottom right of the image.
     */
    var normalizedXValue: Double by SettingProperty(
        this, 0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var normalizedYValue: Double by SettingProperty(
        this, 0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * The rotation of the Sticker in degree
     */
    var rotationValue: Float by SettingProperty(
        this, 0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var hasInitialPosition: Boolean by SettingProperty(
        this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf(),
        null, null, null, null, null
    )

    var solidColorValue: Int by SettingProperty(
        this, Color.TRANSPARENT, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var colorizeColorValue: Int by SettingProperty(
        this, Color.TRANSPARENT, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * Starts dirty so the first buildColorMatrix call computes the matrix.
     */
    @JvmField
    val colorMatrixDirty = AtomicBoolean(true)

    val colorMatrixValue: ColorMatrix by SettingProperty(
        this, ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var opacityValue: Float by SettingProperty(
        this, 1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var contrastValue: Float by SettingProperty(
        this, 0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var brightnessValue: Float by SettingProperty(
        this, 0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var saturationValue: Float by SettingProperty(
        this, 0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var horizontalMirrored: Boolean by SettingProperty(
        this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    var startTimeInNano: Long by SettingProperty(
        this, 0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.START_TIME"),
        null, null, null, null, null
    )

    var endTimeInNanoValue: Long by SettingProperty(
        this, -1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("SpriteLayer.END_TIME"),
        null, null, null, null, null
    )

    /** The start of the sprite in the video, in nanoseconds (reads as startTimeInNano). */
    var startTime: Long
        get() = startTimeInNano
        set(value) {
            startTimeInNano = value
        }

    /** Reads as startTimeInNano. */
    val startTime2: Long
        get() = startTimeInNano

    /** The end of the sprite in the video, in nanoseconds; negative while unset (reads as endTimeInNanoValue). */
    var endTime: Long
        get() = endTimeInNanoValue
        set(value) {
            endTimeInNanoValue = value
        }

    /**
     * The end time, or a very large value when no positive end time is set.
     */
    val endTimeInNano: Long
        get() = endTimeInNanoValue.let {
            // Zero and negative values, including the default -1, mean no end. The fallback equals
            // Long.MAX_VALUE / 2, so adding one more value of that size cannot overflow a Long.
            if (it > 0L) it else 4611686018427387903L
        }

    final override fun onSaveState(saveState: Settings.SaveState) {
        super.onSaveState(saveState)
        // Forces the next buildColorMatrix to rebuild from the current color values.
        markColorDirty()
    }

    fun notifyEvent(event: String) {
        dispatchEvent(event, false)
        // The prefixed name is dispatched only when it differs, so an event is never sent twice
        // under one name.
        prefixEvent(event).let {
            if (it != event) dispatchEvent(it, false)
        }
    }

    fun markColorDirty() {
        colorMatrixDirty.set(true)
    }

    open fun prefixEvent(event: String): String = j0(event)

    // region Short names: the text layer settings override and call these; the layer base's members go through them.
    /** [isAvailable] under its short name. */
    open fun C(): Boolean = true
    override fun isAvailable(): Boolean = C()

    /** [hasFeature] under its short name. */
    fun I(feature: Feature): Boolean = hasFeature(feature)

    /** [getLayerName] under its short name. */
    open fun O(): String? = null
    override fun getLayerName(): String? = O()

    /** [createRenderer] under its short name. */
    open fun H(): LayerInterface? = null
    override fun createRenderer(): LayerInterface? = H()

    /** [getAspectRatio] under its short name. */
    open fun P(): Float = 1f
    override fun getAspectRatio(): Float = P()

    /** [getCanvasMode] under its short name. */
    open fun T(): Int? = null
    override fun getCanvasMode(): Int? = T()

    /** [isInteractive] under its short name. */
    open fun S(): Boolean = false
    override fun isInteractive(): Boolean = S()

    /** [prefixEvent] under its short name; the base leaves the event as it is. */
    open fun j0(event: String): String = event

    /** The state handler holding this layer, under its short name. */
    fun e(): StateHandler? = stateHandler

    /** Sets the rotation, under its short name. */
    fun r0(degrees: Float) {
        rotationValue = degrees
    }

    /** Writes one of the sprite's values, as their delegates do: setValue(settings, U1[i], value). */
    class ValueSetter internal constructor(private val set: (Any?) -> Unit) {
        fun setValue(thisRef: Settings<*>, property: kotlin.reflect.KProperty<*>, value: Any?) = set(value)
    }

    /** The setters of the x, y and initial-position values. */
    val Y: ValueSetter get() = ValueSetter { normalizedXValue = it as Double }
    val Z: ValueSetter get() = ValueSetter { normalizedYValue = it as Double }
    val v1: ValueSetter get() = ValueSetter { hasInitialPosition = it as Boolean }

    companion object {
        /** The sprite's properties by index: 0 x, 1 y, 2 rotation, 3 initial position. */
        @JvmField
        val U1: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            SpriteLayerSettings::normalizedXValue, SpriteLayerSettings::normalizedYValue,
            SpriteLayerSettings::rotationValue, SpriteLayerSettings::hasInitialPosition
        )
    }
    // endregion

    /**
     * The value is marked dirty before the event goes out, so a listener that calls
     * buildColorMatrix sees the new color. setColorizeColor keeps the same order.
     */
    fun setSolidColor(color: Int) {
        solidColorValue = color
        markColorDirty()
        notifyEvent("SpriteLayer.SOLID_COLOR")
    }

    fun setColorizeColor(color: Int) {
        colorizeColorValue = color
        markColorDirty()
        notifyEvent("SpriteLayer.COLORIZE_COLOR")
    }

    fun flipHorizontal() {
        horizontalMirrored = !horizontalMirrored
        notifyEvent("SpriteLayer.FLIP_HORIZONTAL")
        notifyEvent("SpriteLayer.PLACEMENT_INVALID")
    }

    fun flipVertical() {
        // A vertical flip is a 180 degree turn plus a horizontal mirror. Kotlin % keeps the sign,
        // so 270 becomes 90, -90 becomes 90 and -270 becomes -90. The result stays between -360
        // and 360.
        rotationValue = (rotationValue + 180) % 360
        horizontalMirrored = !horizontalMirrored
        notifyEvent("SpriteLayer.FLIP_VERTICAL")
        notifyEvent("SpriteLayer.PLACEMENT_INVALID")
    }

    fun buildColorMatrix(): ColorMatrix {
        // The flag is cleared before rebuilding, so a markColorDirty during the rebuild causes
        // another rebuild on the next call. While the flag is clear, the cached matrix is returned
        // as is.
        if (colorMatrixDirty.compareAndSet(true, false)) {
            // The matrix is reused, so it restarts from identity. Steps compose in this order:
            // color mode, saturation, contrast, brightness, opacity. Saturation is offset by 1
            // because setSaturation(1) is identity, so saturationValue 0 leaves colors unchanged
            // and -1 gives grayscale.
            colorMatrixValue.reset()

            when {
                // Solid color
                solidColorValue != Color.TRANSPARENT -> {
                    // Solid takes precedence over colorize. Offsets use the 0..255 scale, so every
                    // pixel's RGB becomes the color and its alpha is multiplied by the color's
                    // alpha. For example, 0x80FF0000 gives RGB 255,0,0 at about half the source
                    // alpha.
                    val fR = Color.red(solidColorValue).toFloat()
                    val fG = Color.green(solidColorValue).toFloat()
                    val fB = Color.blue(solidColorValue).toFloat()
                    val fA = Color.alpha(solidColorValue).toFloat() / 255f

                    colorMatrixValue.apply {
                        val luminance = ColorMatrix().also { it.setSaturation(0f) }
                        val target = ColorMatrix(floatArrayOf(
                                0f, 0f, 0f, 0f, fR,
                                0f, 0f, 0f, 0f, fG,
                                0f, 0f, 0f, 0f, fB,
                                0f, 0f, 0f, fA, 0f)
                        )

                        // postConcat applies target after the grayscale step.
                        luminance.postConcat(target)
                        postConcat(luminance)
                    }
                }

                // Colorize color
                colorizeColorValue != Color.TRANSPARENT -> {
                    // Colorize scales a grayscale copy by the color's 0..1 channels. For example,
                    // (255,128,0) turns gray 200 into about (200,100,0).
                    val fR = Color.red(colorizeColorValue).toFloat() / 255f
                    val fG = Color.green(colorizeColorValue).toFloat() / 255f
                    val fB = Color.blue(colorizeColorValue).toFloat() / 255f
                    val fA = Color.alpha(colorizeColorValue).toFloat() / 255f

                    colorMatrixValue.apply {
                        val luminance = ColorMatrix().also { it.setSaturation(0f) }
                        val target = ColorMatrix(floatArrayOf(
                            fR, 0f, 0f, 0f, 0f,
                            0f, fG, 0f, 0f, 0f,
                            0f, 0f, fB, 0f, 0f,
                            0f, 0f, 0f, fA, 0f)
                        )

                        luminance.postConcat(target)
                        postConcat(luminance)
                    }
                }
            }

            // Saturation
            colorMatrixValue.postConcat(
                ColorMatrix().also { it.setSaturation(saturationValue + 1f) }
            )

            // Contrast, brightness and opacity
            colorMatrixValue.postConcat(ColorMatrixUtils.contrastMatrix(contrastValue))
            colorMatrixValue.postConcat(ColorMatrixUtils.brightnessMatrix(brightnessValue))
            colorMatrixValue.postConcat(ColorMatrixUtils.opacityMatrix(opacityValue))
            // This event is dispatched only when the matrix was rebuilt.
            notifyEvent("SpriteLayer.COLOR_FILTER")
        }

        return colorMatrixValue
    }

    // region SerialisationHelper
    override fun clone(): Any {
        return super.clone()
    }
    // endregion
}
