/*
 * Lets a text input field report taps on its compound drawables. On each finger lift, onTouchEvent
 * uses the touch point, the padding and the drawable bounds to work out which edge was hit. It
 * then tells the listener set through setDrawableClickListener and turns that event into a cancel
 * before the normal text-field handling sees it. Without a listener every touch is handled as
 * usual.
 */
package io.vallazo.base.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field whose compound drawables take taps: a tap inside a drawable goes to the
 * DrawableClickListener with that drawable's position, and is not handled as text input.
 */
class CustomDrawableClickForEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    interface DrawableClickListener {
        enum class DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

        fun onDrawableClick(target: DrawablePosition?)
    }

    private var drawableClickListener: DrawableClickListener? = null

    fun setDrawableClickListener(listener: DrawableClickListener?) {
        drawableClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = drawableClickListener
        // Only the lift is checked, so presses and moves over a drawable still reach the text
        // field normally.
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            val (left, top, right, bottom) = compoundDrawables.toList()
            val x = event.x.toInt()
            val y = event.y.toInt()
            val position = when {
                // The edges are tried in the order right, left, top, bottom, so a point inside two
                // zones counts as the first one. Example: a width of 500, paddingRight of 16 and a
                // 48-pixel right drawable give RIGHT for any x from 436 up.
                right != null && x >= width - paddingRight - right.bounds.width() -> DrawableClickListener.DrawablePosition.RIGHT
                left != null && x <= paddingLeft + left.bounds.width() -> DrawableClickListener.DrawablePosition.LEFT
                top != null && y <= paddingTop + top.bounds.height() -> DrawableClickListener.DrawablePosition.TOP
                bottom != null && y >= height - paddingBottom - bottom.bounds.height() -> DrawableClickListener.DrawablePosition.BOTTOM
                else -> null
            }
            if (position != null) {
                listener.onDrawableClick(position)
                // Turning the lift into a cancel keeps super.onTouchEvent from taking the tap as a
                // click or as a cursor placement.
                event.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.onTouchEvent(event)
    }
}
