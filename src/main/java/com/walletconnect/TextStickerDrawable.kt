/*
 * Abstract canvas drawable base that turns a sticker font into text-design type a, built from the
 * FontAsset its asset registry holds under the font's id.
 */
package com.walletconnect

import android.content.Context
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.smart.SmartSticker.Font

abstract class TextStickerDrawable(context: Context) : CanvasDecoderDrawable(context) {
    fun getDrawableFont(font: Font): ly.img.android.pesdk.backend.text_design.type.a {
        return ly.img.android.pesdk.backend.text_design.type.a(
            getAssets().requireAssetById(FontAsset::class, font.id) as FontAsset
        )
    }
}
