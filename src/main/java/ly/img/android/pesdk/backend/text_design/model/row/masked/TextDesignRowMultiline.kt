/*
 * Lays out and draws the first word of a row as a block of wrapped lines that is scaled to fit the
 * frame minus the image insets. layoutWords builds a single TextElement, sizes it through
 * computeBounds and sets the row height from the result. computeBounds loads the text and a
 * 1000-unit paint into the shared TextInBoundsDrawer. When the inset area has height, it also
 * searches for a layout width whose line shape suits that area. It then scales and places the
 * block by alignment. draw calls computeBounds again for each element, so the drawer holds that
 * element's layout before its lines are painted.
 */
package ly.img.android.pesdk.backend.text_design.model.row.masked

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint

import com.walletconnect.HighlightLine
import com.walletconnect.LineStyle
import com.walletconnect.TextElement
import com.walletconnect.TextInBoundsDrawer
import com.walletconnect.toArrayList

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.text_design.type.Words

import kotlin.math.max
import kotlin.math.min

@Suppress("CanBeParameter")
class TextDesignRowMultiline(
    words: Words,
    width: Float,
    attributes: LineStyle,
    source: ImageSource?,
    imageInsets: MultiRect,
    frame: Rect? = null,
    val includeInsets: Boolean = false,
    val fitScale: Float = 0.95f,
    val minHeight: Float = 0.0f,
    val centerVertically: Boolean = false,
) : HighlightLine(words, width, attributes, source, imageInsets, frame) {

    override val verticalOffset = 0.0f

    /**
     * One drawer is shared by computeBounds and draw, and each computeBounds call overwrites its
     * text, paint, metrics and layoutWidth.
     */
    private val textInBoundsDrawer by lazy {
        TextInBoundsDrawer().apply {
            breakAnywhere = false
            autoScale = true
        }
    }

    override fun layoutWords(): ArrayList<TextElement> {
        val word = words[0]
        val rect = elementBounds
        val font = attributes.font
        val element = TextElement(word, rect, font)
        val bounds = computeBounds(element)
        element.bounds.N(bounds)
        // The height is rebuilt from the bounds only when insets are included or no height above 1
        // has been set; minHeight then acts as a floor.
        if (includeInsets || size.height <= 1) {
            size.height = imageInsets.top + bounds.height() + imageInsets.bottom
        }
        size.height = max(size.height, minHeight)
        return toArrayList(element)
    }

    override fun draw(canvas: Canvas) {
        for (element in elements) {
            val elementBounds = computeBounds(element)

            textInBoundsDrawer.apply {
                val bounds = MultiRect.obtainEmpty()
                getRectBounds(bounds)
                // The drawer measures text at size 1000, so this maps its bounds onto the element
                // bounds; taking the smaller axis keeps the aspect ratio.
                val scaleX = elementBounds.width() / bounds.width()
                val scaleY = elementBounds.height() / bounds.height()
                val scale = min(scaleX, scaleY)

                canvas.save()
                canvas.translate(elementBounds.left, elementBounds.top)
                canvas.scale(scale, scale)
                canvas.translate(bounds.left, bounds.top)
                var linePosY = 0.0f
                var lineStartX = 0.0f
                // Paint.Align.CENTER and RIGHT draw relative to x, so the anchor sits at the
                // middle or the right edge of layoutWidth.
                when (paint.textAlign) {
                    Paint.Align.LEFT -> lineStartX = 0.0f
                    Paint.Align.CENTER -> lineStartX = (layoutWidth / 2).toFloat()
                    Paint.Align.RIGHT -> lineStartX = layoutWidth.toFloat()
                    else -> throw RuntimeException("Paint has not Align align")
                }

                // Metrics are cached on the drawer; computeBounds resets them to null whenever it
                // installs a new paint.
                val metrics = fontMetrics ?: paint.fontMetrics.also { fontMetrics = it }
                val lineHeight = metrics.bottom - metrics.top

                for ((index, lineRange) in lineRanges.withIndex()) {
                    val start = lineRange[0]
                    // A start of -1 marks the end of the used line ranges, the same marker counted
                    // in computeBounds.
                    if (start == -1) {
                        break
                    }

                    // Drop a trailing whitespace character from the line
                    var end = min(lineRange[1], text.length)
                    // A line of one character keeps it, because end must be above 1.
                    if (end > 1 && text[end - 1] <= ' ') {
                        end -= 1
                    }

                    // Moving the first baseline down by the negative ascent puts the top of the
                    // first line at y = 0.
                    if (index == 0) {
                        linePosY -= (fontMetrics ?: paint.fontMetrics.also { fontMetrics = it }).top
                    }

                    if (end > start) {
                        canvas.drawText(text, start, end, lineStartX, linePosY, paint)
                    }
                    linePosY += lineHeight
                }
                canvas.restore()
                bounds.recycle()
            }
        }
    }

    override fun computeBounds(element: TextElement): MultiRect {
        val rectBounds = frame.let {
            // rectBounds starts from the frame with the side insets applied, and the vertical
            // placement and size are filled in below.
            val xBounds = MultiRect.obtain(it)
            xBounds.run {
                S(left + imageInsets.left)
                T(right - imageInsets.right)
            }
            xBounds
        }
        val imageInsetsRect = MultiRect.obtain(frame).run {
            U(top + imageInsets.top)
            S(left + imageInsets.left)
            T(right - imageInsets.right)
            P(bottom - imageInsets.bottom)
            this
        }


        textInBoundsDrawer.run {
            text = element.text
            // Clearing fontMetrics makes the next read take them from the new paint.
            fontMetrics = null
            paint = ly.img.android.pesdk.backend.text_design.type.a(element.font).run {
                TextPaint().apply {
                    typeface = this@run.typeface
                    isAntiAlias = true
                    isFilterBitmap = true
                    textAlign = Paint.Align.LEFT
                }
            }.apply {
                // The LEFT align set while the paint is built is replaced here by the row's own
                // alignment.
                textAlign = attributes.align
                textSize = 1000.0f
                color = attributes.color
            }

            update(true)

            // The width search runs only when the inset area is taller than 1 and insets are not
            // included; otherwise the drawer keeps the layout from update(true).
            if (imageInsetsRect.height() > 1.0f && !includeInsets) {
                val w = imageInsetsRect.m().toFloat()
                // Text with no inner space cannot wrap unless breakAnywhere is set, so it takes
                // the measured width instead.
                if (breakAnywhere || text.trim().contains(" ")) {
                    val text = text
                    val length = text.length
                    val rect = ly.img.android.pesdk.backend.model.chunk.a.a()
                    paint.getTextBounds(text, 0, length, rect)
                    var result = rect.right
                    ly.img.android.pesdk.backend.model.chunk.a.c(rect)
                    var start = 0
                    // The search starts with start 0 and end twice the single-line text width
                    // minus one; with text 3000 wide that gives lastEnd 2999, end 5998 and a first
                    // test of 2999.
                    var lastEnd = result - 1

                    // Binary search for the layout width matching the target aspect ratio
                    var end = lastEnd.shl(1)
                    while (true) {
                        if (start > end) {
                            result = lastEnd
                            break
                        }
                        val test = start + (end - start).shr(1)
                        layoutWidth = test

                        layout()

                        val textWidth = test
                        val textLineSpacing = lineSpacing
                        val fontMetrics =
                            fontMetrics ?: paint.fontMetrics.also { fontMetrics = it }
                        val sh = (fontMetrics.bottom - fontMetrics.top) * textLineSpacing

                        val lineCount = lineRanges.takeWhile { it[0] != -1 }.count()
                        // Despite its name this is a ratio: layout width over the total line
                        // height. It is compared against w as the target.
                        val textHeight = textWidth / (sh * lineCount)

                        when {
                            // The lines are too wide for the target, so the upper half is dropped
                            // and lastEnd remembers that bound.
                            w < textHeight -> {
                                end = test - 1
                                lastEnd = end
                            }
                            w > textHeight -> {
                                start = test + 1
                                // Once start reaches the full single-line width, wider layouts
                                // cannot change the line breaks, so the search stops with result
                                // still at that width.
                                if (start >= result) {
                                    break
                                }
                            }
                            else -> {
                                result = test - 1
                                break
                            }
                        }
                    }
                    // The +1 undoes the -1 taken from result or lastEnd, and the final layout()
                    // leaves the drawer on the chosen width.
                    layoutWidth = result + 1
                    layout()
                } else {
                    layoutWidth = min(measureWidth(), Int.MAX_VALUE)
                }
            }
        }

        val scale: FloatArray = textInBoundsDrawer.run {
            val bounds = MultiRect.obtainEmpty()
            getRectBounds(bounds)

            // The text is scaled to fill the inset width times fitScale; an inset width of 500, a
            // drawer width of 2000 and fitScale 0.95 give a ratio of 0.2375 and a width of 475.
            val boundsRatio = imageInsetsRect.width() / bounds.width() * fitScale
            imageInsetsRect.recycle()

            floatArrayOf(bounds.width() * boundsRatio, bounds.height() * boundsRatio, boundsRatio)
                .also {
                    bounds.recycle()
                }
        }

        val height: Float = if (includeInsets) {
            imageInsets.top + scale[1] + imageInsets.bottom
        } else {
            scale[1]
        }

        when {
            // With frame height 400, block height 100 and top inset 20, the value passed is 20 +
            // 150 = 170.
            centerVertically -> rectBounds.U(imageInsets.top + (frame.height() - height) / 2)
            else -> {
                when (attributes.align) {
                    Paint.Align.LEFT -> rectBounds.U(frame.height() - height - imageInsets.top)
                    Paint.Align.CENTER -> {
                        // verticalOffset is 0 in this class, so only the centring term counts, and
                        // the horizontal value moves the block by half its spare width.
                        rectBounds.U((frame.height() - height) / 2 + (height * verticalOffset))
                        rectBounds.S(rectBounds.left + (rectBounds.width() - scale[0]) / 2)
                    }
                    Paint.Align.RIGHT -> {
                        rectBounds.U(imageInsets.top)
                        rectBounds.S(rectBounds.right - scale[0])
                    }
                    else -> throw RuntimeException("Unsupported alignment mode")
                }
            }
        }

        rectBounds.also {
            // Right and bottom follow from the scaled width and height so the rect matches what
            // draw scales into.
            it.right = it.left + scale[0]
            it.V(RectEdge.TOP_LEFT)
            it.bottom = it.top + scale[1]
            it.V(RectEdge.TOP_LEFT)
        }

        return rectBounds
    }
}
