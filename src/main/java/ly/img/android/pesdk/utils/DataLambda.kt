/*
 * Supplier that builds a new ChunkedPcmBuffer from the title in the decoder source's metadata,
 * fetched again on each call.
 */
package ly.img.android.pesdk.utils

import com.walletconnect.ChunkedPcmBuffer

internal class DataLambda(
  private val audioPcmDecoder: AudioPcmDecoder
) : () -> ChunkedPcmBuffer {
  override operator fun invoke(): ChunkedPcmBuffer = ChunkedPcmBuffer(audioPcmDecoder.source.fetchMetadata().title)
}
