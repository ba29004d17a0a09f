/*
 * Draws a prepared text layout onto a canvas at a requested pixel size, optionally as an erase
 * mask. calculateScale relates the layout's scale to its full height, counting rows, line gaps and
 * insets. draw uses that ratio to find the pixel height for the row style background, then scales
 * the canvas so rows are placed in a space 1000 units wide. Each row is positioned by a translate
 * and skew matrix and takes the passed color. In erase mode rows are drawn white, then a SRC_OUT
 * fill turns the result into a cut-out.
 */
package ly.img.android.pesdk.backend.text_design.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.walletconnect.HighlightLine
import com.walletconnect.PooledTransformMatrix
import com.walletconnect.RenderTicket
import com.walletconnect.SizeValue
import com.walletconnect.TextLayout
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class TextDesignRenderer(val stateHandler: StateHandler) {
    private val paint by lazy { Paint() }
    /**
     * Must be set before calculateScale or draw, because both throw a RuntimeException while it is
     * null.
     */
    var layout: TextLayout? = null
    /**
     * Handed to the row style inside a RenderTicket on every draw.
     */
    var version = 0L

    /**
     * Example: two rows of height 100, lineSpacing 0.1, scale 2 and top and bottom insets of 0.05.
     * The paddings add up to 0.2 and the gap to 0.1 * 2 = 0.2, so the result is 2 / (0.2 + 0.2 +
     * 200) ≈ 0.00998.
     */
    fun calculateScale(): Float {
        // Ratio of the layout scale to its total height including line spacing and vertical insets
        val layout = layout ?: throw RuntimeException("generate layout first")

        // Counts the gaps between rows, so two rows give one line spacing and an empty row list
        // gives -1.
        val numberOfRows = layout.rows.size - 1

        var rowBaseSize = 0f
        for (row in layout.rows) {
            rowBaseSize += row.size.height
        }
        val totalPurePixelAdditionals = numberOfRows * layout.lineSpacing
        val zoom = layout.scale

        val insets = layout.insets
        val paddings = RectF(insets.left * zoom, insets.top * zoom, insets.right * zoom, insets.bottom * zoom)

        return zoom / (paddings.top + paddings.bottom + (totalPurePixelAdditionals * zoom + rowBaseSize))
    }


    fun draw(canvas: Canvas, size: Float, color: Int, erase: Boolean) {
        // Maps the 1000-unit layout space to pixels, so a size of 500 gives 0.5.
        val pxScale = size / 1000f

        val scale = calculateScale()
        val layout = layout ?: throw RuntimeException("generate layout first")

        val alignOffset = 1000f

        val intSize = Math.round(size).toFloat()
        // Rounded pixel height that matches width intSize, found by dividing by the ratio from
        // calculateScale.
        val realRelSize = Math.round(intSize / scale).toFloat()

        val insets = layout.insets

        val rowRect = MultiRect.obtainEmpty()
                .also {
                    it.U(insets.top)
                    it.S(insets.left)
                    it.P(insets.bottom)
                    it.T(insets.right)
                    it.M(alignOffset)
                }

        // Add line padding to every row
        val relLinePadding = layout.lineSpacing * alignOffset

        var currentY = rowRect.top

        canvas.save()
        try {
            // Drawn before the canvas is scaled, so the row style works in pixel units of intSize
            // by realRelSize.
            layout.rowStyle?.drawRect(canvas, SizeValue(intSize, realRelSize), layout.insets, if (erase) Color.WHITE else color, RenderTicket(version))

            canvas.scale(pxScale, pxScale)
            var matrix: PooledTransformMatrix? = PooledTransformMatrix.obtain()
            for (row in layout.rows) {
                canvas.save()

                // Reset for each row so the previous row's translate and skew do not pile up; the
                // per-row save and restore also undo the concat.
                matrix!!.reset()
                matrix.postTranslate(rowRect.left, currentY)
                matrix.postSkew(0f, row.skew)
                canvas.concat(matrix)

                // Update colors
                row.style.textColor = if (erase) Color.WHITE else color
                row.style.backgroundColor = if (erase) Color.WHITE else color

                if (row is HighlightLine) {
                    // Set highlight line properties
                    (row as? HighlightLine)?.also {
                        it.color = if (erase) Color.WHITE else color
                        it.erase = erase
                    }
                }

                row.drawBackground(canvas)
                row.drawText(canvas)
                row.drawDecoration(canvas)
                canvas.restore()

                // Rows stack downwards by their own height plus lineSpacing, both in the 1000-unit
                // space.
                currentY += row.size.height + relLinePadding

            }

            matrix!!.recycle().also {
                matrix = null
            }
        } finally {
            canvas.restore()
        }

        // Runs after the final restore, so in unscaled pixels. SRC_OUT paints color only where
        // nothing was drawn and clears the white rows, covering one pixel past each edge.
        if (erase) {
            val exportRect = MultiRect.obtainSet(-1f, -1f, intSize + 1f, realRelSize + 1f)
            paint.also {
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                it.color = color
            }.also {
                canvas.drawRect(exportRect, it)
            }
            exportRect.recycle()
        }
    }
}
