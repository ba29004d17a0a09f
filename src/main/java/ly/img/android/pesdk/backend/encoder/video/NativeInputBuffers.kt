/*
 * Supplies a new InputBufferCompat over the owner's codec each time it is invoked.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat

internal class NativeInputBuffers(
  private val owner: NativeCodecEncoder) :
    () -> InputBufferCompat {

  override fun invoke() = InputBufferCompat(owner.codec)
}
