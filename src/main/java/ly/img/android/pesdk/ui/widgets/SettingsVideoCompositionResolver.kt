package ly.img.android.pesdk.ui.widgets

import com.walletconnect.ih8

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings

internal class SettingsVideoCompositionResolver(private val stateHandlerHolder: ih8) :
    () -> VideoCompositionSettings {
    override fun invoke(): VideoCompositionSettings {
        // Looked up on every call from the holder's current state handler.
        return stateHandlerHolder.getStateHandler().k(VideoCompositionSettings::class.java)
    }
}
