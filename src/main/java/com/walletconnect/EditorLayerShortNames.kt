package com.walletconnect

// The names the editor's layers, brush renderer and sticker option filter use for readable classes
// and members of the tree.

// BarcodeWriter reads as the tree's BarcodeEncoder (encode(contents, format, hints)).
typealias BarcodeWriter = BarcodeEncoder

// p8 reads as img.ly's AbstractRoxSaver (the saver whose setupBlocks LazySetup joins).
typealias p8 = AbstractRoxSaver

// The focus layer's short names for FocusSettings (mode, position, radii, angle, and setFocus).
fun ly.img.android.pesdk.backend.model.state.FocusSettings.X(): ly.img.android.pesdk.backend.model.state.FocusSettings.MODE = focusMode
fun ly.img.android.pesdk.backend.model.state.FocusSettings.Z(): Double = focusX
fun ly.img.android.pesdk.backend.model.state.FocusSettings.a0(): Double = focusY
fun ly.img.android.pesdk.backend.model.state.FocusSettings.W(): Double = focusInnerRadius
fun ly.img.android.pesdk.backend.model.state.FocusSettings.Y(): Double = focusOuterRadius
fun ly.img.android.pesdk.backend.model.state.FocusSettings.V(): Float = focusAngle
fun ly.img.android.pesdk.backend.model.state.FocusSettings.d0(x: Double, y: Double, innerRadius: Double, outerRadius: Double, angle: Float) =
    setFocus(x, y, innerRadius, outerRadius, angle)

// EditorShowState.z reads as getImageRect; B(rect, matrix) as applyCanvasTransform (the crop rect in the matrix's space).
fun ly.img.android.pesdk.backend.model.state.EditorShowState.z(): android.graphics.Rect = getImageRect()
fun ly.img.android.pesdk.backend.model.state.EditorShowState.B(rect: ly.img.android.pesdk.backend.model.chunk.MultiRect, matrix: PooledTransformMatrix?) =
    applyCanvasTransform(rect, matrix)

// The brush renderer's short names: BrushDrawer.b reads as setupForGlIfNeeded, a as bindProgram.
fun ly.img.android.pesdk.backend.brush.drawer.BrushDrawer.b() = setupForGlIfNeeded()
fun ly.img.android.pesdk.backend.brush.drawer.BrushDrawer.a() = bindProgram()

// Brush.d reads as the brush's colour.
val ly.img.android.pesdk.backend.brush.models.Brush.d: Int
    get() = color

// PaintChunk.Points.getPoint(out, index) reads the index-th x, y pair into out.
fun ly.img.android.pesdk.backend.brush.models.PaintChunk.Points.getPoint(out: FloatArray, index: Int) {
    out[0] = data[2 * index]
    out[1] = data[2 * index + 1]
}

// The text design layer's names for its GL pieces.
/** GlRectDrawable reads as GlRect: the quad a sprite texture is drawn on. */
typealias GlRectDrawable = GlRect

/** The quad's vertices for [rect] (mapped by [matrix]) inside [region] (toNormalizedVertices). */
fun GlRect.setShape(rect: ly.img.android.pesdk.backend.model.chunk.MultiRect, matrix: PooledTransformMatrix?, region: ly.img.android.pesdk.backend.model.chunk.MultiRect) =
    toNormalizedVertices(rect, matrix, region)

/** The part of the texture drawn on the quad; the whole texture is drawn, so the coordinates keep their defaults. */
@Suppress("UNUSED_PARAMETER")
fun GlRect.setTextureRect(rect: ly.img.android.pesdk.backend.model.chunk.MultiRect, matrix: PooledTransformMatrix?, textureRect: ly.img.android.pesdk.backend.model.chunk.MultiRect) {
}

/** enable(program) reads as bind(program); c() as unbind(). */
fun GlRect.enable(program: ly.img.android.opengl.canvas.h) = bind(program)
fun GlRect.c() = unbind()

/** The scissor of the text design layer (canvas b): d(rect, region) sets the box of [rect] inside the render [region], c() turns it on, b() off. */
fun ly.img.android.opengl.canvas.b.d(rect: ly.img.android.pesdk.backend.model.chunk.MultiRect, region: ly.img.android.pesdk.backend.model.chunk.MultiRect) {
    // GL counts y from the bottom of the region.
    android.opengl.GLES20.glScissor(
        Math.round(rect.left - region.left),
        Math.round(region.bottom - rect.bottom),
        Math.round(rect.width()),
        Math.round(rect.height())
    )
}
fun ly.img.android.opengl.canvas.b.c() = android.opengl.GLES20.glEnable(android.opengl.GLES20.GL_SCISSOR_TEST)
fun ly.img.android.opengl.canvas.b.b() = android.opengl.GLES20.glDisable(android.opengl.GLES20.GL_SCISSOR_TEST)

