// Stands in for part of img.ly's editor SDK: the value slider of its tool panels (adjustments,
// focus, filter and overlay intensity, frame and sticker options), written from its callers.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal slider of a value between [min] and [max] in [steps] steps. A drag sets the value
 * from the touch position and tells the listener; lifting the finger ends the seek.
 */
open class SeekSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /** Told of each value the user seeks to, and when the seek ends. */
    interface OnSeekBarChangeListener {
        fun onProgressChanged(slider: SeekSlider, value: Float)
        fun onStopTrackingTouch(slider: SeekSlider)
    }

    private var listener: OnSeekBarChangeListener? = null

    /** The minimum and maximum; fields under the short names the frame option panel (Java) writes. */
    @JvmField
    var y: Float = 0f
    @JvmField
    var z: Float = 1f

    @get:JvmName("minValue") @set:JvmName("minValue")
    var min: Float
        get() = y
        set(value) {
            y = value
        }
    @get:JvmName("maxValue") @set:JvmName("maxValue")
    var max: Float
        get() = z
        set(value) {
            z = value
        }
    @get:JvmName("stepCount") @set:JvmName("stepCount")
    var steps: Int = 100

    /** The value a drag snaps to when it comes close; the panels use it for the neutral value. */
    var snapValue: Float? = null

    @get:JvmName("currentValue")
    var value: Float = 0f
        @JvmName("currentValue")
        set(v) {
            val stepSize = (max - min) / steps.coerceAtLeast(1)
            val stepped = if (stepSize > 0f) min + ((v - min) / stepSize).roundToInt() * stepSize else v
            field = stepped.coerceIn(minOf(min, max), maxOf(min, max))
            invalidate()
        }

    /** The point the slider's fill starts from (the filter's neutral value). */
    var neutralStartPoint: Float = 0f
        set(v) {
            field = v
            invalidate()
        }

    /** The value as a share of the range, from 0 to 1. */
    var percentageProgress: Float
        get() = if (max == min) 0f else (value - min) / (max - min)
        set(p) {
            value = min + p * (max - min)
        }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                percentageProgress = (event.x / width).coerceIn(0f, 1f)
                snapValue?.let { snap ->
                    if (kotlin.math.abs(value - snap) < (max - min) / 50f) value = snap
                }
                listener?.onProgressChanged(this, value)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        return true
    }

    fun getMin(): Float = min
    fun setMin(v: Float) { min = v }
    fun getMax(): Float = max
    fun setMax(v: Float) { max = v }
    fun getSteps(): Int = steps
    fun setSteps(v: Int) { steps = v }
    fun getValue(): Float = value
    /** Also the setter the panels' ObjectAnimator "value" animations call. */
    fun setValue(v: Float) { value = v }
}
