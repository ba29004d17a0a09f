// Stands in for parts of img.ly's editor SDK that the text layer (TextLayer) names in com.walletconnect, written from that caller: its text renderer and the worker's copy of it, its canvas-drawn texture, the quad and program it draws the texture with, its snap helper and its font loading task (its settings listener type and registration are hE's StateChangeListener and StateObservable.b/t). GL drawing does not run here (no GL context under Robolectric): the quad and program keep what they are given.
package com.walletconnect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.GLES11Ext
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/** Lays out a text in lines no wider than [maxWidth] with [paint]. */
class TextRenderer {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    var text: String = ""

    /** The paint's font metrics, kept until the typeface changes (null: read again). */
    var fontMetrics: Paint.FontMetrics? = null

    /** The widest a line may be, in pixels. */
    var maxWidth: Int = 1

    /** The copy of the renderer that the render worker draws from. */
    val workerSafe = WorkerTextDrawer()

    /** [workerSafe] under the name the render worker reads (i). */
    val i: WorkerTextDrawer
        get() = workerSafe

    private var layout: StaticLayout? = null

    /** Drops the layout; the next read lays the text out again. */
    fun invalidate(boundingUpdate: Boolean) {
        layout = null
    }

    /** Lays the text out again for the current [maxWidth]. */
    fun relayout() {
        layout = null
    }

    /** Hands the current text, paint and width to [workerSafe]. */
    fun commit() {
        workerSafe.set(text, paint, maxWidth)
    }

    /** The width of the text's widest line, unwrapped. */
    fun measureTextWidth(): Int =
        text.split('\n').maxOfOrNull { ceil(paint.measureText(it)).toInt() }?.coerceAtLeast(1) ?: 1

    /** Sets [rect] to the laid out text's bounds, from 0, 0. */
    fun getBounds(rect: MultiRect) {
        val layout = layout ?: buildLayout(text, paint, maxWidth).also { layout = it }
        rect.set(0f, 0f, layout.width.toFloat(), layout.height.toFloat())
    }
}

/** The render worker's copy of a [TextRenderer]: text, paint and width as last committed. */
class WorkerTextDrawer {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var text: String = ""
    private var maxWidth: Int = 1
    private var layout: StaticLayout? = null

    /** The laid out text's bounds, from 0, 0. */
    val bounds: MultiRect = MultiRect.createPersistent()

    @Synchronized
    fun set(text: String, source: TextPaint, maxWidth: Int) {
        this.text = text
        this.maxWidth = max(maxWidth, 1)
        paint.set(source)
        layout = null
    }

    /** Lays the text out if it changed. */
    @Synchronized
    fun update() {
        val layout = layout ?: buildLayout(text, paint, maxWidth).also { layout = it }
        bounds.set(0f, 0f, layout.width.toFloat(), layout.height.toFloat())
    }

    /** Same as [update] (the worker's name for it). */
    fun prepare() = update()

    /** The text's bounds, obtained for the caller, who recycles it. */
    fun obtainRealRectWithBounds(): MultiRect {
        update()
        val rect = MultiRect.obtainEmpty()
        rect.set(bounds)
        return rect
    }

    /** Draws the text at 0, 0 of [canvas]. */
    @Synchronized
    fun draw(canvas: Canvas, debug: Boolean) {
        val layout = layout ?: buildLayout(text, paint, maxWidth).also { layout = it }
        layout.draw(canvas)
    }
}

