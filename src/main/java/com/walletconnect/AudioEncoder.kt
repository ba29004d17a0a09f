/*
 * Builds an AAC MediaCodec encoder from a requested MediaFormat, retrying with alternative values
 * when configuration fails. The init block treats AudioFallbackRules as digits of a mixed-radix
 * counter: each rule offers the input format's value plus its fallback options. Each combination
 * becomes a fresh MediaFormat that is configured in turn until one succeeds. The first working
 * codec is kept in codec; if none works, construction throws IllegalStateException.
 */
package com.walletconnect

import android.media.MediaCodec
import android.media.MediaFormat

class AudioEncoder(val format: MediaFormat) {
    val codec: MediaCodec

    /** native reads as codec: the platform encoder. */
    val native: MediaCodec
        get() = codec

    init {
        val rules = AudioFallbackRules.rules
        // Each rule takes either the input format's value or one of its fallback values.
        var combinations = 1
        for (ruleIndex in rules.indices) {
            // For example, two rules with 2 and 1 fallback values give 3 × 2 = 6 combinations, and
            // combination 0 is the input format unchanged.
            combinations *= AudioFallbackRules.optionCount(ruleIndex) + 1
        }
        var encoder: MediaCodec? = null
        for (combination in 0 until combinations) {
            try {
                val mediaFormat = MediaFormat().apply {
                    rules.forEachIndexed { ruleIndex, rule ->
                        val key = rule.first
                        val defaultValue = rule.second

                        val optionCount = AudioFallbackRules.optionCount(ruleIndex) + 1
                        // stride is the product of the radices of all earlier rules, so rule 0
                        // changes fastest.
                        var stride = 1
                        for (previousIndex in 0 until ruleIndex) {
                            stride *= AudioFallbackRules.optionCount(previousIndex) + 1
                        }
                        // -1 keeps the input format's value
                        val optionIndex = combination / stride % optionCount - 1
                        if (defaultValue.type == String::class) {
                            val value = if (optionIndex == -1) format.getString(key) else defaultValue.values[optionIndex]
                            // A null value leaves the key unset in the new format.
                            if (value != null) {
                                setString(key, value as String)
                            }
                        } else if (defaultValue.type == Int::class) {
                            val value = if (optionIndex == -1) format.getInteger(key) else defaultValue.values[optionIndex]
                            if (value != null) {
                                setInteger(key, value as Int)
                            }
                        } else {
                            // This is thrown inside the try, so the same rule fails every
                            // combination and construction ends with IllegalStateException.
                            throw NotImplementedError("AutoFallbackRule type is not implemented.")
                        }
                    }

                    // These are set after the rules, so they override any value a rule supplied
                    // for these two keys.
                    setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
                    setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)
                }

                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
                    try {
                        configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    } catch (e: Exception) {
                        // A codec that the device refuses to configure is released before the next try.
                        release()
                        throw e
                    }
                }
                // Stops at the first combination that configures.
                break
            } catch (e: Exception) {
                // Try the next combination of fallback values.
            }
        }
        codec = encoder ?: throw IllegalStateException("AudioEncoder not supported")
    }
}
