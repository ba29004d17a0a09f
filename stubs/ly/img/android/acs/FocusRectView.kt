// Stands in for part of img.ly's camera SDK, written from its callers (AutoFocusListener, AnimatorUpdateDispatcher): the view that shows where the camera focuses.
package ly.img.android.acs

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A rectangle outline in [focusColor] at [focusAlpha], drawn over the camera preview; the focus
 * callback animates both.
 */
open class FocusRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), com.walletconnect.FocusIndicator {

    /** k: the running focus animation, which the next focus result cancels. */
    @JvmField
    var k: Animator? = null

    /** q: the evaluator the focus colour animates with. */
    @JvmField
    val q: ArgbEvaluator = ArgbEvaluator()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    private var focusColor: Int = 0xFFFFFFFF.toInt()
    private var focusAlpha: Float = 0f

    /** The outline's colour. */
    fun getFocusColor(): Int = focusColor

    fun setFocusColor(color: Int) {
        focusColor = color
        invalidate()
    }

    /** The outline's opacity, 0 (hidden) to 1; the focus animation sets it by name. */
    fun getFocusAlpha(): Float = focusAlpha

    fun setFocusAlpha(alpha: Float) {
        focusAlpha = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (focusAlpha <= 0f) return
        paint.color = focusColor
        paint.alpha = (focusAlpha.coerceIn(0f, 1f) * 255).toInt()
        val inset = paint.strokeWidth / 2f
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
