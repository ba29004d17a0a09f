// Stands in for part of img.ly's editor SDK, written from their callers (the sunshine, particles, celebrate and blocks text designs): the rows of a design that draw an image bar, or words with images beside them. The designs' bar art is not in the tree, so the named bar sources hold no image.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Paint
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode

/** A row [width] wide and [height] high that draws [source] across it, mirrored when [flipped]. */
open class ImageRow(
    width: Float,
    height: Float,
    @JvmField val source: ImageSource,
    @JvmField val flipped: Boolean,
) : TextLine(Words(), width, LineStyle.DEFAULT) {
    private val paint by lazy { Paint().apply { isAntiAlias = true; isFilterBitmap = true } }

    init {
        size.height = height
    }

    /** Lays the row out. */
    fun measure() {
        prepare()
    }

    override fun drawBackground(canvas: Canvas) {
        val frame = getFrame()
        canvas.save()
        if (flipped) canvas.scale(-1f, 1f, frame.centerX(), frame.centerY())
        k1c.p(paint, attributes.color)
        k1c.g(canvas, source, frame, paint, ImageDrawMode.FIT)
        canvas.restore()
        frame.recycle()
    }

    companion object {
        private fun noArt(): ImageSource = ImageSource.create(0)

        @JvmField
        val SUNSHINE_FIRST: ImageSource = noArt()

        @JvmField
        val SUNSHINE_SECOND: ImageSource = noArt()

        @JvmField
        val SUNSHINE_THIRD: ImageSource = noArt()

        @JvmField
        val SUNSHINE_FOURTH: ImageSource = noArt()

        /** The celebrate design's image rows. */
        @JvmField
        val l: ImageSource = noArt()

        @JvmField
        val m: ImageSource = noArt()

        @JvmField
        val n: ImageSource = noArt()
    }
}

/** A row that draws its words as one line across its width. */
open class WordsRow(words: Words, width: Float, attributes: LineStyle) : PlainRow(words, width, attributes)

/** A row of words between two images: [leftImage] before the text and [rightImage] after it. */
open class DecoratedWordsRow(
    words: Words,
    width: Float,
    attributes: LineStyle,
    @JvmField val leftImage: ImageSource,
    @JvmField val rightImage: ImageSource,
) : TextLine(words, width, attributes) {
    private val paint by lazy { Paint().apply { isAntiAlias = true; isFilterBitmap = true } }

    /** The share of the width each image takes. */
    private val imageShare = 0.15f

    init {
        size.height = width * imageShare
    }

    override fun createLines(): ArrayList<TextElement> {
        val frame = getFrame()
        val side = frame.width() * imageShare
        val textFrame = MultiRect.obtainSet(frame.left + side, frame.top, frame.right - side, frame.bottom)
        frame.recycle()
        return arrayListOf(TextElement(words.joined(" "), textFrame, attributes.font, true))
    }

    override fun drawBackground(canvas: Canvas) {
        val frame = getFrame()
        val side = frame.width() * imageShare
        k1c.p(paint, attributes.color)
        val left = MultiRect.obtainSet(frame.left, frame.top, frame.left + side, frame.bottom)
        val right = MultiRect.obtainSet(frame.right - side, frame.top, frame.right, frame.bottom)
        k1c.g(canvas, leftImage, left, paint, ImageDrawMode.FIT)
        k1c.g(canvas, rightImage, right, paint, ImageDrawMode.FIT)
        left.recycle()
        right.recycle()
        frame.recycle()
    }
}
