// Stands in for part of img.ly's editor SDK, written from its callers (NativeVideoEncoder, HasDataLeftLambda): the native decoder of an audio source: its audio track's samples as stored (MediaExtractor); no raw PCM is decoded here (no media engine).
package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.BufferInfo

class NativeAudioDecoder(@JvmField val audioSource: AudioSource) :
    ly.img.android.pesdk.backend.decoder.ExtractorTrackDecoder(audioSource.sourceUri, "audio/") {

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
