/*
 * Builds a TextMeasurer on the default typeface and copies slider.w2 into its c.value, cast to
 * TextPaint, on each call.
 */
package ly.img.android.pesdk.ui.widgets

import android.graphics.Typeface
import android.text.TextPaint

import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

internal class TrimSliderDrawableFont(val slider: TrimSlider) : () -> TextMeasurer {
    override fun invoke(): TextMeasurer = TextMeasurer(Typeface.DEFAULT).apply {
        (c.value as TextPaint).set(slider.w2)
    }
}
