// Stands in for part of img.ly's editor SDK, written from its subclasses (the smart sticker
// drawables: TextStickerDrawable, ClockSticker, SmartTextBoxedSticker, SmartWeatherSticker): a
// sticker that draws itself on a canvas instead of decoding an image file.
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Canvas
import com.walletconnect.SizeValue
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** A drawable made with [context]; it reports its size and draws into a canvas of that size. */
abstract class CanvasDecoderDrawable(val context: Context) {

    /** The size the drawable draws at. */
    abstract fun calculateSize(): ImageSize

    /** Draws the drawable into [canvas], which has the size of [calculateSize]. */
    abstract fun draw(canvas: Canvas)

    /** [calculateSize], measured once. */
    val size: SizeValue by lazy { SizeValue(calculateSize()) }

    /** The asset settings of the editor that [context] belongs to. */
    fun getAssets(): AssetConfig = StateHandler.findInViewContext(context).getSettingsModel(AssetConfig::class.java)
}
