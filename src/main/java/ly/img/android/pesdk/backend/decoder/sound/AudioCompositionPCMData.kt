/*
 * Produces mixed PCM audio for a video composition by decoding each timeline part's audio source
 * and an optional overlay track, then combining them in one output buffer in readData. Part
 * decoders are created on demand in a map keyed by part and guarded by a fair lock. The overlay
 * decoder sits in a single reference that is replaced when the overlay's source changes.
 * getBufferFillRate and readData both hold the composition settings' read lock while walking the
 * parts, and release frees the mix buffer, the overlay decoder and every cached part decoder.
 */
package ly.img.android.pesdk.backend.decoder.sound

import com.walletconnect.OperationHost
import com.walletconnect.PcmReader
import com.walletconnect.SelectedVideo
import com.walletconnect.mixSamples
import com.walletconnect.scaleNanos
import ly.img.android.pesdk.backend.encoder.EncoderConstants
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.AudioPcmDecoder
import ly.img.android.pesdk.utils.ReusableBuffer
import ly.img.android.pesdk.utils.SingletonReference
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min

/**
 * autoPreBuffer reaches only the overlay decoder, while part decoders are always created with
 * true.
 */
open class AudioCompositionPCMData(
    override var stateHandler: StateHandler,
    autoPreBuffer: Boolean = false,
) : PcmReader, OperationHost {

  val videoCompositionSettings: VideoCompositionSettings by lazy {
    stateHandler.getSettings(
        VideoCompositionSettings::class.java)
  }
  val audioOverlaySettings: AudioOverlaySettings by lazy {
    stateHandler.getSettings(
        AudioOverlaySettings::class.java)
  }
  val trimSettings: TrimSettings by lazy { stateHandler.getSettings(TrimSettings::class.java) }


  /**
   * Keys are the composition parts, and entries leave the map only through clearUnusedPcmCache or
   * release.
   */
  private val pcmCaches = HashMap<Any, AudioPcmDecoder>()
  private val cachesLock = ReentrantLock(true)

  // Recreated whenever the audio overlay points to another source.
  private val audioOverlayPcm = SingletonReference<AudioPcmDecoder>(
      { data -> data?.source != audioOverlay?.audioSource },
      { data -> data?.release() },
      {
        audioOverlay?.audioSource?.let {
          AudioPcmDecoder(it, autoPreBuffer)
        }
      }
  )


  private var mixBufferCache = ReusableBuffer()

  /**
   * Releases and drops every cached part decoder under cachesLock, whether in use or not, so the
   * next getPcm call builds a fresh decoder.
   */
  fun clearUnusedPcmCache() {
    cachesLock.withLock {
      for ((_, value) in pcmCaches) {
        value.release()
      }
      pcmCaches.clear()
    }
  }

  val audioOverlay: AudioTrackAsset?
    get() = audioOverlaySettings.audioOverlay

  /**
   * Takes the lowest fill rate of the parts still playing at minIndex and of the overlay, starting
   * from 1, so with no such part and no overlay the result is 1.
   */
  open fun getBufferFillRate(startIndex: Long, minIndex: Long, destinationSampleRate: Int): Float {
    var minRate: Float
    videoCompositionSettings.readWriteLock.readLock().lock()
    try {
      val parts = videoCompositionSettings.getParts()
      val minSampleIndex = AudioPcmDecoder.scaleNanos(minIndex, destinationSampleRate)
      minRate = 1F
      for (part in parts) {
        // Gives the position inside the part's timeline span, and the part is skipped once that
        // position reaches lastIndex.
        val currentIndex = minSampleIndex - indexShiftOf(part, destinationSampleRate)
        val firstIndex = firstIndex(part, destinationSampleRate)
        if (currentIndex < lastIndex(part, destinationSampleRate)) {
          minRate = min(minRate, getPcm(part).getFillRate(startIndex, max(currentIndex, firstIndex), destinationSampleRate))
        }
      }

      val overlayStartIndex = AudioPcmDecoder.scaleNanos(audioOverlaySettings.startInNanoseconds, destinationSampleRate)
      val pcm = audioOverlayPcm.value
      if (pcm != null) {
        // Clamped at zero, so before the overlay starts its fill rate is measured from its first
        // sample.
        minRate = min(minRate, pcm.getFillRate(startIndex, max(minSampleIndex - overlayStartIndex, 0L), destinationSampleRate))
      }
    } finally {
      videoCompositionSettings.readUnlock()
    }
    return minRate
  }

  @Throws(IOException::class)
  override fun readData(buffer: ShortArray, startIndex: Long, destinationSampleRate: Int, destinationOutputChannelCount: Int): Long {

    val audioLevelValue = audioOverlaySettings.audioLevelValue
    // Subtracted from the overlay start below to shift where the overlay decoder is read.
    val startInNanoseconds2 = trimSettings.N()

    videoCompositionSettings.readWriteLock.readLock().lock()
    try {
      val parts = videoCompositionSettings.getParts()
      // Below 1 the video audio is mixed in, otherwise only the overlay is played.
      if (audioLevelValue < 1f) {
        val bufferCache = mixBufferCache
        val arrayAccess = bufferCache.arrayAccess
        // The cached mix buffer counts as usable only when its length equals the output buffer's
        // length.
        val sizeMatches = (bufferCache.value as ShortArray?)?.size == buffer.size
        arrayAccess.exactSize = sizeMatches

        // Reuses the cached mix buffer if it has the size of the output buffer.
        val owner = arrayAccess.owner as ReusableBuffer
        var current = owner.value
        // A buffer of the wrong size is passed to onRelease before a new one of the output size
        // replaces it.
        if (current == null || !sizeMatches) {
          if (current != null) {
            owner.onRelease(current)
          }
          current = ShortArray(buffer.size)
          owner.value = current
        }
        val tempBuffer = current as ShortArray

        for (part in parts) {
          val selectedVideo = part

          val firstIndex = firstIndex(selectedVideo, destinationSampleRate)
          val lastIndex = lastIndex(selectedVideo, destinationSampleRate)

          // For example, with timelineStart scaled to 1000, trimStart scaled to 500 and startIndex
          // 1200, the result is 700, which is read only if it lies between 500 and lastIndex.
          val currentIndex = startIndex - indexShiftOf(selectedVideo, destinationSampleRate) + firstIndex
          if (currentIndex in firstIndex..lastIndex) {
            getPcm(selectedVideo).readData(tempBuffer, currentIndex, destinationSampleRate, destinationOutputChannelCount)

            EncoderConstants.mixSamples(buffer, tempBuffer, 0f)
          }
        }

        if (audioLevelValue >= -1) {
          // The overlay is read at startIndex plus its scaled start offset and mixed with
          // audioLevelValue as the weight, and ?.let skips mixing when there is no overlay
          // decoder.
          audioOverlayPcm.value?.readData(tempBuffer, startIndex + AudioPcmDecoder.scaleNanos(audioOverlaySettings.startInNanoseconds - startInNanoseconds2, destinationSampleRate), destinationSampleRate, destinationOutputChannelCount)?.let {
            EncoderConstants.mixSamples(buffer, tempBuffer, audioLevelValue)
          }
        }
      } else {
        // At a level of 1 or more the overlay decoder writes straight into buffer, and with no
        // overlay the buffer is left as given.
        audioOverlayPcm.value?.readData(buffer, startIndex + AudioPcmDecoder.scaleNanos(audioOverlaySettings.startInNanoseconds - startInNanoseconds2, destinationSampleRate), destinationSampleRate, destinationOutputChannelCount)

      }
    } finally {
      videoCompositionSettings.readUnlock()
    }

    // Returns the next frame index, so a 2048-short buffer with 2 channels advances startIndex by
    // 1024.
    return startIndex + buffer.size / destinationOutputChannelCount
  }

  /**
   * Frees the mix buffer through its onRelease, then destroys the overlay decoder and every part
   * decoder.
   */
  override fun release() {
    val bufferCache = mixBufferCache
    bufferCache.value?.let { bufferCache.onRelease(it) }
    bufferCache.value = null

    audioOverlayPcm.forceDestroy()
    for ((_, value) in pcmCaches) {
      value.release()
    }
    pcmCaches.clear()
  }

  /**
   * Returns one decoder per part, created with pre-buffering on first request while cachesLock is
   * held.
   */
  private fun getPcm(selectedVideo: SelectedVideo): AudioPcmDecoder {
    return cachesLock.withLock {
      pcmCaches.getOrPut(selectedVideo) {
        // The message is built but not logged.
        "create PCM fetch this ${selectedVideo.audioSource.fetchMetadata().title}"
        AudioPcmDecoder(selectedVideo.audioSource, true)
      }
    }
  }

  /**
   * firstIndex, indexShiftOf and lastIndex each convert one part time through scaleNanos at the
   * given sample rate.
   */
  private fun firstIndex(selectedVideo: SelectedVideo, sampleRate: Int): Long {
    return AudioPcmDecoder.scaleNanos(selectedVideo.trimStart, sampleRate)
  }

  private fun indexShiftOf(selectedVideo: SelectedVideo, sampleRate: Int): Long {
    return AudioPcmDecoder.scaleNanos(selectedVideo.timelineStart, sampleRate)
  }

  private fun lastIndex(selectedVideo: SelectedVideo, sampleRate: Int): Long {
    return AudioPcmDecoder.scaleNanos(selectedVideo.trimEnd, sampleRate)
  }
}
