/*
 * Returns the VideoState model from the stateHandler of the stored ih8, querying getStateModel
 * each time the function is invoked.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.VideoState
import com.walletconnect.ih8

internal class SettingsVideoStateResolver(private val stateHandlerHolder: ih8) :
    () -> VideoState {
    override fun invoke(): VideoState {
        return stateHandlerHolder.stateHandler.getStateModel(VideoState::class.java)
    }
}
