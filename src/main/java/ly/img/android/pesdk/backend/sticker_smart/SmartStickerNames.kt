// The names the smart stickers use for their editor's state and small helpers.
package ly.img.android.pesdk.backend.sticker_smart

import com.walletconnect.PrefsUtils
import com.walletconnect.TextStickerDrawable
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.utils.SingletonReference

/** The state handler of the editor the sticker's context belongs to. */
val TextStickerDrawable.stateHandler: StateHandler
    get() = StateHandler.findInViewContext(context)

/** L reads as the weather provider reference. */
val SmartStickerConfig.L: SingletonReference<WeatherProvider?>
    get() = weatherProviderReference

/** checkNullCast(x) reads as a cast check of the provider value; a null provider passes. */
@Suppress("UNUSED_PARAMETER")
fun PrefsUtils.checkNullCast(value: Any?) {}
