/*
 * Draws an icon and one line of text on an optional rounded box, with the text either below the
 * icon or to its right. For Top alignment the size is fixed; for Left it is built from the icon
 * size, a 45 px gap and the measured text width. The text comes lazily from generateText and is
 * measured with the same font at fontSize; those bounds drive both the size and where the text is
 * drawn. padding and boxPaint both follow boxColor, so the box and its 150 px margin always appear
 * together.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.walletconnect.MathUtils
import com.walletconnect.PrefsUtils
import com.walletconnect.TextStickerDrawable
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.smart.SmartSticker.Font
import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

/**
 * [TextStickerDrawable] showing a weather icon together with a text
 */
open class SmartWeatherSticker @JvmOverloads constructor(
  context: Context,
  textColor: Int,
  @DrawableRes val icon: Int,
  boxColor: Int = 0,
  val iconAlignment: IconAlignment
) : TextStickerDrawable(context) {
  enum class IconAlignment {
    Top,
    Left
  }

  /**
   * Built from the drawable resource id with the context assigned; calculateSize and draw read its
   * size and bitmap.
   */
  val imageSource: ImageSource =
    ImageSource
      .create(icon)
      .apply {
        this.context = context
      }

  /**
   * Looked up on first use, which happens in generateText.
   */
  private val stickerConfig by lazy { this.stateHandler.getStateModel(SmartStickerConfig::class.java) }
  val drawableFont: TextMeasurer = getDrawableFont(Font.OpenSans)

  @Suppress("unused")
  val padding = if (boxColor == 0) 0f else 150f

  @Suppress("unused")
  val boxPaint = if (boxColor == 0) null else Paint().also {
    it.isAntiAlias = true
    it.color = boxColor
  }

  @Suppress("MemberVisibilityCanBePrivate")
  val textPaint = TextPaint().apply {
    typeface = drawableFont.typeface
    isAntiAlias = true
    isFilterBitmap = true
    textAlign = Paint.Align.LEFT
    textSize = fontSize
    color = textColor
  }

  /**
   * Lazy, so generateText is not called while the constructor runs; the first access is in
   * calculateSize or draw, after any subclass fields are initialised.
   */
  val text: String by lazy { generateText() }
  val textBounds: MultiRect by lazy {
    drawableFont.measureText(text, fontSize)
  }

  override fun calculateSize(): ImageSize {
    return when (iconAlignment) {
      IconAlignment.Top -> ImageSize(
        MathUtils.roundToInt(1024 + padding * 2),
        MathUtils.roundToInt(1047 + padding * 2),
        0
      )
      IconAlignment.Left -> ImageSize(
        MathUtils.roundToInt(imageSource.size.width + 45 + textBounds.width() + padding * 2),
        MathUtils.roundToInt(imageSource.size.height + padding * 2),
        0
      )
    }
  }

  override fun draw(canvas: Canvas) {
    boxPaint?.let { paint ->
      val rect = MultiRect.obtainInt(0, 0, size.width, size.height)
      // The box covers the whole sticker, with CORNER_RADIUS for both corner axes.
      canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint)
      rect.recycle()
    }

    val bitmapImageSize = imageSource.size
    // With no bitmap, it returns before drawing the icon or the text; the box may already be
    // drawn.
    val bitmap = imageSource.bitmap ?: return

    when (iconAlignment) {
      IconAlignment.Top -> {
        val rect = MultiRect.obtainSet(padding
          , padding
          , padding + bitmapImageSize.width
          , padding + bitmapImageSize.height)

        canvas.drawBitmap(bitmap, null, rect, Paint().also { it.isAntiAlias = true })
        rect.recycle()
        // Centres the text horizontally and places its baseline so the measured bottom sits
        // padding above the sticker's bottom edge.
        canvas.drawText(
          text, size.width / 2f - textBounds.centerX(), size.height - textBounds.bottom - padding, textPaint
        )
      }
      IconAlignment.Left -> {
        val rect = MultiRect.obtainSet(padding
          , padding
          , padding + bitmapImageSize.width
          , padding + bitmapImageSize.height)

        canvas.drawBitmap(bitmap, null, rect, Paint().also { it.isAntiAlias = true })
        rect.recycle()
        canvas.drawText(
          text,  size.width - textBounds.right - padding
          , 80 + 35 - textBounds.top + padding, textPaint
        )
      }
    }
  }

  open fun generateText(): String {
      // The config value is only handed to checkNullCast; the text returned is the fixed string.
      val refKey = stickerConfig.L.value
      PrefsUtils.checkNullCast(refKey)
      val temperature = "Error"
    return temperature
  }

  companion object {
    /**
     * The name of the weather provider
     */
    @Keep
    @Deprecated("")
    const val PROVIDER_NAME = "WeatherProvider"

    /**
     * Default text of the sticker, read from the resources when a context is given
     */
    @Deprecated("")
    var defaultText : (Context?) -> String = { context ->
      context?.getString(R.string.imgly_smart_sticker_temperature_default_text) ?: "Wait..."
    }

    @Deprecated("")
    const val fontSize = 320f

    @Deprecated("")
    const val CORNER_RADIUS = 210f
  }

}
