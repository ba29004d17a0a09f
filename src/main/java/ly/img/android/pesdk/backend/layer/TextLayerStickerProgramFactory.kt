/*
 * Stateless factory that builds a new GlProgramSticker on each call.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.GlProgramSticker

private object TextLayerStickerProgramFactory : () -> GlProgramSticker {
    override fun invoke(): GlProgramSticker = GlProgramSticker()
}
