// Stands in for part of img.ly's editor SDK, written from its caller (AudioEncoder): the AAC
// encoder format values to fall back to when a device refuses the input format's own.
package com.walletconnect

import android.media.MediaCodecInfo
import android.media.MediaFormat
import kotlin.reflect.KClass

object AudioFallbackRules {

    /** The type of a format key's value and the values to try after the input format's own. */
    class Fallbacks(val type: KClass<*>, vararg val values: Any)

    /** Format key to fallbacks, in the order AudioEncoder combines them. */
    val rules: List<Pair<String, Fallbacks>> = listOf(
        MediaFormat.KEY_SAMPLE_RATE to Fallbacks(Int::class, 44100, 48000),
        MediaFormat.KEY_CHANNEL_COUNT to Fallbacks(Int::class, 2, 1),
        MediaFormat.KEY_BIT_RATE to Fallbacks(Int::class, 128000),
        MediaFormat.KEY_AAC_PROFILE to Fallbacks(Int::class, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
    )

    /** How many fallback values the rule at [ruleIndex] has. */
    fun optionCount(ruleIndex: Int): Int = rules[ruleIndex].second.values.size
}
