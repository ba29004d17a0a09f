package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

// Copies the circular area around the given center into a new bitmap.
fun cropCircle(bitmap: Bitmap, centerLocation: IntArray): Bitmap {
    val radius = 0
    val centerX = centerLocation[0]
    val centerY = centerLocation[1]

    val layer = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(layer)
    val paint = Paint()
    val from = Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
    val to = Rect(0, 0, radius * 2, radius * 2)

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = -0xbdbdbe
    // Only the shape's coverage matters: SRC_IN then keeps bitmap pixels solely inside the drawn
    // circle.
    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    // from is centered on the location, so the copied square spans centerX ± radius.
    canvas.drawBitmap(bitmap, from, to, paint)

    return layer
}

/**
 * Adds this view's offsets to the values already in location, then walks up parents until root.
 * root must be an ancestor, or the cast to View fails.
 */
fun offsetLocationInRoot(myView: View, root: ViewGroup, location: IntArray) {
    if (myView.parent === root) {
        location[0] += myView.left
        location[1] += myView.top
    } else {
        location[0] += myView.left
        location[1] += myView.top
        val parent = myView.parent as View
        offsetLocationInRoot(parent, root, location)
    }
}

fun reduceCornerRadius(bitmap: Bitmap, rectLocation: IntArray): Bitmap {
    // rectLocation holds left, top, right, bottom; for example, left 10 and right 110 give a width
    // of 100.
    val left = rectLocation[0]
    val top = rectLocation[1]
    val right = rectLocation[2]
    val bottom = rectLocation[3]
    val w = right - left
    val h = bottom - top

    val layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(layer)
    val paint = Paint()
    val from = Rect(left, top, right, bottom)
    val to = Rect(0, 0, w, h)

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = -0xbdbdbe
    // The rectangle fills the whole layer, so SRC_IN copies the full source region unmasked.
    canvas.drawRect(to, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, from, to, paint)

    return layer
}
