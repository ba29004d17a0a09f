package com.walletconnect

// Aliases whose targets are still out of the build on main: this file waits on the list with them.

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
