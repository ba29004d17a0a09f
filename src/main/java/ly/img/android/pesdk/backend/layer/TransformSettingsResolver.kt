package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.TransformSettings

/**
 * Looks up the settings on every call through the holder's current state handler.
 */
class TransformSettingsResolver(private val holder: StateHandlerHolder) : () -> StateObservable {
    override fun invoke(): StateObservable = holder.stateHandler[TransformSettings::class.java]
}
