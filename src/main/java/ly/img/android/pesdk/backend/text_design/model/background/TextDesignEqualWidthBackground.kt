/*
 * Places up to four optional side images on a canvas around a text area, using the caller's tint
 * color and the insets, and the companion holds four preset combinations of images and scale
 * factors. On each call relativeInsets goes through MultiRect.duplicate and then M with the width,
 * and a full-page rect spanning 0, 0, size.a, size.b is built. Each non-null side image then gets
 * a rect taken from that page with one edge value computed from its scaled inset, before it goes
 * to k1c.g in CENTER mode. Sides are handled in the order top, left, right, bottom, and a null
 * image skips its side.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint

import com.walletconnect.bs8
import com.walletconnect.f17
import com.walletconnect.i98
import com.walletconnect.k1c

import io.vallazo.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode

class TextDesignEqualWidthBackground(
    /**
     * Image is anchored at the top center
     */
    val imageTop: ImageSource? = null,
    /**
     * Image is anchored at the left center
     */
    val imageLeft: ImageSource? = null,
    /**
     * Image is anchored at the right center
     */
    val imageRight: ImageSource? = null,
    /**
     * Image is anchored at the bottom center
     */
    val imageBottom: ImageSource? = null,
    /**
     * Scale factor for the top image
     */
    val topScale: Float = 1f,
    /**
     * Scale factor for the left image
     */
    val leftScale: Float = 1f,
    /**
     * Scale factor for the right image
     */
    val rightScale: Float = 1f,
    /**
     * Scale factor for the bottom image
     */
    val bottomScale: Float = 1f
) : bs8 {
  companion object {
    /**
     * Where a preset has left and right images, both sides use the same image; any scale left at
     * its default of 1f belongs to a side with no image, so it never takes part in drawing.
     */
    @JvmField
    val PRESETS = arrayOf(
        TextDesignEqualWidthBackground(
            imageTop = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_1),
            imageRight = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
            imageBottom = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_3),
            imageLeft = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
            leftScale = 0.6f,
            rightScale = 0.6f,
            topScale = .8f,
            bottomScale = .8f),
        TextDesignEqualWidthBackground(
            imageLeft = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
            imageRight = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
            imageBottom = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_2),
            rightScale = .6f,
            leftScale = 0.6f,
            bottomScale = .6f),
        TextDesignEqualWidthBackground(
            imageTop = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_1),
            imageBottom = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_2),
            topScale = .6f,
            bottomScale = .6f),
        TextDesignEqualWidthBackground(
            imageTop = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_1),
            imageBottom = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_2),
            imageRight = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
            imageLeft = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
            topScale = 0.1f,
            leftScale = 0.6f,
            rightScale = 0.6f,
            bottomScale = .6f))
  }

  /**
   * LazyThreadSafetyMode.NONE skips synchronization, so the Paint is built on first use and shared
   * by every later call on this instance without any locking.
   */
  private val paint by lazy(LazyThreadSafetyMode.NONE) { Paint() }

  override fun a(canvas: Canvas,
                 size: i98,
                 relativeInsets: MultiRect,
                 tintColor: Int,
                 pseudoRandom: f17) {
    val borderWidth = MultiRect.duplicate(relativeInsets)

    val width = size.a
    // Only size.a is passed to M; size.b plays no part in borderWidth, not even for its top and
    // bottom values.
    borderWidth.M(width)

    val paddedPage = MultiRect.obtainSet(
        0f,
        0f,
        size.a,
        size.b)

    // k1c.p receives the shared paint and tintColor once per call, before any side image is handed
    // on.
    k1c.p(paint, tintColor)
    val drawTo = MultiRect.obtainEmpty()

    // Draw top
    imageTop?.let { image ->
      drawTo.N(paddedPage)
      // The top edge value is the page top plus the scaled top inset: with a top inset of 50 and
      // topScale 0.8 it is 0 + 50 * 0.8 = 40.
      drawTo.P(paddedPage.top + borderWidth.top * topScale)
      k1c.g(canvas, image, drawTo, paint, ImageDrawMode.CENTER)
    }

    // Draw left
    imageLeft?.let { image ->
      drawTo.N(paddedPage)
      drawTo.T(paddedPage.left + borderWidth.left * leftScale)
      k1c.g(canvas, image, drawTo, paint, ImageDrawMode.CENTER)
    }

    // Draw right
    imageRight?.let { image ->
      drawTo.N(paddedPage)
      // The right and bottom values are subtracted from the far edge: a width of 1000, a right
      // inset of 200 and a rightScale of 0.6 give 1000 - 200 * 0.6 = 880.
      drawTo.S(paddedPage.right - borderWidth.right * rightScale)
      k1c.g(canvas, image, drawTo, paint, ImageDrawMode.CENTER)
    }

    // Draw bottom
    imageBottom?.let { image ->
      drawTo.N(paddedPage)
      drawTo.U(paddedPage.bottom - borderWidth.bottom * bottomScale)
      k1c.g(canvas, image, drawTo, paint, ImageDrawMode.CENTER)
    }

    // All three pooled rects are handed back after drawing.
    borderWidth.recycle()
    paddedPage.recycle()
    drawTo.recycle()
  }
}
