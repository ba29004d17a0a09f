/*
 * A PathSink whose path-building, transform, state and drawing calls all refuse to work; each one
 * throws before it reads any argument. It keeps no state, so an instance can be used anywhere a
 * PathSink is needed, as long as nothing is called on it. Any code path that might receive this
 * sink must either avoid its operations or catch UnsupportedOperationException.
 */
package com.walletconnect

/**
 * Implementation of [PathSink] that supports none of its operations: every call throws
 * [UnsupportedOperationException].
 */
internal class UnsupportedCanvas() : PathSink {
    /**
     * The path-building calls (moveTo, curves, rects, append, close, reset, rewind) fail the same
     * way, so no partial path is ever built.
     */
    override fun moveTo(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override fun setMiterLimit(miterLimit: Float) {
        throw UnsupportedOperationException()
    }

    override fun close() {
        throw UnsupportedOperationException()
    }

    /**
     * The draw calls with a yq paint fail before they use the paint or the geometry.
     */
    override fun drawRect(bounds: Rect2, paint: yq) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }

    override fun drawCurve(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        paint: yq
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The transform calls (setMatrixValues, translate) do not check the matrix array's length or
     * contents.
     */
    override fun setMatrixValues(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: yq
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The four corner offsets are taken as Long values but are never looked at.
     */
    override fun drawImage(
        image: q24,
        topLeftOffset: Long,
        topRightOffset: Long,
        bottomRightOffset: Long,
        bottomLeftOffset: Long,
        paint: yq
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: ContentPath, paint: yq) {
        throw UnsupportedOperationException()
    }

    /**
     * The points list is never read, so an empty list throws too.
     */
    override fun drawPoints(paint: yq, points: ArrayList<Any>) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: yq) {
        throw UnsupportedOperationException()
    }

    override fun drawImageAt(image: q24, topLeftOffset: Long, paint: yq) {
        throw UnsupportedOperationException()
    }

    override fun addRectWithDirection(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        direction: Int
    ) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rewind() {
        throw UnsupportedOperationException()
    }

    override fun appendPathWithDirection(path: ContentPath, direction: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Long, paint: yq) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: yq) {
        throw UnsupportedOperationException()
    }

    /**
     * save throws as well, so there is no saved state to restore.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }
}
