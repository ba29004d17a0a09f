/*
 * Fetches VideoCompositionSettings through getStateModel on the stateHandler of the ih8 passed in,
 * once per invocation; only that ih8 reference is kept.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import com.walletconnect.ih8

internal class SettingsVideoCompositionResolver(private val stateHandlerHolder: ih8) :
    () -> VideoCompositionSettings {
    override fun invoke(): VideoCompositionSettings {
        return stateHandlerHolder.stateHandler.getStateModel(VideoCompositionSettings::class.java)
    }
}
