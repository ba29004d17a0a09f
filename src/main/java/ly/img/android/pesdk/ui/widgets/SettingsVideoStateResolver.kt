package ly.img.android.pesdk.ui.widgets

import com.walletconnect.ih8

import ly.img.android.pesdk.backend.model.state.VideoState

internal class SettingsVideoStateResolver(private val stateHandlerHolder: ih8) :
    () -> VideoState {
    override fun invoke(): VideoState {
        // Fetched anew each call through the holder's state handler.
        return stateHandlerHolder.getStateHandler().k(VideoState::class.java)
    }
}