/** A StaticLayout of [text] in lines no wider than [maxWidth], aligned as [paint]'s text align says. */
private fun buildLayout(text: String, paint: TextPaint, maxWidth: Int): StaticLayout {
    val alignment = when (paint.textAlign) {
        Paint.Align.CENTER -> Layout.Alignment.ALIGN_CENTER
        Paint.Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
    // The layout aligns each line itself, so it measures with left-aligned glyphs.
    val layoutPaint = TextPaint(paint).apply { textAlign = Paint.Align.LEFT }
    return StaticLayout.Builder.obtain(text, 0, text.length, layoutPaint, max(maxWidth, 1))
        .setAlignment(alignment)
        .setIncludePad(false)
        .build()
}

/** A texture drawn through an Android Canvas (the text layer's). */
open class CanvasTexture : RenderBuffer() {
    /** Whether anything was drawn into the texture (hasContent reads as isValid). */
    fun hasContent(): Boolean = isValid()

    /** The texture's GL target. */
    fun textureType(): Int = textureType
}

/** The quad a layer's texture is drawn on, placed in the render region. */
class LayerRect {
    private val rect = GlRect()

    /** Places the quad over [shape] mapped by [matrix] inside [region]. */
    fun setShape(shape: MultiRect, matrix: PooledTransformMatrix?, region: MultiRect) =
        rect.toNormalizedVertices(shape, matrix, region)

    /** The part of the texture drawn on the quad; the whole texture is drawn, so the coordinates keep their defaults. */
    @Suppress("UNUSED_PARAMETER")
    fun setTextureShape(shape: MultiRect, matrix: PooledTransformMatrix?, limit: MultiRect) {
    }

    /** Binds the quad to [program]. */
    fun enable(program: ly.img.android.opengl.canvas.h) = rect.bind(program)

    /** Draws the quad. */
    fun draw() = rect.draw()

    /** Unbinds the quad. */
    fun disable() = rect.unbind()
}

/** The program that draws a sprite's texture, with its outline outside the crop. */
class StickerDrawProgram : ly.img.android.opengl.canvas.h() {
    @JvmField
    var uImageHandle = -1

    @JvmField
    var uOutsideLineColorHandle = -1

    @JvmField
    var uOutsideLineAspectHandle = -1

    @JvmField
    var uOutsideRangeRectHandle = -1

    /** The opacity the sprite is drawn with. */
    var opacity = 1f
        private set

    /** The GL target of the texture drawn (l reads as the program's input type). */
    fun l(textureType: Int) {
        setExternalInput(textureType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
    }

    fun setOpacity(value: Float) {
        opacity = value
    }

    override fun j() {
        uImageHandle = -1
        uOutsideLineColorHandle = -1
        uOutsideLineAspectHandle = -1
        uOutsideRangeRectHandle = -1
    }
}

/**
 * Snaps a sprite's centre to the image's centre lines and its rotation to [snapAngles], within
 * [dragThreshold] of the image's size and [rotateThreshold] of a turn, and draws the guide lines
 * it snapped to.
 */
class TransformSnapHelper(
    private val handleSize: Float,
    private val scaleThreshold: Float,
    private val dragThreshold: Float,
    private val rotateThreshold: Float,
    private val shearThreshold: Float,
    private val keepAspectRatio: Boolean,
    private val snapToGrid: Boolean,
    private val snapAngles: FloatArray,
    private val stateHandler: StateHandler
) {
    private var snappedX: Float? = null
    private var snappedY: Float? = null
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }

    /** The x a gesture starts from. */
    @Suppress("UNUSED_PARAMETER")
    fun snapStartX(x: Float, imageRect: MultiRect, dimension: MultiRect): Float = x

    /** The y a gesture starts from. */
    @Suppress("UNUSED_PARAMETER")
    fun snapStartY(y: Float, imageRect: MultiRect, dimension: MultiRect): Float = y

    /** The rotation a gesture starts from. */
    @Suppress("UNUSED_PARAMETER")
    fun snapStartRotation(rotation: Float, angle: Float): Float = rotation

    /** Forgets the lines snapped to. */
    fun reset() {
        snappedX = null
        snappedY = null
    }

    /** [x], or the image's centre line when it is near it. */
    @Suppress("UNUSED_PARAMETER")
    fun snapX(x: Float, imageRect: MultiRect, dimension: MultiRect): Float {
        val centre = imageRect.centerX()
        snappedX = if (snapToGrid && abs(x - centre) <= dragThreshold * imageRect.width()) centre else null
        return snappedX ?: x
    }

    /** [y], or the image's centre line when it is near it. */
    @Suppress("UNUSED_PARAMETER")
    fun snapY(y: Float, imageRect: MultiRect, dimension: MultiRect): Float {
        val centre = imageRect.centerY()
        snappedY = if (snapToGrid && abs(y - centre) <= dragThreshold * imageRect.height()) centre else null
        return snappedY ?: y
    }

    /** [rotation], or the nearest snap angle when [enabled] and it is near one. */
    @Suppress("UNUSED_PARAMETER")
    fun snapRotation(rotation: Float, angle: Float, enabled: Boolean): Float {
        if (!enabled) return rotation
        val turn = ((rotation % 360f) + 360f) % 360f
        val limit = rotateThreshold * 360f
        for (snap in snapAngles) {
            if (abs(turn - snap) <= limit) return rotation - turn + snap
        }
        return rotation
    }

    /** Draws the centre lines the sprite snapped to, across [limit]. */
    @Suppress("UNUSED_PARAMETER")
    fun drawSnapGuides(canvas: Canvas, vector: Any, bounds: MultiRect, rotatedBounds: MultiRect, limit: MultiRect) {
        snappedX?.let { canvas.drawLine(it, limit.top, it, limit.bottom, guidePaint) }
        snappedY?.let { canvas.drawLine(limit.left, it, limit.right, it, guidePaint) }
    }
}

/** Loads the text layer's font on the editor's worker, then lays the text out again ([kind] 0). */
class FontLoadTask(name: String, private val layer: ly.img.android.pesdk.backend.layer.TextLayer, private val kind: Int) : NamedTask(name) {
    override fun run() {
        layer.loadFont()
    }
}
