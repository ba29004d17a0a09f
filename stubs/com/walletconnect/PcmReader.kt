// Stands in for img.ly's PCM source interface (AudioCompositionPCMData, read by the composition audio encoder and player): a source of mixed 16-bit PCM samples.
package com.walletconnect

/** A source of interleaved 16-bit PCM samples, mixed from the state of [stateHandler]'s editor. */
interface PcmReader {
    /** The editor whose composition and audio overlay the samples come from. */
    var stateHandler: ly.img.android.pesdk.backend.model.state.manager.StateHandler

    /**
     * Fills [buffer] with the samples from frame [startIndex] on, at [destinationSampleRate] with
     * [destinationOutputChannelCount] channels; returns the frame after the last one read.
     */
    fun readData(buffer: ShortArray, startIndex: Long, destinationSampleRate: Int, destinationOutputChannelCount: Int): Long

    /** Frees what the reader holds. */
    fun release()
}

/** mixSamples reads as EncoderConstants.mixSamples (the audio mix of two buffers). */
fun mixSamples(buffer: ShortArray, other: ShortArray, level: Float) =
    ly.img.android.pesdk.backend.encoder.EncoderConstants.mixSamples(buffer, other, level)
