/*
 * Shows the hours and minutes of one moment captured at construction, as "hh:mm" or "HH:mm"
 * depending on the device's 24-hour setting. In 12-hour mode it also draws a lower-case am/pm
 * marker in its own smaller paint and colour, aligned to the bottom right of the sticker. All
 * texts, the marker paint and the marker bounds are fixed after creation, so the sticker keeps
 * showing the time it was made. Subclasses reuse hoursText, minutesText, markerHeight and
 * drawMarker.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.smart.SmartSticker.Font
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker
import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

/**
 * SmartTimeSticker displays current time as [SimpleDateFormat]
 */
@Suppress("ProtectedInFinal")
open class SmartTimeSticker @JvmOverloads constructor(
  context: Context,
  amPmMarkerColor: Int,
  textColor: Int,
  font: Font = Font.OpenSans,
  padding: Int = 0,
  cornerRadius: Int = 0
) : SmartTextBoxedSticker(context, textColor, font, padding, cornerRadius) {

  // One point in time and one locale for all parts of the text
  private val date = Date()
  private val locale: Locale = Locale.getDefault()

  override val textSize: Float = 330f

  /**
   * Read once from the device setting; the font, paint, bounds and texts below all branch on this
   * value.
   */
  val is12HourFormat: Boolean = !DateFormat.is24HourFormat(context)

  /**
   * Null in 24-hour mode; the marker paint is only built in 12-hour mode, which is why its
   * non-null assertion holds.
   */
  private val amPmFont: TextMeasurer? =
    if (is12HourFormat) getDrawableFont(Font.OpenSans) else null
  val hoursText = SimpleDateFormat(if (is12HourFormat) "hh" else "HH", locale)
    .format(date)
  val minutesText = SimpleDateFormat("mm", locale).format(date)
  private val amPmText = if (is12HourFormat) {
    val amPm = SimpleDateFormat("a", locale).format(date)
    // Lower-cased with the same locale, so "PM" becomes "pm".
    amPm.lowercase(locale)
  } else {
    ""
  }
  private val amPmTextSize = 100f

  private val amPmMarkerPaint: TextPaint? by lazy {
    if (!is12HourFormat) {
      null
    } else {
      TextPaint(sharedTextPaint).apply {
        textSize = amPmTextSize
        typeface = amPmFont!!.typeface
        color = amPmMarkerColor
      }
    }
  }
  private val amPmMarkerBounds: MultiRect by lazy {
    // Falls back to an empty rect when there is no marker font; markerHeight is 0 in that case
    // anyway.
    amPmFont?.let { it.measureText(amPmText, amPmTextSize) } ?: MultiRect.obtainSet(
      0f,
      0f,
      0f,
      0f
    )
  }

  /**
   * Reserves a 50 px gap plus the measured marker text height; 0 when there is no marker.
   */
  val markerHeight: Float = if (is12HourFormat) 50f + amPmMarkerBounds.height() else 0f

  final override fun c(): Float = textSize

  final override fun d(): Float = markerHeight

  override fun draw(canvas: Canvas) {
    // Main text first, then the marker, so the marker is drawn over it.
    super.draw(canvas)
    drawMarker(canvas)
  }

  fun drawMarker(canvas: Canvas) {
    if (is12HourFormat) {
      // The measured right and bottom of the marker text are subtracted from size.a and size.b to
      // place it.
      canvas.drawText(
        amPmText,
        size.a - amPmMarkerBounds.right,
        size.b - amPmMarkerBounds.bottom,
        amPmMarkerPaint!!
      )
    }
  }

  override fun generateText(): String {
    return "$hoursText:$minutesText"
  }
}
