/*
 * Scatters particle images over a canvas, keeping them off an inner area derived from the insets
 * and off each other, with every random choice drawn from the pseudoRandom passed in. Placement
 * works in a 1000 by 1000 unit square, and accepted rects are then scaled to size and handed to
 * k1c.g in FIT mode.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint

import com.walletconnect.bs8
import com.walletconnect.f17
import com.walletconnect.i98
import com.walletconnect.k1c
import com.walletconnect.ls8

import kotlin.math.roundToInt

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode

abstract class TextDesignParticlesBackground(
    val images: List<ImageSource>,
    val particleSize: Float = 0.04f,
    val particleCount: Int = 50
) : bs8 {
  private val paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint().apply {
      isAntiAlias = true
      isFilterBitmap = true
    }
  }

  override final fun a(canvas: Canvas,
                       size: i98,
                       relativeInsets: MultiRect,
                       tintColor: Int,
                       pseudoRandom: f17) {
    if (images.isEmpty()) {
      throw RuntimeException("Images are empty!")
    }
    val space = MultiRect.obtainSet(0f, 0f, 1000f, 1000f).apply {
      // Vertical insets are multiplied by size.a / size.b, so after the later scaling by size.b /
      // 1000 every inset is a fraction of the width: a top of 0.1 on 1000 by 500 gives 200 units,
      // then 100 pixels.
      U(top + (relativeInsets.top * 1000f * (size.a / size.b)).roundToInt())
      S(left + (relativeInsets.left * 1000f).roundToInt())
      T(right - (relativeInsets.right * 1000f).roundToInt())
      P(bottom - (relativeInsets.bottom * 1000f * (size.a / size.b)).roundToInt())
    }

    val particles = mutableListOf<ls8>()
    // At most 1000 attempts are made, so fewer than particleCount particles may be accepted when
    // many candidates are rejected.
    for (i in 0 until 1000) {
      if (particles.size >= particleCount) {
        break
      }

      val xk = (particleSize * 1000).roundToInt()
      // yk uses the same aspect factor, which keeps particles square on screen: the default 0.04
      // on 1000 by 500 gives an xk of 40 and a yk of 80, both 40 pixels after scaling.
      val yk = (size.a / size.b * (particleSize * 1000)).roundToInt()
      // Each range starts at xk and ends at 1000 - xk, so x ± xk stays inside 0..1000; a yk above
      // 500 leaves the range empty.
      val x = pseudoRandom.c(xk..(1000 - xk))
      val y = pseudoRandom.c(yk..(1000 - yk))

      val rect = MultiRect.obtainSet(
          (x - xk).toFloat(),
          (y - yk).toFloat(),
          (x + xk).toFloat(),
          (y + yk).toFloat())

      if (rect.intersect(space)) {
        rect.recycle()
        continue
      }

      if (particles.any { intersect -> rect.intersect(intersect.a) }) {
        rect.recycle()
        continue
      }

      particles.add(ls8(rect))
    }
    space.recycle()

    k1c.p(paint, tintColor)

    canvas.save()

    for (particle in particles) {
      val imageSource = pseudoRandom.d(images) as ImageSource
      paint.alpha = pseudoRandom.c(140..230)

      particle.a().apply {
        val xScale = size.a / 1000f
        val yScale = size.b / 1000f
        top = top * yScale
        left = left * xScale
        right = right * xScale
        bottom = bottom * yScale
      }.V(null)

      k1c.g(canvas, imageSource, particle.a(), paint, ImageDrawMode.FIT)
      particle.a().a()
    }
    canvas.restore()
  }
}
