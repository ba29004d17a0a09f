// Stands in for part of img.ly's editor SDK: the transform panel's rotation slider (a value between a min and a max), written from its callers.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.walletconnect.mg

/** A horizontal slider of a value between a min and a max; a drag sets the value and tells the listener. */
open class AdjustSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var minValue = 0f
    private var maxValue = 1f
    private var currentValue = 0f
    private var listener: mg? = null

    fun setMin(v: Float) {
        minValue = v
        setValue(currentValue)
    }

    fun setMax(v: Float) {
        maxValue = v
        setValue(currentValue)
    }

    fun getValue(): Float = currentValue

    fun setValue(v: Float) {
        currentValue = v.coerceIn(minOf(minValue, maxValue), maxOf(minValue, maxValue))
        invalidate()
    }

    fun setChangeListener(listener: mg?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                setValue(minValue + (event.x / width).coerceIn(0f, 1f) * (maxValue - minValue))
                listener?.a(this, currentValue)
            }
        }
        return true
    }
}
