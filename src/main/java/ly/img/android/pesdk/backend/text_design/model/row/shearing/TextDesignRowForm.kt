/*
 * Draws a filled decorative shape in place of text, chosen by FormType and laid out inside the
 * row's frame. The row gets empty Words and LineStyle.DEFAULT, and init fixes its height and
 * scale. layoutWords supplies one empty TextElement so the row still has an element. draw builds
 * pooled MultiRects for each shape, paints them with a lazily created fill paint and recycles them
 * afterwards.
 */
package ly.img.android.pesdk.backend.text_design.model.row.shearing

import android.graphics.Canvas
import android.graphics.Paint

import com.walletconnect.LineStyle
import com.walletconnect.TextElement
import com.walletconnect.TextLine
import com.walletconnect.toArrayList

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words

class TextDesignRowForm(
    width: Float,
    height: Float,
    scale: Float,
    val type: FormType,
) : TextLine(Words(), width, LineStyle.DEFAULT) {

    /**
     * The paint is created on first draw, so attributes is already set when its color is read.
     */
    private val paint by lazy {
        Paint().apply {
            isFilterBitmap = true
            isAntiAlias = true
            color = attributes.color
            style = Paint.Style.FILL
        }
    }

    init {
        size.height = height
        this.scale = scale
    }

    override fun layoutWords(): ArrayList<TextElement> {
        // The empty text exists only so the base row has one element occupying elementBounds.
        return toArrayList(TextElement("", elementBounds, attributes.font))
    }

    override fun draw(canvas: Canvas) {
        when (type) {
            FormType.rect -> canvas.drawRect(frame, paint)
            FormType.longLine -> {

                // The bar is half the frame height and spans the frame width; a corner radius of
                // half its height gives it round ends.
                val size = frame.height() / 2.0f

                MultiRect.obtainEmpty().also { rect ->
                    rect.U(frame.top)
                    rect.S(frame.left)

                    rect.T(frame.width() + rect.left)
                    rect.P(rect.top + size)

                    canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
                    rect.recycle()
                }
            }
            FormType.doubleRect -> {
                // With frame height 100, size is 20 and smallSize 15: the wide bar's values are
                // top+20 and top+40, and the narrow one runs from bottom−15 to bottom across
                // centerX ± width/4.
                val size = frame.height() / 5.0f
                val smallSize = 0.75f * size

                MultiRect.obtainEmpty().also { rect ->
                    rect.U(frame.top + size)
                    rect.S(frame.left)

                    rect.T(frame.width() + rect.left)
                    rect.P(rect.top + size)

                    MultiRect.obtainEmpty().also { rectSmall ->
                        rectSmall.U(frame.bottom - smallSize)
                        rectSmall.S(frame.centerX() - frame.width() / 4)

                        rectSmall.T(frame.width() / 4 + frame.centerX())
                        rectSmall.P(rectSmall.top + smallSize)


                        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
                        canvas.drawRoundRect(
                            rectSmall,
                            rectSmall.height() / 2,
                            rectSmall.height() / 2,
                            paint
                        )

                        rectSmall.recycle()
                    }

                    rect.recycle()
                }
            }
            FormType.longAndShortLine,
            FormType.doubleRectFirstPunctuated,
            FormType.doubleRectSecondPunctuated -> {
                // The frame is split into thirds with two bands at the top and the bottom third;
                // with height 90 the values passed are 0–30 and 60–90, leaving a gap between them.
                val size = frame.height() / 3

                MultiRect.obtainEmpty().also { rect ->
                    rect.U(frame.top)
                    rect.S(frame.left)

                    rect.T(frame.width() + rect.left)
                    rect.P(rect.top + size)

                    MultiRect.obtainEmpty().also { rectSmall ->
                        rectSmall.U(size * 2 + frame.top)
                        rectSmall.S(frame.left)

                        rectSmall.T(frame.width() + rectSmall.left)
                        rectSmall.P(rectSmall.top + size)

                        when (type) {
                            FormType.longAndShortLine -> {
                                canvas.drawRect(rect, paint)
                                canvas.drawRect(rectSmall, paint)
                            }

                            FormType.doubleRectFirstPunctuated -> {
                                drawDots(canvas, rect)
                                canvas.drawRect(rectSmall, paint)
                            }

                            FormType.doubleRectSecondPunctuated -> {
                                canvas.drawRect(rect, paint)
                                drawDots(canvas, rectSmall)
                            }
                            else -> throw RuntimeException()
                        }

                        rectSmall.recycle()
                    }

                    rect.recycle()
                }
            }
        }
    }

    /**
     * Paints a row of dots along the band, each with a radius of half the band height.
     */
    fun drawDots(
        canvas: Canvas,
        rect: MultiRect,
    ) {
        val size = rect.height() / 2
        val skip = size * 2
        var x = rect.left + size
        val end = rect.right - size
        val centerY = rect.centerY()

        while (x < end) {
            canvas.drawCircle(x, centerY, size, paint)
            // The step is four radii, two diameters: on a band 100 wide and 10 tall, the centers
            // fall at 5, 25, 45, 65 and 85 and stop before 95.
            x += skip * 2
        }
    }

    /** The layouts name the form types through the row. */
    typealias FormType = ly.img.android.pesdk.backend.text_design.model.row.shearing.FormType
}

/** a reads as TextDesignRowForm. */
typealias a = TextDesignRowForm
