/*
 * Draws subclass-generated text inside an optional filled rounded box, with an optional outline.
 * Paints, text and bounds are built lazily, so overridden style values are read only after the
 * subclass is constructed. calculateSize sizes the sticker from the measured text bounds plus
 * padding and d(). draw paints the box and then the text at the padding offset. A transparent text
 * color cuts the text out of the box.
 */
package ly.img.android.pesdk.backend.smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint
import androidx.annotation.ColorInt
import com.walletconnect.MathUtils
import com.walletconnect.TextStickerDrawable
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

abstract class SmartTextBoxedSticker(
  context: Context,
  @ColorInt val textColor: Int,
  font: SmartSticker.Font = SmartSticker.Font.OpenSans,
  @ColorInt outlineColor: Int = 0,
  @ColorInt boxColor: Int = 0
) : TextStickerDrawable(context) {
  // region Style settings
  open val textSize = 200f
  open val padding = 70f
  open val cornerRadius = 50f
  // endregion

  private val font = getDrawableFont(font)
  /**
   * Null when boxColor is transparent; drawBox then draws nothing, and the text paint does not use
   * SRC_OUT.
   */
  private val boxPaint by lazy {
    if (boxColor != Color.TRANSPARENT) {
      Paint().apply {
        isAntiAlias = true
        color = boxColor
        style = Paint.Style.FILL
      }
    } else null
  }

  protected val sharedTextPaint by lazy {
    TextPaint().apply {
      isAntiAlias = true
      textAlign = Paint.Align.LEFT
      textSize = this@SmartTextBoxedSticker.textSize
      style = Paint.Style.FILL
      typeface = this@SmartTextBoxedSticker.font.typeface
    }
  }

  private val textPaint by lazy {
    TextPaint(sharedTextPaint).apply {
      // Glyphs become opaque white; over a box, SRC_OUT clears the box where they fall, giving
      // see-through letters, and without a box they simply show white.
      if (textColor == Color.TRANSPARENT) {
        color = Color.WHITE
        if (boxPaint != null) xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
      } else {
        color = textColor
      }
    }
  }

  private val textOutlinePaint by lazy {
    if (outlineColor != Color.TRANSPARENT) {
      TextPaint(sharedTextPaint).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = outlineColor
      }
    } else null
  }

  open val extraHeight = 0f

  /**
   * Example: text bounds 400 by 150 with padding 70 and d() of 0 give 540 by 290.
   */
  override fun calculateSize(): ImageSize =
      ImageSize(
          MathUtils.round(textBounds.width() + padding * 2 + 0f + 0f),
          MathUtils.round(textBounds.height() + padding * 2 + 0f + d()),
          0
      )

  /**
   * Override this method to define the text content for the implemented sticker
   */
  abstract fun generateText(): String

  /**
   * generateText is called once, on first use, and the result is reused for measuring and drawing.
   */
  private val text by lazy { generateText() }

  private val textBounds by lazy {
    a.a(this.font, text, textSize, null, 28)
  }

  /** The font the text is measured and drawn with. */
  val drawableFont: TextMeasurer
    get() = font

  /** s reads as the text paint, held lazily. */
  val s: Lazy<TextPaint> = lazy { textPaint }

  /** a(canvas) reads as drawBox(canvas). */
  open fun a(canvas: Canvas) = drawBox(canvas)

  /** b() reads as the box's corner radius. */
  open fun b(): Float = cornerRadius

  /** c() reads as the text size. */
  open fun c(): Float = textSize

  /** d() reads as the extra height below the box. */
  open fun d(): Float = extraHeight

  open fun drawBox(canvas: Canvas) {
    // With the default d(), the box leaves out the extraHeight strip that calculateSize adds at
    // the bottom.
    boxPaint?.let { boxPaint ->
      val rect = MultiRect.obtainSet(0f, 0f, size.a - 0f - 0f, size.b - 0f - extraHeight)
      canvas.drawRoundRect(
        rect,
        cornerRadius,
        cornerRadius,
        boxPaint
      )
      rect.recycle()
    }
  }


  override fun draw(canvas: Canvas) {
    canvas.save()

    val textPaint = textPaint
    val textOutlinePaint = textOutlinePaint

    if (textColor == Color.TRANSPARENT) {
      // The offscreen layer keeps the SRC_OUT clearing within the sticker's own pixels instead of
      // erasing what was drawn beneath.
      canvas.saveLayer(0F, 0F, size.a, size.b, Paint(), Canvas.ALL_SAVE_FLAG)
    }

    drawBox(canvas)

    // Move the text bounds origin to the canvas origin
    canvas.translate(-textBounds.left, -textBounds.top)

    // The outline is drawn twice: offset by 3.5 and 3 under the fill, then aligned on top of it.
    if (textOutlinePaint != null) {
      canvas.drawText(text, padding + 0f + 3.5f, padding + 0f + 3f, textOutlinePaint)
      canvas.drawText(text, padding + 0f, padding + 0f, textPaint)
      canvas.drawText(text, padding + 0f, padding + 0f, textOutlinePaint)
    } else {
      canvas.drawText(text, padding + 0f, padding + 0f, textPaint)
    }

    // The same condition as saveLayer, so this restore pairs with it and the last restore undoes
    // the first save and the translation.
    if (textColor == Color.TRANSPARENT) {
      canvas.restore()
    }

    canvas.restore()
  }

  companion object
}
