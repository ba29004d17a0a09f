// Stands in for the img.ly editor's corner handle element: a round grip at one corner of a layer's frame.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import io.vallazo.R
import ly.img.android.pesdk.ui.layer.EdgeUIElement

class CornerHandleElement(val corner: EdgeUIElement.Type) : CenterFixedElement() {

    init {
        width = HANDLE_SIZE * uiDensity
        height = width
        pivot()[0] = 0.5f
        pivot()[1] = 0.5f
    }

    override fun elementColor(): Int = handleColor

    override fun onDraw(canvas: Canvas) {
        val r = currentWidth() / 2f
        paint.style = Paint.Style.FILL
        paint.color = elementColor()
        canvas.drawCircle(r, r, r, paint)
    }

    companion object {
        /** The handle's diameter in dp. */
        const val HANDLE_SIZE = 14f

        /** The colour of the handles (and of the lines and rings drawn with them). */
        val handleColor: Int
            get() = ResourcesCompat.getColor(
                AppContext2.getAppResources(),
                R.color.imgly_sprite_handle_line_color,
                null
            )
    }
}
