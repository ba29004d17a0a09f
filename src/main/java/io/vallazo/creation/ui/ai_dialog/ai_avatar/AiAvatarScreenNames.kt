package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.walletconnect.AiAvatarInputState
import java.util.concurrent.atomic.AtomicBoolean
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

// The names the AI avatar screens' pieces call on a fragment manager and on the prompt screen's
// view model.

/** w: takes [fragment] out of this manager (a sheet's dialog closes with it). */
internal fun FragmentManager.w(fragment: Fragment) {
    beginTransaction().remove(fragment).commit()
}

/** currentState(): the prompt screen's current state. */
fun AiAvatarPromptInputFragmentViewModel.currentState(): AiAvatarInputState = currentState

/** enhanceEnabled: whether a prompt enhancement may run (or keep polling). */
val AiAvatarPromptInputFragmentViewModel.enhanceEnabled: AtomicBoolean get() = enhancePromptGate

/** postSideEffect: posts [sideEffect] to the prompt screen. */
fun AiAvatarPromptInputFragmentViewModel.postSideEffect(sideEffect: AiAvatarInputSideEffect) {
    intent { postSideEffect(sideEffect) }
}

/** postIntent: sets the prompt screen's state to what [reducer] makes of the current one. */
fun AiAvatarPromptInputFragmentViewModel.postIntent(reducer: (AiAvatarInputState) -> AiAvatarInputState) {
    intent { reduce { reducer(state) } }
}
