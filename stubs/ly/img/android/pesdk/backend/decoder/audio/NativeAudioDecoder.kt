// Stands in for part of img.ly's editor SDK, written from its callers (NativeVideoEncoder, HasDataLeftLambda): the native decoder of an audio source. Nothing is decoded here (no media engine): it only names the source and the buffer info it hands out.
package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.BufferInfo

class NativeAudioDecoder(@JvmField val audioSource: AudioSource) {

    /** What a decoded chunk of samples covers. */
    class AudioBufferInfo : BufferInfo() {
        @JvmField
        var firstSampleIndex: Long = 0L

        @JvmField
        var lastSampleIndex: Long = 0L

        @JvmField
        var sampleRate: Int = 0

        @JvmField
        var channelCount: Int = 0
    }
}
