package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.LoadState

/**
 * When invoked, fetches LoadState from the holder's state handler.
 */
class AbstractSpriteLayerLoadStateResolver(private val holder: StateHandlerHolder)
    : () -> StateObservable {
    override fun invoke(): StateObservable = holder.stateHandler.getSettings(LoadState::class.java)
}
