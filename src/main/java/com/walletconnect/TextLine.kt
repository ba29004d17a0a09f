package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words

abstract class TextLine(words: Words, width: Float, val attributes: LineStyle) {
    var lineHeight: Float = 0f
    val size: SizeValue = SizeValue(width, 0f)

    // Builds the lines lazily on first access.
    fun getLines(): List<TextElement> {
        // An empty list counts as unbuilt, so a createLines returning nothing runs again on every
        // call.
        if (lines.isEmpty()) {
            lines = createLines()
        }
        return lines
    }

    open fun createLines(): ArrayList<TextElement> = layoutWords()

    fun getFrame(): MultiRect = MultiRect.obtainSet(0f, 0f, this.size.width, this.size.height)

    open fun getFrameCopy(): MultiRect = MultiRect.duplicate(getFrame())

    val words: Words = words
    @JvmField
    var lines: List<TextElement> = emptyList()
    /**
     * Rebuilds unconditionally, unlike getLines, which keeps an existing list.
     */
    fun updateLines() {
        lines = createLines()
    }

    /** Lays the row out by building its lines; the text designs call it on each row they create. */
    open fun prepare() {
        updateLines()
    }

    open fun drawLines(canvas: Canvas) {
        for (element in getLines()) {
            // Each element's canvas changes are undone by the matching restore.
            canvas.save()
            val text = element.text
            val textMeasurer = ly.img.android.pesdk.backend.text_design.type.a(element.font)
            val paint = TextPaint()
            paint.setTypeface(textMeasurer.typeface)
            paint.isAntiAlias=true
            paint.isFilterBitmap=true
            paint.textAlign=Paint.Align.LEFT
            paint.textAlign=attributes.align
            // A fixed large base size; drawFittedText gets the element frame and fit to size the
            // text.
            paint.textSize=1000f
            paint.color=attributes.color
            FontPackProvider.drawFittedText(canvas, text, paint, getElementFrame(element), element.fit)

            canvas.restore()
        }
    }

    open fun drawBackground(canvas: Canvas) {}

    open fun getElementFrame(element: TextElement): MultiRect = MultiRect.duplicate(element.frame)

    open fun drawForeground(canvas: Canvas) {}

    // The names the editor's text design rows use.

    /** Builds the row's elements; createLines gives them unless a row overrides it. */
    open fun layoutWords(): ArrayList<TextElement> = ArrayList()

    /** Draws the row: its background, its lines and its foreground. */
    open fun draw(canvas: Canvas) {
        drawBackground(canvas)
        drawLines(canvas)
        drawForeground(canvas)
    }

    /** The relative scale of the row. */
    var scale: Float = 1f

    /** The row's frame, from 0,0 at its size. */
    @get:JvmName("frameRect")
    val frame: MultiRect
        get() = getFrame()

    /** The frame the row's elements are laid into. */
    open val elementBounds: MultiRect
        get() = getFrame()

    /** f() reads as prepare(): lays the row out. */
    fun f() {
        prepare()
    }

    /** The row's colors, as the renderer sets them. */
    val style: RowStyle by lazy { RowStyle(attributes) }

    /** The vertical skew the row is drawn with; rows here draw unskewed. */
    open val skew: Float
        get() = 0f

    /** Draws the row's text. */
    fun drawText(canvas: Canvas) {
        drawLines(canvas)
    }

    /** Draws what the row draws over its text. */
    fun drawDecoration(canvas: Canvas) {
        drawForeground(canvas)
    }

    /** c reads as size. */
    val c: SizeValue
        get() = size
}

/** A row's colors: [textColor] is the color of its style's text, [backgroundColor] its background's. */
class RowStyle(private val attributes: LineStyle) {
    var textColor: Int
        get() = attributes.color
        set(value) {
            attributes.color = value
        }

    @JvmField
    var backgroundColor: Int = 0
}
