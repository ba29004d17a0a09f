// Stands in for part of img.ly's editor SDK, written from its callers (the text design rows and layouts, TextDesignRenderer): a text design row drawn over a mask image, its text kept inside the image's insets.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode

/**
 * A row of [words] drawn over [source] (the mask image, none when null), its text inside
 * [imageInsets] (absolute, in the row's units); [maskFrame] is the part of the image to use.
 */
open class HighlightLine(
    words: Words,
    width: Float,
    attributes: LineStyle,
    @JvmField val source: ImageSource?,
    @JvmField val imageInsets: MultiRect,
    @JvmField val maskFrame: Rect?,
) : PlainRow(words, width, attributes) {

    /** How far the text sits below the centre, relative to its height. */
    open val verticalOffset: Float = 0f

    /** The color the mask and text are drawn in. */
    @JvmField
    var color: Int = attributes.color

    /** Whether the row is drawn to erase (in white). */
    @JvmField
    var erase: Boolean = false

    /** Whether the mask is drawn flipped horizontally. */
    @JvmField
    var k: Boolean = false

    /** Whether the mask is drawn flipped vertically. */
    @JvmField
    var j: Boolean = false

    private val maskPaint by lazy { Paint().apply { isAntiAlias = true; isFilterBitmap = true } }

    /** The elements of the row. */
    val elements: List<TextElement>
        get() = getLines()

    /** The row's frame within the insets. */
    override val elementBounds: MultiRect
        get() = getFrame().also {
            it.set(
                it.left + imageInsets.left, it.top + imageInsets.top,
                it.right - imageInsets.right, it.bottom - imageInsets.bottom
            )
        }

    override fun createLines(): ArrayList<TextElement> = layoutWords()

    override fun layoutWords(): ArrayList<TextElement> =
        toArrayList(TextElement(words.joinToString(" "), elementBounds, attributes.font))

    /** Where [element] is drawn. */
    open fun computeBounds(element: TextElement): MultiRect = MultiRect.duplicate(element.frame)

    override fun drawBackground(canvas: Canvas) {
        val image = source ?: return
        val frame = getFrame()
        k1c.p(maskPaint, color)
        canvas.save()
        canvas.scale(if (k) -1f else 1f, if (j) -1f else 1f, frame.centerX(), frame.centerY())
        k1c.g(canvas, image, frame, maskPaint, ImageDrawMode.FIT)
        canvas.restore()
        frame.recycle()
    }
}
