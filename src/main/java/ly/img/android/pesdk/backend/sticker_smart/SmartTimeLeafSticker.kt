/*
 * Draws the hours and the minutes on two square leaf images at the left and right edges, each
 * number centred on its leaf, then adds the inherited am/pm marker on top. It reuses the formatted
 * texts, font, text paint and marker set up by SmartTimeSticker. It replaces the size with a fixed
 * 1024 width and a height of one leaf box plus the marker height. The leaf drawable is turned into
 * a new bitmap on every draw call.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.walletconnect.AppContext2
import com.walletconnect.BitmapUtils
import com.walletconnect.MathUtils
import io.vallazo.R
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.smart.SmartSticker.Font
import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

@Suppress("ProtectedInFinal")
open class SmartTimeLeafSticker @JvmOverloads constructor(
  context: Context,
  amPmMarkerColor: Int,
  textColor: Int,
  font: Font = Font.OpenSans
) : SmartTimeSticker(context = context, amPmMarkerColor = amPmMarkerColor,
  textColor = textColor, font = font) {

  companion object {
    /**
     * Side length of each square leaf box in canvas pixels; both leaves and the sticker height use
     * it.
     */
    const val boxLeafWidth = 478
    const val boxLeafHeight = 478
  }

  override val cornerRadius: Float = 30f

  /**
   * Measured once on first draw at the inherited text size; only its centre is used, to shift the
   * text onto the leaf centre.
   */
  private val hoursTextBounds: MultiRect by lazy {
    drawableFont.measureText(hoursText, textSize)
  }

  private val minutesTextBounds: MultiRect by lazy {
    drawableFont.measureText(minutesText, textSize)
  }

  final override fun a(canvas: Canvas) {
    // Noop
  }

  final override fun b(): Float = cornerRadius

  override fun calculateSize(): ImageSize {
    // Example: in 24-hour mode markerHeight is 0, so the size is 1024 by 478; in 12-hour mode the
    // height is 478 plus 50 plus the measured marker height, rounded.
    return ImageSize(1024, MathUtils.roundToInt(boxLeafHeight + markerHeight), 0)
  }

  override fun draw(canvas: Canvas) {
    val resources = context?.resources ?: AppContext2.getAppResources()
    val emptyBitmap = BitmapUtils.EMPTY_BITMAP
    val bitmap = resources.getDrawable(R.drawable.imgly_smart_time_leafes)?.let { dr ->
      val width = Math.max(dr.intrinsicWidth, 1)
      val height = Math.max(dr.intrinsicHeight, 1)
      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      // Bounds are set only when neither side is 1, which includes the clamped case.
      if (width != 1 && height != 1) {
        dr.setBounds(0, 0, width, height)
      }
      dr.draw(canvas)
      bitmap
    } ?: emptyBitmap

    val paint = Paint().apply {
      isFilterBitmap = true
    }

    val trgRectLeft = MultiRect.obtainInt(0, 0, boxLeafWidth, boxLeafHeight)
    canvas.drawBitmap(bitmap, null, trgRectLeft, paint)
    // For example, a leaf centre x of 239 and a text bounds centre x of 100 put the text at x 139.
    canvas.drawText(
      hoursText, trgRectLeft.centerX() - hoursTextBounds.centerX()
        , trgRectLeft.centerY() - hoursTextBounds.centerY(), s.value as TextPaint
    )

    // Reuses the same pooled rect, moved to the right edge at the same top, for the minutes leaf.
    trgRectLeft.offsetTo(size.a - trgRectLeft.width(), 0f)
    canvas.drawBitmap(bitmap, null, trgRectLeft, paint)
    canvas.drawText(
      minutesText, trgRectLeft.centerX() - minutesTextBounds.centerX()
        , trgRectLeft.centerY() - minutesTextBounds.centerY(), s.value as TextPaint
    )
    // Returned to the pool only after both leaves are drawn; the marker comes last so it sits
    // above the leaves.
    trgRectLeft.recycle()
    drawMarker(canvas)
  }

}
