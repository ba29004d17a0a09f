/*
 * A text sticker whose text is the current full weekday name, recomputed on each generateText
 * call.
 */
package com.walletconnect

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.pesdk.backend.smart.SmartSticker.Font
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker

open class DayOfWeekSticker(
    context: Context,
    color: Int,
    font: Font = Font.OpenSans,
    size: Int = 0,
    padding: Int = 0
) : SmartTextBoxedSticker(context, color, font, size, padding) {
    override fun generateText(): String {
        // EEEE with the default locale gives the full name, such as Monday in English.
        val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        return simpleDateFormat.format(Date())
    }
}