// The text design layer's short names for its settings (TextDesignLayerSettings and its sprite and layer bases).
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.k0(): Double = normalizedXValue
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.l0(): Double = normalizedYValue
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.y0(): Double = clampedSize
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.w0(): Double = clampedSize
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.g0(): Float = rotationValue
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.o0(): Boolean = horizontalMirrored
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.v0(): Double = padding
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.A0(): Boolean = isTextDesignInverted
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.u0(): Int = color
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.a0(): Float = opacityValue
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.n0(): Boolean = hasInitialPosition
/** R reads as isActiveLayer: the layer is the one being edited. */
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.R(): Boolean = isActiveLayer
/** D0 reads as updateSizeAndPosition. */
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.D0(x: Double, y: Double, size: Double, degrees: Float) =
    updateSizeAndPosition(x, y, size, degrees)
/** Y() reads as flipHorizontal. */
fun ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.Y() = flipHorizontal()

/** Writes a setting of the text design layer as its property delegate does (W1.e(settings, property, value)); W1 is the padding's. */
class TextDesignPaddingWriter internal constructor(private val settings: ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings) {
    @Suppress("UNUSED_PARAMETER")
    fun e(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Any?) {
        settings.padding = (value as Number).toDouble()
    }
}
val ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.W1: TextDesignPaddingWriter
    get() = TextDesignPaddingWriter(this)

/** The settings' property references, by declaration order (size, padding, inverted, design, text, seed, color). */
val ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings.Companion.d2: Array<kotlin.reflect.KProperty<*>>
    get() = arrayOf(
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::sizeValue,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::padding,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::isTextDesignInverted,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::stickerConfig,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::text,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::seed,
        ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings::color
    )

/** D(class) reads as getStateModel on a settings model. */
fun <T : ly.img.android.pesdk.backend.model.state.manager.StateObservable> ly.img.android.pesdk.backend.model.state.manager.StateObservable.D(c: Class<T>): T =
    getStateModel(c)

/** H() reads as the visible stage: the view's area above the tool panel that overlaps it; the caller recycles it. */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.H(): ly.img.android.pesdk.backend.model.chunk.MultiRect =
    ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(
        viewBounds.left,
        viewBounds.top,
        viewBounds.right,
        maxOf(viewBounds.top, viewBounds.bottom - stageOverlapping)
    )

/** K() reads as the image-to-screen transformation (obtained; the caller recycles it). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.K(): PooledTransformMatrix = transformation

/** f0() reads as whether the image is flipped horizontally. */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.f0(): Boolean = horizontalFlippedValue

/** Transformation reads as PooledTransformMatrix: the show state's canvas matrix that its animator runs between. */
typealias Transformation = PooledTransformMatrix

/** EditorShowState.y reads as its canvas transformation. */
var ly.img.android.pesdk.backend.model.state.EditorShowState.y: PooledTransformMatrix?
    get() = canvasTransformation
    set(value) {
        canvasTransformation = value
    }

// The sticker option filter's short names: the panel's sticker layer (c), option list adapter (k) and background removal flag (y), an option's activated state (q), and the layer's background removal (u0).
val ly.img.android.pesdk.ui.panels.StickerOptionToolPanel.c: ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings?
    get() = stickerLayerSettings
val ly.img.android.pesdk.ui.panels.StickerOptionToolPanel.k: ly.img.android.pesdk.ui.adapter.DataSourceAdapter
    get() = listAdapter
val ly.img.android.pesdk.ui.panels.StickerOptionToolPanel.y: Boolean
    get() = backgroundRemovalEnabled
var ly.img.android.pesdk.ui.panels.item.ActivatableOption.q: Boolean
    get() = activated
    set(value) {
        activated = value
    }
fun ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings.u0(): Boolean = removeBackground

/** b(listener) registers a layer for every event the model sends; t(listener) removes it. */
fun ly.img.android.pesdk.backend.model.state.manager.StateObservable.b(listener: StateChangeListener) =
    StateChangeListeners.add(this, listener)
fun ly.img.android.pesdk.backend.model.state.manager.StateObservable.t(listener: StateChangeListener) =
    StateChangeListeners.remove(this, listener)

