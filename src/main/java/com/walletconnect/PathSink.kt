/*
 * Receives path-building and drawing calls such as moveTo, drawArc, drawImage and translate, plus
 * matrix and state operations such as setMatrixValues and save. Two default methods let
 * implementors supply only the direction-taking variants.
 */
package com.walletconnect

import java.util.ArrayList

interface PathSink {
    fun moveTo(x: Float, y: Float)
    fun reset()
    fun setMatrixValues(mv: FloatArray)
    /**
     * Uses direction 1, so implementors only write appendPathWithDirection.
     */
    fun appendPath(path: ContentPath) = appendPathWithDirection(path, 1)
    /**
     * Unpacks the rect into its four edges and uses direction 1.
     */
    fun appendRect(rect: Rect2) = addRectWithDirection(rect.left, rect.top, rect.right, rect.bottom, 1)
    fun addRectWithDirection(left: Float, top: Float, right: Float, bottom: Float, dir: Int)
    fun appendPathWithDirection(path: ContentPath, dir: Int)
    fun close()
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint)
    fun drawCircle(radius: Float, center: Long, paint: Paint)
    fun drawCurve(fx: Float, fy: Float, lx1: Float, ly1: Float, lx2: Float, ly2: Float, paint: Paint)
    fun drawImage(image: Image, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint)
    fun drawImageAt(image: Image, topLeft: Long, paint: Paint)
    fun drawLine(start: Long, end: Long, paint: Paint)
    fun drawOval(x: Float, y: Float, width: Float, height: Float, paint: Paint)
    fun drawPath(path: ContentPath, paint: Paint)
    fun drawPoints(paint: Paint, points: ArrayList<*>)
    fun drawRect(rect: Rect2, paint: Paint)
    fun save()
    fun setMiterLimit(value: Float)
    fun rewind()
    fun translate(offsetX: Float, offsetY: Float)
}
