/*
 * Holds a codec and its track index, reading the frame size from the format once.
 */
package com.walletconnect

import android.media.MediaCodec
import android.media.MediaFormat

class VideoCodecConfig(
    val codec: MediaCodec,
    format: MediaFormat,
    val trackIndex: Int
) {

    val width: Int = format.getInteger(MediaFormat.KEY_WIDTH)
    val height: Int = format.getInteger(MediaFormat.KEY_HEIGHT)
    /**
     * Int product of the two sides, e.g. 1920 by 1080 gives 2073600.
     */
    val pixelCount: Int = width * height
}
