// Stands in for img.ly's video encoder configuration (NativeVideoEncoder as ybb, NativeCompositionVideoEncoder): an H.264/HEVC surface encoder configured for the export size.
package com.walletconnect

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat

object VideoCodecConfigFactory {
    /**
     * Creates and configures an encoder of [mimeType] for [width] x [height] (each rounded down to
     * an even number, at least 2) at [bitRate] and [frameRate]; [encoderProfile] is used when
     * positive. The frames come through the encoder's input surface, so the rotation (trackIndex) stays 0.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun create(
        width: Int,
        height: Int,
        bitRate: Int,
        frameRate: Int,
        encoderProfile: Int,
        mimeType: String,
        useHardwareAcceleration: Boolean
    ): VideoCodecConfig {
        val evenWidth = maxOf(2, width and 1.inv())
        val evenHeight = maxOf(2, height and 1.inv())
        val format = MediaFormat.createVideoFormat(mimeType, evenWidth, evenHeight)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        if (encoderProfile > 0) format.setInteger(MediaFormat.KEY_PROFILE, encoderProfile)
        val codec = MediaCodec.createEncoderByType(mimeType)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        return VideoCodecConfig(codec, format, 0)
    }
}

/** Reads as VideoCodecConfigFactory under its short name: a(...) reads as create(...). */
object ybb {
    @JvmStatic
    fun a(
        width: Int,
        height: Int,
        bitRate: Int,
        frameRate: Int,
        encoderProfile: Int,
        mimeType: String,
        useHardwareAcceleration: Boolean
    ): VideoCodecConfig =
        VideoCodecConfigFactory.create(width, height, bitRate, frameRate, encoderProfile, mimeType, useHardwareAcceleration)
}
