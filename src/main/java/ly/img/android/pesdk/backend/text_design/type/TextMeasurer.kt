package ly.img.android.pesdk.backend.text_design.type

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.constant.RectEdge

class TextMeasurer(font: Typeface) {
    val typeface: Typeface = font

    constructor(font: FontAsset) : this(font.typeface!!)

    // Reused path for measuring text bounds
    private val measurePath by lazy(LazyThreadSafetyMode.NONE) { Path() }
    /**
     * Not synchronized, and the paint and path are shared by all calls on this instance. Calls
     * must not overlap.
     */
    private val paint = lazy(LazyThreadSafetyMode.NONE){ TextPaint().also { it.typeface = typeface; it.isAntiAlias = true; it.isFilterBitmap = true; it.textAlign = Paint.Align.LEFT }}

    /** The measuring paint, made on first use (reads as paint). */
    val c: Lazy<TextPaint>
        get() = paint

    fun measureText(str: String, textSize: Float, destinationRect: MultiRect = MultiRect.obtainEmpty(), scale: Float = 1f, alignment: Paint.Align = Paint.Align.LEFT): MultiRect {
        // Size and alignment stay on the shared paint for later calls.
        val paint = paint.value.also {
            it.textSize = textSize
            it.textAlign = alignment
        }

        val textLength = str.length
        val path = measurePath

        // get the text path
        paint.getTextPath(str, 0, textLength, 0f, 0f, path)
        // The path is built with its baseline at y = 0, so the top is usually negative.
        path.computeBounds(destinationRect, true)

        // Only the height is scaled. The top stays fixed and the bottom moves.
        if (scale != 1f) {
            val height = destinationRect.height() * scale
            destinationRect.bottom = destinationRect.top + height
            destinationRect.applyConstraints(RectEdge.TOP_LEFT)
        }

        return destinationRect
    }

    companion object {
        /**
         * a: measures [str] at [textSize] with [alignment] into a new rect at scale 1 (reads as
         * measureText with its default rect and scale; [defaults] is the default-argument mask).
         */
        @JvmStatic
        fun a(measurer: TextMeasurer, str: String, textSize: Float, alignment: Paint.Align, defaults: Int): MultiRect =
            measurer.measureText(str, textSize, alignment = alignment)
    }
}
